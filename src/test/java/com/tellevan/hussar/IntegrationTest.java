/*
 * Base class for the integration tests: it boots the whole application on the test database with
 * MockMvc. It gives helpers to deploy and start the test process, post JSON, and sign a user in
 * through request headers. Tests call deploy, then start, then task to reach the first task. RUN
 * marks every row a test creates, and signOut clears the request context after each test.
 */
package com.tellevan.hussar;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import com.jxdinfo.hussar.HussarApplication;

import org.activiti.engine.ProcessEngine;
import org.activiti.engine.impl.identity.Authentication;
import org.activiti.engine.repository.Deployment;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.runtime.ProcessInstance;
import org.activiti.engine.task.Task;
import org.junit.jupiter.api.AfterEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.core.io.ClassPathResource;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.util.StreamUtils;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.util.HtmlUtils;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * The whole service on the test database, as the host starts it.
 */
@SpringBootTest(classes = HussarApplication.class)
@AutoConfigureMockMvc
public abstract class IntegrationTest {
    /** Marks the data of this run, so that what earlier runs left never matches. */
    protected static final String RUN = "r" + Long.toString(System.currentTimeMillis(), 36);

    @Autowired
    protected MockMvc mockMvc;
    @Autowired
    protected ProcessEngine processEngine;
    @Autowired
    protected JdbcTemplate jdbcTemplate;

    /** Deploys the test process (a task "apply", then a sub-process) under key and name. */
    protected ProcessDefinition deploy(String key, String name, String formKey) throws IOException {
        // The template flow.bpmn20.xml holds PROCESS_KEY, PROCESS_NAME and FORM_KEY placeholders.
        // A null formKey removes the attribute entirely, and a given one is HTML-escaped so quotes
        // or ampersands keep the XML valid.
        String xml = StreamUtils.copyToString(new ClassPathResource("flow.bpmn20.xml").getInputStream(), StandardCharsets.UTF_8)
                .replace("PROCESS_KEY", key).replace("PROCESS_NAME", name)
                .replace("FORM_KEY", formKey == null ? "" : "activiti:formKey=\"" + HtmlUtils.htmlEscape(formKey) + "\"");
        // The resource name must end in .bpmn20.xml for the engine to parse it as BPMN. Each call
        // makes a new deployment, so deploying one key twice yields versions 1 and 2.
        Deployment deployment = processEngine.getRepositoryService().createDeployment()
                .addString(key + ".bpmn20.xml", xml).deploy();
        // The deployment holds only the one process of the template, so singleResult finds it.
        return processEngine.getRepositoryService().createProcessDefinitionQuery()
                .deploymentId(deployment.getId()).singleResult();
    }

    /** Starts the latest process of key as the user, who gets its task "apply". */
    protected ProcessInstance start(String key, String userId, String businessKey, String title) {
        // The engine takes the authenticated user as the instance's starter. It is held per
        // thread, so the finally clears it even when start throws.
        Authentication.setAuthenticatedUserId(userId);
        try {
            // processDefinitionKey starts the latest deployed version of the key, and the
            // applicant variable carries the same user id.
            return processEngine.getRuntimeService().createProcessInstanceBuilder().processDefinitionKey(key)
                    .businessKey(businessKey).name(title).variables(Collections.singletonMap("applicant", userId)).start();
        } finally {
            Authentication.setAuthenticatedUserId(null);
        }
    }

    /**
     * Expects exactly one open task: the engine's singleResult returns null when there is none and
     * throws when there are several.
     */
    protected Task task(ProcessInstance instance) {
        return processEngine.getTaskService().createTaskQuery().processInstanceId(instance.getId()).singleResult();
    }

    /**
     * Sends a JSON body to a URL of this application through MockMvc, without starting a server.
     */
    protected ResultActions postJson(String url, String json) throws Exception {
        return mockMvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content(json));
    }

    /** Signs the user in for a service call from Java, as a request of the host would. */
    protected void signIn(String userId, String deptId, String roleIds) {
        // The headers carry the user id, a derived name, the department and comma-separated role
        // ids. Binding the request to the current thread lets service code that reads the current
        // request see this user when it is called directly from Java.
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addHeader("X-User-Id", userId);
        request.addHeader("X-User-Name", "user" + userId);
        request.addHeader("X-Dept-Id", deptId);
        request.addHeader("X-Role-Ids", roleIds);
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
    }

    /**
     * Runs after every test, so a user signed in by one test does not leak into the next test on
     * the same thread.
     */
    @AfterEach
    protected void signOut() {
        RequestContextHolder.resetRequestAttributes();
    }
}
