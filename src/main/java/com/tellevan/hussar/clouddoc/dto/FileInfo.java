/*
 * Document metadata answered to the WPS file-info callback. The fields are public and named in
 * snake_case so that their names are the JSON keys the callback uses, and the setters allow
 * binding. user_acl carries the viewing user's rights and watermark carries the watermark
 * settings.
 */
package com.tellevan.hussar.clouddoc.dto;

/**
 * 文档元信息，字段名即回调的JSON键名
 */
public class FileInfo {
    public String id;
    public String name;
    /**
     * Size of the stored file in bytes; in the file-info test the five-byte content "hello" gives
     * 5.
     */
    public long size;
    public int preview_pages;
    public String creator;
    public long create_time;
    public String modifier;
    public long modify_time;
    public int version;
    /**
     * In the tests this link points at /clouddoc/v1/file/download, with fileId and a fileToken in
     * the query.
     */
    public String download_url;
    public FileUserAcl user_acl;
    public FileWaterMark watermark;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setPreview_pages(int preview_pages) {
        this.preview_pages = preview_pages;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public void setModify_time(long modify_time) {
        this.modify_time = modify_time;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setUser_acl(FileUserAcl user_acl) {
        this.user_acl = user_acl;
    }

    public void setWatermark(FileWaterMark watermark) {
        this.watermark = watermark;
    }
}
