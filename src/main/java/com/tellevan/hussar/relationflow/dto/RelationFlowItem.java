/*
 * One row of the related-process list: a process instance the user started or handled, with its
 * business id, name, title, form key and the strings web and mobile.
 * RelationFlowMapper.getRelationFlowList returns pages of these rows. It also takes one instance
 * of this class as a filter item, next to a user id, business ids and a date range, and applies
 * each filter only when it is given.
 */
package com.tellevan.hussar.relationflow.dto;

/**
 * 关联流程：用户发起或办理过的流程实例
 */
public class RelationFlowItem {
    private String procInstId;
    private String businessId;
    private String name;
    private String title;
    private String formKey;
    private String web;
    private String mobile;

    public String getProcInstId() {
        return procInstId;
    }

    public void setProcInstId(String procInstId) {
        this.procInstId = procInstId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFormKey() {
        return formKey;
    }

    public void setFormKey(String formKey) {
        this.formKey = formKey;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
