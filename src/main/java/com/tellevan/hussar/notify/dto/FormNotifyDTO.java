/*
 * Holds one workflow form request as mutable fields, each instance field with a plain getter and
 * setter. The fields cover identifiers of the process, task, node and business record, user and
 * flow selections as strings, the approval comment, counter-sign settings, and paging and sort
 * values. The notify service reads only the task id, the comma-separated cc receiver list, the
 * process key, the business id and the comment. toString prints the workflow fields.
 */
package com.tellevan.hussar.notify.dto;

import com.baomidou.mybatisplus.core.metadata.OrderItem;
import com.jxdinfo.hussar.platform.core.base.entity.BaseEntity;

import java.util.List;

/**
 * 知会DTO
 */
public class FormNotifyDTO implements BaseEntity{
    private static final long serialVersionUID = 1L;
    /**
     * 流程定义id
     */
    private String processDefinitionKey;
    /**
     * 任务id
     */
    private String taskId;
    /**
     * 节点id
     */
    private String nodeId;
    /**
     * 是否自动提交
     */
    private boolean isSubmit;
    /**
     * 委托目标
     */
    private String consignorSelect;
    /**
     * 列表
     */
    private String list;
    /**
     * 是否是会签节点
     */
    private boolean parallel;
    /**
     * 类型
     */
    private String type;
    /**
     * 驳回的节点
     */
    private String rejectNode;
    /**
     * 任务定义key
     */
    private String taskDefinitionKey;

    private String doneListIdentification;
    /**
     * 审批意见
     */
    private String comment;
    /**
     * 流向选择
     */
    private String flowSelect;
    /**
     * 抄送任务用户选择
     */
    private String ccTaskUserSelect;
    /**
     * 节点参与者选择
     */
    private String nodeParticipantSelect;
    /**
     * 当前会签工作流节点类型
     */
    private String multiType;
    /**
     * 当前会签节点的完成条件
     */
    private String multiFinishCondition;
    /**
     * 当前更新表行id
     */
    private String updateRowId;

    /**
     * A plain int, so it is 0 when the request leaves it out; the same holds for size.
     */
    private int current;

    private int size;

    /**
     * MyBatis-Plus OrderItem entries, each a column and a sort direction; null until set.
     */
    private List<OrderItem> orders;

    private String inValues;

    private String businessID;


    /**
     * NotifyServiceImpl copies this unchanged into each inserted row as procDefKey, without
     * checking it.
     */
    public String getProcessDefinitionKey() {
        return processDefinitionKey;
    }

    public void setProcessDefinitionKey(String processDefinitionKey) {
        this.processDefinitionKey = processDefinitionKey;
    }

    /**
     * NotifyServiceImpl loads the task rows by this id and uses only the first row. That row
     * supplies the process instance, task name, form key and task definition key of every cc row.
     */
    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * Together with setSubmit, these accessors make the JavaBeans property submit rather than
     * isSubmit, which matters for anything that binds by property name.
     */
    public boolean isSubmit() {
        return isSubmit;
    }

    public void setSubmit(boolean submit) {
        isSubmit = submit;
    }

    public String getConsignorSelect() {
        return consignorSelect;
    }

    public void setConsignorSelect(String consignorSelect) {
        this.consignorSelect = consignorSelect;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public boolean isParallel() {
        return parallel;
    }

    public void setParallel(boolean parallel) {
        this.parallel = parallel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRejectNode() {
        return rejectNode;
    }

    public void setRejectNode(String rejectNode) {
        this.rejectNode = rejectNode;
    }

    public String getTaskDefinitionKey() {
        return taskDefinitionKey;
    }

    public void setTaskDefinitionKey(String taskDefinitionKey) {
        this.taskDefinitionKey = taskDefinitionKey;
    }

    public String getDoneListIdentification() {
        return doneListIdentification;
    }

    public void setDoneListIdentification(String doneListIdentification) {
        this.doneListIdentification = doneListIdentification;
    }

    /**
     * NotifyServiceImpl appends this directly after the business id, with no separator, to build
     * the stored text: business id B1 and comment ok give B1ok.
     */
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getFlowSelect() {
        return flowSelect;
    }

    public void setFlowSelect(String flowSelect) {
        this.flowSelect = flowSelect;
    }

    /**
     * NotifyServiceImpl requires this to be non-empty and splits it on commas, inserting one row
     * per piece. For example, u1,u2 gives two rows. String.split drops trailing empty pieces, so
     * u1,u2, also gives two, but u1,,u2 gives three, one with an empty receiver.
     */
    public String getCcTaskUserSelect() {
        return ccTaskUserSelect;
    }

    public void setCcTaskUserSelect(String ccTaskUserSelect) {
        this.ccTaskUserSelect = ccTaskUserSelect;
    }

    public String getNodeParticipantSelect() {
        return nodeParticipantSelect;
    }

    public void setNodeParticipantSelect(String nodeParticipantSelect) {
        this.nodeParticipantSelect = nodeParticipantSelect;
    }

    public String getMultiType() {
        return multiType;
    }

    public void setMultiType(String multiType) {
        this.multiType = multiType;
    }

    public String getMultiFinishCondition() {
        return multiFinishCondition;
    }

    public void setMultiFinishCondition(String multiFinishCondition) {
        this.multiFinishCondition = multiFinishCondition;
    }

    public String getUpdateRowId() {
        return updateRowId;
    }

    public void setUpdateRowId(String updateRowId) {
        this.updateRowId = updateRowId;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<OrderItem> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderItem> orders) {
        this.orders = orders;
    }

    public String getInValues() {
        return inValues;
    }

    public void setInValues(String inValues) {
        this.inValues = inValues;
    }

    public void setBusinessID(String businessID) {this.businessID = businessID;}

    /**
     * NotifyServiceImpl turns this into text with String.valueOf, so an unset id is stored in each
     * row and returned in the response as the text "null".
     */
    public String getBusinessID() {return businessID;}

    /**
     * Prints the fields from processDefinitionKey through updateRowId under the label formNotify;
     * current, size, orders, inValues and businessID do not appear in the output.
     */
    @Override
    public String toString() {
        return "formNotify{" +
                "processDefinitionKey=" + processDefinitionKey +
                ", taskId=" + taskId +
                ", nodeId=" + nodeId +
                ", isSubmit=" + isSubmit +
                ", consignorSelect=" + consignorSelect +
                ", list=" + list +
                ", parallel=" + parallel +
                ", type=" + type +
                ", rejectNode=" + rejectNode +
                ", taskDefinitionKey=" + taskDefinitionKey +
                ", doneListIdentification=" + doneListIdentification +
                ", comment=" + comment +
                ", flowSelect=" + flowSelect +
                ", ccTaskUserSelect=" + ccTaskUserSelect +
                ", nodeParticipantSelect=" + nodeParticipantSelect  +
                ", multiType=" + multiType +
                ", multiFinishCondition=" + multiFinishCondition +
                ", updateRowId=" + updateRowId +
                '}';
    }
}
