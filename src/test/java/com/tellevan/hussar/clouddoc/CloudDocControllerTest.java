/*
 * Tests the cloud-document endpoints: the WPS file-info callback, the token-guarded file download,
 * and the preview-link endpoint. The preview link is tested with WPS on, against a local stub
 * server, and with WPS off. The file helper writes each file to a JUnit temp directory and
 * registers it in SYS_ATTACHMENT. Service fields are swapped through ReflectionTestUtils and put
 * back in finally blocks, so other tests see the configured values.
 */
package com.tellevan.hussar.clouddoc;

import com.jayway.jsonpath.JsonPath;
import com.sun.net.httpserver.HttpServer;
import com.tellevan.hussar.IntegrationTest;
import com.tellevan.hussar.clouddoc.service.impl.CloudDocServiceImpl;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.ResultActions;

import wps.WpsServer;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class CloudDocControllerTest extends IntegrationTest {
    @Autowired
    private CloudDocServiceImpl cloudDocService;
    /**
     * JUnit creates a fresh directory for each test and deletes it afterwards.
     */
    @TempDir
    Path dir;

    /** Stores a file of the platform's attachment table and returns its id. */
    private long file(String name, String type, String text) throws Exception {
        // nanoTime serves as a unique attachment id. The file is named id.type and the directory
        // is stored with a trailing slash, so joining directory, id and type finds the written
        // file.
        long id = System.nanoTime();
        Files.write(dir.resolve(id + "." + type), text.getBytes(StandardCharsets.UTF_8));
        jdbcTemplate.update("INSERT INTO SYS_ATTACHMENT (ATTACHMENT_ID, ATTACHMENT_NAME, ATTACHMENT_TYPE, ATTACHMENT_DIR, UPLOAD_PER)"
                + " VALUES (?, ?, ?, ?, ?)", id, name, type, dir + "/", "张三");
        return id;
    }

    private ResultActions url(long fileId, String userId) throws Exception {
        // With a user id, the name header is sent percent-encoded so that it stays ASCII; without
        // one, no user headers are sent at all.
        return mockMvc.perform(userId == null ? get("/clouddoc/v1/file/url").param("fileId", String.valueOf(fileId))
                : get("/clouddoc/v1/file/url").param("fileId", String.valueOf(fileId)).header("X-User-Id", userId)
                .header("X-User-Name", "%E6%9D%8E%E5%9B%9B"));
    }

    @Test
    void fileInfoAnswersTheMetadata() throws Exception {
        long id = file("方案.docx", "docx", "hello");
        // The callback parameters use the WPS names. size 5 is the byte length of "hello", and the
        // uploader 张三 becomes the creator.
        mockMvc.perform(get("/clouddoc/v1/file/info").param("_w_third_appid", "hussar-app")
                        .param("x-weboffice-file-id", String.valueOf(id)).param("_w_third_userid", "8")
                        .param("_w_third_user_name", "李四"))
                .andExpect(jsonPath("$.file.id").value(String.valueOf(id)))
                .andExpect(jsonPath("$.file.name").value("方案.docx"))
                .andExpect(jsonPath("$.file.size").value(5))
                .andExpect(jsonPath("$.file.creator").value("张三"))
                .andExpect(jsonPath("$.file.download_url").value(startsWith(
                        "http://127.0.0.1:8080/clouddoc/v1/file/download?fileId=" + id + "&fileToken=")))
                .andExpect(jsonPath("$.file.user_acl.rename").value(0))
                .andExpect(jsonPath("$.file.watermark.value").value("李四"))
                .andExpect(jsonPath("$.user.id").value("8"))
                .andExpect(jsonPath("$.user.permission").value("read"));
    }

    /** The download link that the WPS callback hands out for the file, without its host. */
    private String downloadLink(long fileId) throws Exception {
        // Calls the file-info callback and reads download_url from its JSON, so the tests use a
        // token the service itself issued.
        String url = JsonPath.read(mockMvc.perform(get("/clouddoc/v1/file/info").param("x-weboffice-file-id", String.valueOf(fileId))
                .param("_w_third_userid", "8").param("_w_third_user_name", "李四")).andReturn().getResponse()
                .getContentAsString(), "$.file.download_url");
        // Strips the host part so that MockMvc can perform the path and query.
        return url.substring("http://127.0.0.1:8080".length());
    }

    @Test
    void fileDownloadStreamsTheFileOfAnIssuedToken() throws Exception {
        long id = file("报表.xlsx", "xlsx", "cells");
        String link = downloadLink(id);
        // A valid token streams the stored bytes as an attachment download.
        mockMvc.perform(get(link)).andExpect(status().isOk()).andExpect(content().string("cells"))
                .andExpect(header().string("Content-Disposition", containsString("attachment")));
        // A made-up token makes the handler throw. MockMvc rethrows that wrapped, so the message
        // 文件token无效 (file token invalid) sits on the cause.
        Exception madeUp = assertThrows(Exception.class, () -> mockMvc.perform(get("/clouddoc/v1/file/download")
                .param("fileToken", "t").param("fileId", String.valueOf(id))));
        assertEquals("文件token无效", madeUp.getCause().getMessage());
        long other = file("工资.xlsx", "xlsx", "secret");
        // The same token is refused for another file's id, so a token only opens the file it was
        // issued for.
        assertThrows(Exception.class, () -> mockMvc.perform(get(link.replace("fileId=" + id, "fileId=" + other))));
        Files.delete(dir.resolve(id + ".xlsx"));
        // With the file gone from disk but its row and token still valid, the download answers 404
        // rather than an error.
        mockMvc.perform(get(link)).andExpect(status().isNotFound());
    }

    @Test
    void fileUrlAnswersTheWpsPreviewLink() throws Exception {
        // The stub listens on a free port (0) with the given app id and key. The service's URL is
        // saved first so that the finally can restore it.
        HttpServer wps = WpsServer.start(0, "hussar-app", "hussar-app-key");
        Object cloudDocUrl = ReflectionTestUtils.getField(cloudDocService, "cloudDocUrl");
        ReflectionTestUtils.setField(cloudDocService, "cloudDocUrl", "http://127.0.0.1:" + wps.getAddress().getPort());
        // token is static, so it is set on the class rather than on the bean; the test starts with
        // the value "stale". The finally does not reset it.
        ReflectionTestUtils.setField(CloudDocServiceImpl.class, "token", "stale");
        try {
            long id = file("方案.docx", "docx", "hello");
            // Success answers urlType 2 with a link that carries the file id in its /office/w/
            // path and the third-party user id in its query.
            url(id, "8").andExpect(jsonPath("$.success").value(true))
                    .andExpect(jsonPath("$.data.urlType").value(2))
                    .andExpect(jsonPath("$.data.url").value(containsString("/office/w/" + id + "?")))
                    .andExpect(jsonPath("$.data.url").value(containsString("_w_third_userid=8")));
            // Without user headers the call fails with 未获取到用户信息 (no user information).
            url(id, null).andExpect(jsonPath("$.success").value(false)).andExpect(jsonPath("$.msg").value("未获取到用户信息"));
            // A zip attachment yields the failure message instead of a link.
            url(file("包.zip", "zip", "z"), "8").andExpect(jsonPath("$.success").value(false))
                    .andExpect(jsonPath("$.msg").value("获取WPS的url失败，请联系管理员"));
        } finally {
            ReflectionTestUtils.setField(cloudDocService, "cloudDocUrl", cloudDocUrl);
            wps.stop(0);
        }
    }

    @Test
    void fileUrlAnswersTheDownloadLinkWhenWpsIsOff() throws Exception {
        // With cloudDocEnable false, the endpoint answers urlType 1 and the tokened download link,
        // without asking WPS.
        ReflectionTestUtils.setField(cloudDocService, "cloudDocEnable", false);
        try {
            long id = file("方案.docx", "docx", "hello");
            url(id, "8").andExpect(jsonPath("$.data.urlType").value(1)).andExpect(jsonPath("$.data.url")
                    .value(startsWith("http://127.0.0.1:8080/clouddoc/v1/file/download?fileId=" + id + "&fileToken=")));
        } finally {
            // Restored in the finally so that the other tests run with WPS on.
            ReflectionTestUtils.setField(cloudDocService, "cloudDocEnable", true);
        }
    }
}
