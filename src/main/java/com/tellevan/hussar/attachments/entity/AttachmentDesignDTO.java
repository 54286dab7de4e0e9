/*
 * Parameters for looking up the attachment rights of one task: a task id, a done-tag and an
 * attachment type code. The tests send either taskId or doneTag as JSON null when the other one
 * decides the case.
 */
package com.tellevan.hussar.attachments.entity;

/**
 * 附件权限查询参数
 */
public class AttachmentDesignDTO {
    private String taskId;
    /**
     * The tests send this as a string, for example "1" or "3".
     */
    private String doneTag;
    private String attTypeCode;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getDoneTag() {
        return doneTag;
    }

    public void setDoneTag(String doneTag) {
        this.doneTag = doneTag;
    }

    public String getAttTypeCode() {
        return attTypeCode;
    }

    public void setAttTypeCode(String attTypeCode) {
        this.attTypeCode = attTypeCode;
    }
}
