package com.tellevan.hussar.notify;

import com.tellevan.hussar.IntegrationTest;

import java.util.List;
import java.util.Map;

import org.activiti.engine.runtime.ProcessInstance;
import org.activiti.engine.task.Task;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class NotifyControllerTest extends IntegrationTest {

    private static String body(String taskId, String businessId, String comment) {
        return "{\"taskId\":\"" + taskId + "\",\"processDefinitionKey\":\"notify" + RUN + "\",\"businessID\":\"" + businessId
                + "\"," + (comment == null ? "" : "\"comment\":\"" + comment + "\",") + "\"ccTaskUserSelect\":\"21,22\"}";
    }

    private void notify(String json, String userId) throws Exception {
        mockMvc.perform(post("/notify/flowFormNotify").contentType(MediaType.APPLICATION_JSON).content(json).header("X-User-Id", userId))
                .andExpect(jsonPath("$.success").value(true));
    }

    @Test
    void flowFormNotifyStoresOneRowPerReceiver() throws Exception {
        deploy("notify" + RUN, "请假流程", "{\"web\":\"/leave/web\"}");
        ProcessInstance instance = start("notify" + RUN, "5", "leave-" + RUN, "请假");
        Task task = task(instance);
        notify(body(task.getId(), "n1-" + RUN, "请阅"), "9");
        List<Map<String, Object>> rows = jdbcTemplate.queryForList(
                "SELECT * FROM SYS_ACT_CC_TASK WHERE BUSINESS_ID = ? ORDER BY RECEIVE_USER", "n1-" + RUN);
        assertEquals(2, rows.size());
        assertEquals("21", rows.get(0).get("receive_user"));
        assertEquals("22", rows.get(1).get("receive_user"));
        Map<String, Object> row = rows.get(0);
        assertEquals(task.getId(), row.get("task_id"));
        assertEquals(instance.getId(), row.get("proc_inst_id"));
        assertEquals("请假流程", row.get("proc_name"));
        assertEquals("申请", row.get("task_name"));
        assertEquals("apply", row.get("task_def_key"));
        assertEquals("{\"web\":\"/leave/web\"}", row.get("form_key"));
        assertEquals("9", row.get("send_user"));
        assertEquals("notify" + RUN, row.get("proc_def_key"));
        assertEquals("n1-" + RUN + "请阅", row.get("text"));

        notify(body(task.getId(), "n2-" + RUN, null), "9");
        assertEquals("n2-" + RUN, jdbcTemplate.queryForObject(
                "SELECT MAX(TEXT) FROM SYS_ACT_CC_TASK WHERE BUSINESS_ID = ?", String.class, "n2-" + RUN));
    }

    @Test
    void flowFormNotifyRefusesWithoutUserOrTask() {
        Exception noUser = assertThrows(Exception.class, () -> mockMvc.perform(post("/notify/flowFormNotify")
                .contentType(MediaType.APPLICATION_JSON).content(body("any", "n3-" + RUN, "x"))));
        assertEquals("获取用户信息失败", noUser.getCause().getMessage());
        Exception noTask = assertThrows(Exception.class, () -> mockMvc.perform(post("/notify/flowFormNotify")
                .contentType(MediaType.APPLICATION_JSON).content(body("", "n3-" + RUN, "x")).header("X-User-Id", "9")));
        assertEquals("只能在流转中节点进行知会！", noTask.getCause().getMessage());
    }
}
