/*
 * Describes one deployed process definition: its engine id, its key, its display name and its
 * version number. The model and procList tests match rows on procDefKey. They expect each redeploy
 * of the same key to raise version by one, starting at 1.
 */
package com.tellevan.hussar.attachments.entity;

/**
 * 流程定义信息
 */
public class ProcInfo {
    private String id;
    private String procDefKey;
    private String procName;
    private Integer version;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProcDefKey() {
        return procDefKey;
    }

    public void setProcDefKey(String procDefKey) {
        this.procDefKey = procDefKey;
    }

    public String getProcName() {
        return procName;
    }

    public void setProcName(String procName) {
        this.procName = procName;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
