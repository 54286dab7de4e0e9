/*
 * A read-only view of one row of the platform attachment table: name, type, directory and
 * uploader. The cloud-doc test writes each file as the directory, then the attachment id, then "."
 * and the type. That test also shows uploadPer answered as the document's creator.
 */
package com.tellevan.hussar.clouddoc.dto;

/**
 * 平台附件表中的附件信息，文件存放于 attachmentDir + 附件id + "." + attachmentType
 */
public class HussarFile {
    private String attachmentName;
    private String attachmentType;
    private String attachmentDir;
    private String uploadPer;

    public String getAttachmentName() {
        return attachmentName;
    }

    public String getAttachmentType() {
        return attachmentType;
    }

    public String getAttachmentDir() {
        return attachmentDir;
    }

    public String getUploadPer() {
        return uploadPer;
    }
}
