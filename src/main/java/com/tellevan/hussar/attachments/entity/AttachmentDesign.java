/*
 * A mutable bean for one attachment-layout row: the rights that one kind of attachment, named by
 * attTypeCode, has on one node of one process definition. The procDefId, nodeId and attTypeCode
 * fields identify the row, and procKey, procName, nodeName and attName are display values beside
 * them. Four Integer flags hold the rights, and code and tag are free strings. The attachment
 * tests send and read these fields as JSON keys of the same names.
 */
package com.tellevan.hussar.attachments.entity;

/**
 * 附件布局：一个流程定义的一个节点上，一类附件的权限
 */
public class AttachmentDesign {
    /**
     * The alter test changes only the row whose procDefId, nodeId and attTypeCode all match, so
     * these fields act together as the row's key.
     */
    private String procDefId;
    private String procKey;
    private String procName;
    private String nodeId;
    private String nodeName;
    private String attTypeCode;
    private String attName;
    /**
     * The tests use 1 for allowed and 0 for not allowed in all four flags. Because they are
     * Integer, a flag that was never set is null rather than 0.
     */
    private Integer canDelete;
    private Integer canDownload;
    private Integer canShow;
    private Integer canUpload;
    private String code;
    private String tag;

    public String getProcDefId() {
        return procDefId;
    }

    public void setProcDefId(String procDefId) {
        this.procDefId = procDefId;
    }

    public String getProcKey() {
        return procKey;
    }

    public void setProcKey(String procKey) {
        this.procKey = procKey;
    }

    public String getProcName() {
        return procName;
    }

    public void setProcName(String procName) {
        this.procName = procName;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getAttTypeCode() {
        return attTypeCode;
    }

    public void setAttTypeCode(String attTypeCode) {
        this.attTypeCode = attTypeCode;
    }

    public String getAttName() {
        return attName;
    }

    public void setAttName(String attName) {
        this.attName = attName;
    }

    public Integer getCanDelete() {
        return canDelete;
    }

    public void setCanDelete(Integer canDelete) {
        this.canDelete = canDelete;
    }

    public Integer getCanDownload() {
        return canDownload;
    }

    public void setCanDownload(Integer canDownload) {
        this.canDownload = canDownload;
    }

    public Integer getCanShow() {
        return canShow;
    }

    public void setCanShow(Integer canShow) {
        this.canShow = canShow;
    }

    public Integer getCanUpload() {
        return canUpload;
    }

    public void setCanUpload(Integer canUpload) {
        this.canUpload = canUpload;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
