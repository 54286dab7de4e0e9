/*
 * Maps the SYS_NOTICE table onto a MyBatis-Plus entity. @TableId and @TableField tie each field to
 * its column, and the Swagger annotations describe each field for API docs. Apart from the paired
 * getters and setters and a toString, the class holds no logic. NoticeMapper returns it as the row
 * type of both notice queries.
 */
package com.tellevan.hussar.notice.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.jxdinfo.hussar.common.base.HussarBaseEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;

@ApiModel("通知公告表")
@TableName("SYS_NOTICE")
public class SysNotice extends HussarBaseEntity {

    /**
     * Fixed version for Java serialization. Changing it makes instances serialized under the old
     * value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Mapped to NOTICE_ID. With ASSIGN_ID, MyBatis-Plus generates a numeric id on insert when this
     * field is still null.
     */
    @ApiModelProperty(value ="通知公告ID")
    @TableId(value = "NOTICE_ID", type = IdType.ASSIGN_ID)
    private Long id;

    @ApiModelProperty(value ="公告类型ID")
    @TableField(value = "NOTICE_TYPE_ID")
    private Long noticeTypeId;

    @ApiModelProperty(value ="公告标题")
    @TableField(value = "NOTICE_TITLE")
    private String noticeTitle;

    @ApiModelProperty(value ="审批人ID")
    @TableField(value = "APPROVER_ID")
    private Long approverId;

    /**
     * Stored with a time part, while NoticeServiceImpl builds its range bounds as whole LocalDate
     * values.
     */
    @ApiModelProperty(value ="发布日期")
    @TableField(value = "RELEASE_DATE")
    private LocalDateTime releaseDate;

    @ApiModelProperty(value ="创建日期")
    @TableField(value = "CREATE_TIME")
    private LocalDateTime createTime;

    @ApiModelProperty(value ="公告内容")
    @TableField(value = "NOTICE_CONTENT")
    private String noticeContent;

    /**
     * Held as text, unlike the Long department and creator ids. How several ids are packed into it
     * is decided where it is written and queried.
     */
    @ApiModelProperty(value ="发布范围(部门ID)")
    @TableField(value = "DEPARTMENT_ID")
    private String departmentId;

    /**
     * Also text, like departmentId. listHomeNotice receives the viewer's role ids as a List<Long>
     * to match against this column.
     */
    @ApiModelProperty(value ="发布范围(角色ID)")
    @TableField(value = "ROLE_ID")
    private String roleId;

    @ApiModelProperty(value ="创建者部门ID")
    @TableField(value = "CREATOE_DEPARTMENT_ID")
    private Long creatoeDepartmentId;

    @ApiModelProperty(value ="发布者(公司或部门名称)")
    @TableField(value = "NOTICE_ISSUE")
    private String noticeIssue;

    @ApiModelProperty(value ="公告创建者(ID)")
    @TableField(value = "CREATOR")
    private Long creator;

    @ApiModelProperty(value ="最后一次修改人")
    @TableField(value = "LAST_EDITOR")
    private Long lastEditor;

    @ApiModelProperty(value ="最后一次修改时间")
    @TableField(value = "LAST_TIME")
    private LocalDateTime lastTime;

    /**
     * String flag, not a boolean, so readers compare against whatever marker values the writing
     * code uses.
     */
    @ApiModelProperty(value ="删除标识")
    @TableField(value = "DEL_FLAG")
    private String delFlag;

    @ApiModelProperty(value ="发布范围名称")
    @TableField(value = "DEPT_ROLE_NAME")
    private String deptRoleName;

    /**
     * Accessors here and below only read or assign the backing field, with no validation or
     * defaulting.
     */
    public String getDeptRoleName() {
        return deptRoleName;
    }

    public void setDeptRoleName(String deptRoleName) {
        this.deptRoleName = deptRoleName;
    }

    /**
     * Reads the id field under the name noticeId, so bean-based tools see a noticeId property
     * rather than id.
     */
    public Long getNoticeId() {
        return id;
    }

    /**
     * Assigning here overrides the ASSIGN_ID generation, because an id that is already set is kept
     * on insert.
     */
    public void setNoticeId(Long noticeId) {
        this.id = noticeId;
    }

    public Long getNoticeTypeId() {
        return noticeTypeId;
    }

    public void setNoticeTypeId(Long noticeTypeId) {
        this.noticeTypeId = noticeTypeId;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public Long getApproverId() {
        return approverId;
    }

    public void setApproverId(Long approverId) {
        this.approverId = approverId;
    }

    public LocalDateTime getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(LocalDateTime releaseDate) {
        this.releaseDate = releaseDate;
    }

    public LocalDateTime getCreateTime() {
        return createTime;
    }

    public void setCreateTime(LocalDateTime createTime) {
        this.createTime = createTime;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public Long getCreatoeDepartmentId() {

        return creatoeDepartmentId;
    }
    public void setCreatoeDepartmentId(Long creatoeDepartmentId) {
        this.creatoeDepartmentId = creatoeDepartmentId;
    }

    public String getNoticeIssue() {
        return noticeIssue;
    }

    public void setNoticeIssue(String noticeIssue) {
        this.noticeIssue = noticeIssue;
    }

    public Long getCreator() {
        return creator;
    }

    public void setCreator(Long creator) {
        this.creator = creator;
    }

    public Long getLastEditor() {
        return lastEditor;
    }

    public void setLastEditor(Long lastEditor) {
        this.lastEditor = lastEditor;
    }

    public LocalDateTime getLastTime() {
        return lastTime;
    }

    public void setLastTime(LocalDateTime lastTime) {
        this.lastTime = lastTime;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    @Override
    public String toString() {
        // Includes the full noticeContent, so the output grows with the notice body. String fields
        // and releaseDate are wrapped in single quotes, and null fields print as null.
        return "SysNotice{" +
                "id=" + id +
                ", noticeTypeId=" + noticeTypeId +
                ", noticeTitle='" + noticeTitle + '\'' +
                ", approverId=" + approverId +
                ", releaseDate='" + releaseDate + '\'' +
                ", createTime=" + createTime +
                ", noticeContent='" + noticeContent + '\'' +
                ", departmentId='" + departmentId + '\'' +
                ", roleId='" + roleId + '\'' +
                ", creatoeDepartmentId=" + creatoeDepartmentId +
                ", noticeIssue='" + noticeIssue + '\'' +
                ", creator=" + creator +
                ", lastEditor=" + lastEditor +
                ", lastTime=" + lastTime +
                ", delFlag='" + delFlag + '\'' +
                ", deptRoleName='" + deptRoleName + '\'' +
                '}';
    }
}
