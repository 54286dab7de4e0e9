/*
 * Wraps a list of AttachmentDesign rows with an int status code. The tests expect code 200 when
 * the list is built from a process model.
 */
package com.tellevan.hussar.attachments.entity;

import java.util.List;

/**
 * 附件布局列表
 */
public class AttachmentDesignVO {
    private int code;
    private List<AttachmentDesign> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<AttachmentDesign> getData() {
        return data;
    }

    public void setData(List<AttachmentDesign> data) {
        this.data = data;
    }
}
