/* Stand-in for the host platform, which no reachable registry serves: downloads a file of the platform's attachment table SYS_ATTACHMENT,
 * stored on disk as ATTACHMENT_DIR + id + "." + ATTACHMENT_TYPE. */
package com.jxdinfo.hussar.support.oss.core.support.service;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.ContentDisposition;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class AttachmentManagerService {
    @Resource
    private JdbcTemplate jdbcTemplate;

    public void fileDownload(HttpServletResponse response, Long fileId) {
        try {
            List<Map<String, Object>> rows = jdbcTemplate.queryForList("SELECT ATTACHMENT_NAME, ATTACHMENT_TYPE, ATTACHMENT_DIR"
                    + " FROM SYS_ATTACHMENT WHERE ATTACHMENT_ID = ?", fileId);
            File file = rows.isEmpty() ? null
                    : new File(rows.get(0).get("attachment_dir") + String.valueOf(fileId) + "." + rows.get(0).get("attachment_type"));
            if (file == null || !file.isFile()) {
                response.sendError(HttpServletResponse.SC_NOT_FOUND);
                return;
            }
            response.setContentType(MediaType.APPLICATION_OCTET_STREAM_VALUE);
            response.setContentLengthLong(file.length());
            response.setHeader(HttpHeaders.CONTENT_DISPOSITION, ContentDisposition.attachment()
                    .filename((String) rows.get(0).get("attachment_name"), StandardCharsets.UTF_8).build().toString());
            Files.copy(file.toPath(), response.getOutputStream());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
