/*
 * Exercises the attachment-layout endpoints end to end: adding, altering and deleting designs, and
 * reading them back by process definition id. It also covers answering the rights for a task, and
 * listing process models and their versions. Each test uses its own procDefId or key with RUN
 * appended, so rows from other tests or earlier runs never enter the lists it checks.
 */
package com.tellevan.hussar.attachments;

import com.tellevan.hussar.IntegrationTest;

import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.runtime.ProcessInstance;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class AttachmentControllerTest extends IntegrationTest {

    /**
     * Builds one design as JSON with fixed values for procKey, procName and nodeName, canDelete 0,
     * canDownload 1 and canShow 1; only the varying fields are parameters. Values are pasted in
     * unescaped, so they must not contain quotes.
     */
    private static String design(String procDefId, String nodeId, String attTypeCode, String attName, int canUpload) {
        return "{\"procDefId\":\"" + procDefId + "\",\"procKey\":\"k\",\"procName\":\"p\",\"nodeId\":\"" + nodeId
                + "\",\"nodeName\":\"n\",\"attTypeCode\":\"" + attTypeCode + "\",\"attName\":\"" + attName
                + "\",\"canDelete\":0,\"canDownload\":1,\"canShow\":1,\"canUpload\":" + canUpload + "}";
    }

    /**
     * The procDefId or key is sent as a raw text/plain body, not as JSON.
     */
    private ResultActions postText(String url, String text) throws Exception {
        return mockMvc.perform(post(url).contentType(MediaType.TEXT_PLAIN).content(text));
    }

    private ResultActions attachment(String taskId, String doneTag, String attTypeCode) throws Exception {
        // Concatenating a null reference writes the bare word null, so a missing id becomes JSON
        // null. For example, attachment(null, "1", "a") sends
        // {"taskId":null,"doneTag":"1","attTypeCode":"a"}.
        return postJson("/attachments/attachment", "{\"taskId\":" + (taskId == null ? null : "\"" + taskId + "\"")
                + ",\"doneTag\":" + (doneTag == null ? null : "\"" + doneTag + "\"") + ",\"attTypeCode\":\"" + attTypeCode + "\"}");
    }

    @Test
    void addStoresEachDesign() throws Exception {
        String procDefId = "add:" + RUN;
        postJson("/attachments/add", "{\"data\":[" + design(procDefId, "apply", "a", "合同", 1) + ","
                + design(procDefId, "apply", "b", "附图", 0) + "]}").andExpect(jsonPath("$.success").value(true));
        // contains checks order as well as values, so the list must come back as 合同 then 附图, with
        // canUpload 1 then 0.
        postText("/attachments/attachmentByProcDefId", procDefId)
                .andExpect(jsonPath("$.data[*].attName", contains("合同", "附图")))
                .andExpect(jsonPath("$.data[*].canUpload", contains(1, 0)));
    }

    @Test
    void alterUpdatesTheDesignOfItsKey() throws Exception {
        String procDefId = "alter:" + RUN;
        postJson("/attachments/add", "{\"data\":[" + design(procDefId, "apply", "a", "合同", 0) + ","
                + design(procDefId, "review", "a", "合同", 0) + "]}");
        // Only the apply row changes to 正式合同 with upload allowed; the review row of the same type
        // keeps 合同 and 0.
        postJson("/attachments/alter", "{\"data\":[" + design(procDefId, "apply", "a", "正式合同", 1) + "]}")
                .andExpect(jsonPath("$.success").value(true));
        postText("/attachments/attachmentByProcDefId", procDefId)
                .andExpect(jsonPath("$.data[*].attName", contains("正式合同", "合同")))
                .andExpect(jsonPath("$.data[*].canUpload", contains(1, 0)));
    }

    @Test
    void delRemovesTheDesign() throws Exception {
        String procDefId = "del:" + RUN;
        postJson("/attachments/add", "{\"data\":[" + design(procDefId, "apply", "a", "合同", 0) + ","
                + design(procDefId, "apply", "b", "附图", 0) + "]}");
        // del takes one bare design object, not a data list.
        postJson("/attachments/del", design(procDefId, "apply", "a", "合同", 0)).andExpect(jsonPath("$.success").value(true));
        postText("/attachments/attachmentByProcDefId", procDefId).andExpect(jsonPath("$.data[*].attTypeCode", contains("b")));
    }

    @Test
    void attachmentByProcDefIdBuildsDefaultsFromTheModel() throws Exception {
        ProcessDefinition definition = deploy("defaults" + RUN, "默认布局", null);
        // No designs are stored for this definition, so the answer is built from the model's
        // nodes, apply then deptApprove. Each row has attTypeCode 未知, download allowed and upload
        // not.
        postText("/attachments/attachmentByProcDefId", definition.getId())
                .andExpect(jsonPath("$.code").value(200))
                .andExpect(jsonPath("$.data[*].nodeId", contains("apply", "deptApprove")))
                .andExpect(jsonPath("$.data[*].nodeName", contains("申请", "部门审批")))
                .andExpect(jsonPath("$.data[0].procDefId").value(definition.getId()))
                .andExpect(jsonPath("$.data[0].procKey").value("defaults" + RUN))
                .andExpect(jsonPath("$.data[0].procName").value("默认布局"))
                .andExpect(jsonPath("$.data[0].attTypeCode").value("未知"))
                .andExpect(jsonPath("$.data[0].canDownload").value(1))
                .andExpect(jsonPath("$.data[0].canUpload").value(0));
    }

    @Test
    void attachmentAnswersTheRightsOfEachBranch() throws Exception {
        // With the att_design config set to 1, permissions are not controlled and any task gets
        // full rights. The finally sets it back to 0 so later checks and tests see control on.
        jdbcTemplate.update("UPDATE SYS_BASE_CONFIG SET CONFIG_VALUE = '1' WHERE CONFIG_KEY = 'att_design'");
        try {
            attachment("any", null, "a").andExpect(jsonPath("$.tag").value("不控制附件权限"))
                    .andExpect(jsonPath("$.canUpload").value(1)).andExpect(jsonPath("$.canDelete").value(1));
        } finally {
            jdbcTemplate.update("UPDATE SYS_BASE_CONFIG SET CONFIG_VALUE = '0' WHERE CONFIG_KEY = 'att_design'");
        }
        // doneTag 1 answers as a done task and 3 as a copied task, and neither may upload or
        // delete.
        attachment(null, "1", "a").andExpect(jsonPath("$.tag").value("已办任务")).andExpect(jsonPath("$.canUpload").value(0));
        attachment(null, "3", "a").andExpect(jsonPath("$.tag").value("抄送任务")).andExpect(jsonPath("$.canDelete").value(0));
        // An unknown task id falls back to the done-task answer, with code "0".
        attachment("no-such-task", null, "a").andExpect(jsonPath("$.tag").value("已办任务"))
                .andExpect(jsonPath("$.code").value("0"));

        ProcessDefinition definition = deploy("rights" + RUN, "权限", null);
        ProcessInstance instance = start("rights" + RUN, "7", "b-" + RUN, "t");
        String taskId = task(instance).getId();
        // A live task with no stored design answers 待办任务未指定, meaning pending but not specified,
        // with no upload and code "0". After a design for node apply and type a is added, the same
        // task answers that design's name and rights with code "1".
        attachment(taskId, null, "a").andExpect(jsonPath("$.tag").value("待办任务未指定"))
                .andExpect(jsonPath("$.canUpload").value(0)).andExpect(jsonPath("$.code").value("0"));
        postJson("/attachments/add", "{\"data\":[" + design(definition.getId(), "apply", "a", "合同", 1) + "]}");
        attachment(taskId, null, "a").andExpect(jsonPath("$.tag").value("待办任务"))
                .andExpect(jsonPath("$.attName").value("合同"))
                .andExpect(jsonPath("$.canUpload").value(1)).andExpect(jsonPath("$.code").value("1"));
    }

    @Test
    void modelListsTheLatestVersionOfEachDefinition() throws Exception {
        // Deploying the key twice makes versions 1 and 2, and the model list must hold only
        // version 2, picked out by a JSONPath filter on procDefKey.
        deploy("model" + RUN, "模型", null);
        ProcessDefinition latest = deploy("model" + RUN, "模型二", null);
        mockMvc.perform(post("/attachments/model"))
                .andExpect(jsonPath("$.code").value(200))
                .andExpect(jsonPath("$.data[?(@.procDefKey == 'model" + RUN + "')].id", contains(latest.getId())))
                .andExpect(jsonPath("$.data[?(@.procDefKey == 'model" + RUN + "')].version", contains(2)));
    }

    @Test
    void procListListsEveryVersionOfTheKey() throws Exception {
        deploy("versions" + RUN, "版本", null);
        deploy("versions" + RUN, "版本", null);
        // procList returns every version of the key, newest first, here 2 then 1.
        postText("/attachments/procList", "versions" + RUN)
                .andExpect(jsonPath("$.code").value(200))
                .andExpect(jsonPath("$.data[*].version", contains(2, 1)))
                .andExpect(jsonPath("$.data[*].procName", hasItem("版本")));
        // An unknown key answers code -1 with an empty data list rather than null.
        postText("/attachments/procList", "none" + RUN)
                .andExpect(jsonPath("$.code").value(-1)).andExpect(jsonPath("$.data", hasSize(0)));
    }
}
