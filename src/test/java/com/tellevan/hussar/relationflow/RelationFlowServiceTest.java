package com.tellevan.hussar.relationflow;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.tellevan.hussar.IntegrationTest;
import com.tellevan.hussar.relationflow.dto.RelationFlowItem;
import com.tellevan.hussar.relationflow.impl.RelationFlowService;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.activiti.engine.runtime.ProcessInstance;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class RelationFlowServiceTest extends IntegrationTest {
    @Autowired
    private RelationFlowService relationFlowService;

    /** User 101 starts the expense flow; user 102 starts the order flow, whose task 101 handles. */
    private String startFlows(String tag) throws Exception {
        deploy("expense" + tag, "报销_流程", null);
        deploy("order" + tag, "报销单流程", "{\"web\":\"/order/web\",\"mobile\":\"/order/m\"}");
        start("expense" + tag, "101", "expense-" + tag, "差旅报销");
        ProcessInstance order = start("order" + tag, "102", "order-" + tag, "办公用品");
        processEngine.getTaskService().setAssignee(task(order).getId(), "101");
        return "expense-" + tag + ",order-" + tag;
    }

    private List<RelationFlowItem> flows(String businessIds, String beginDate, String endDate, String name, String title) {
        RelationFlowItem item = new RelationFlowItem();
        item.setName(name);
        item.setTitle(title);
        return relationFlowService.getRelationFlowList(new Page<>(1, 10), businessIds, beginDate, endDate, item).getRecords();
    }

    private static List<String> businessIds(List<RelationFlowItem> items) {
        return items.stream().map(RelationFlowItem::getBusinessId).sorted().collect(Collectors.toList());
    }

    @Test
    void getRelationFlowListAnswersTheFlowsTheUserStartedOrHandled() throws Exception {
        String tag = "job" + RUN;
        String ids = startFlows(tag);
        signIn("101", "1", "");
        List<RelationFlowItem> items = flows(ids, null, null, null, null);
        assertEquals(Arrays.asList("expense-" + tag, "order-" + tag), businessIds(items));
        RelationFlowItem order = items.stream().filter(i -> i.getBusinessId().startsWith("order")).findFirst().get();
        assertEquals("报销单流程", order.getName());
        assertEquals("办公用品", order.getTitle());
        assertEquals("/order/web", order.getWeb());
        assertEquals("/order/m", order.getMobile());
        RelationFlowItem expense = items.stream().filter(i -> i.getBusinessId().startsWith("expense")).findFirst().get();
        assertNull(expense.getWeb());
        signIn("102", "1", "");
        assertEquals(Arrays.asList("order-" + tag), businessIds(flows(ids, null, null, null, null)));
    }

    @Test
    void getRelationFlowListAppliesEachGivenFilter() throws Exception {
        String tag = "filter" + RUN;
        String ids = startFlows(tag);
        String today = LocalDate.now().toString();
        signIn("101", "1", "");
        assertEquals(Arrays.asList("expense-" + tag), businessIds(flows("expense-" + tag, null, null, null, null)));
        assertEquals(Arrays.asList("expense-" + tag), businessIds(flows(ids, null, null, "报销_", null)));
        assertEquals(Arrays.asList("order-" + tag), businessIds(flows(ids, null, null, null, "用品")));
        assertEquals(Arrays.asList("expense-" + tag, "order-" + tag), businessIds(flows(ids, today, today, null, null)));
        assertEquals(Arrays.asList(), businessIds(flows(ids, LocalDate.now().plusDays(1).toString(), null, null, null)));
        assertEquals(Arrays.asList(), businessIds(flows(ids, null, LocalDate.now().minusDays(1).toString(), null, null)));
    }
}
