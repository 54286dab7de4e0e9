/*
 * Static helpers for two GET calls to the WPS cloud-document service: fetching an app token and
 * fetching a preview link. Both build the URL with UriComponentsBuilder, which percent-encodes the
 * query values, and then call get. get opens a plain HttpURLConnection with 10-second timeouts and
 * returns the body as UTF-8 text. getToken parses that reply and throws when result is non-zero,
 * while getPreviewUrl returns the raw JSON for the caller to inspect.
 */
package com.tellevan.hussar.clouddoc.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.springframework.util.StreamUtils;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * WPS云文档服务的HTTP调用。应答均为JSON：result 为 0 表示成功，data 中带结果
 */
public final class WpsUtil {

    /**
     * In milliseconds; it is used once for connecting and once as the read timeout, which applies
     * to each blocking read rather than to the whole call.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    private WpsUtil() {
    }

    /**
     * 获取应用token
     * @param refresh true 时换发新token，旧token随即失效
     * @return token
     */
    public static String getToken(String cloudDocUrl, String appId, String appKey, boolean refresh) {
        // encode() percent-encodes every query value, so ids, keys and names with spaces or
        // non-ASCII characters survive, and refresh is written as true or false.
        String url = UriComponentsBuilder.fromHttpUrl(cloudDocUrl).path("/api/token")
                .queryParam("app_id", appId).queryParam("app_key", appKey).queryParam("refresh", refresh)
                .encode().toUriString();
        JSONObject result = JSON.parseObject(get(url));
        // fastjson's getIntValue reads a missing result key as 0, so only an explicit non-zero
        // result counts as a failure.
        if (result.getIntValue("result") != 0) {
            throw new IllegalStateException("获取token失败: " + result.getString("msg"));
        }
        return result.getJSONObject("data").getString("token");
    }

    /**
     * 获取文档预览链接，appKey 不随请求发出，由 token 代表
     * @return 服务应答的JSON文本，成功时 data.link 为预览链接
     */
    public static String getPreviewUrl(String token, String fileId, String appKey, String appId, String cloudDocUrl,
                                       String userId, String userName, String attachmentExt) {
        // user_name goes through the same encoding, so Chinese user names are sent
        // percent-encoded.
        String url = UriComponentsBuilder.fromHttpUrl(cloudDocUrl).path("/api/preview")
                .queryParam("token", token).queryParam("app_id", appId).queryParam("file_id", fileId)
                .queryParam("user_id", userId).queryParam("user_name", userName).queryParam("ext", attachmentExt)
                .encode().toUriString();
        // No result check is made here: because get also reads error bodies, a failed reply
        // reaches the caller as JSON text too.
        return get(url);
    }

    private static String get(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            // For a status of 400 or above the body is read from the error stream, so the
            // service's error JSON is returned instead of getInputStream throwing an IOException.
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                return StreamUtils.copyToString(in, StandardCharsets.UTF_8);
            } finally {
                // Runs after the body has been read or after a failure, so the connection is
                // released either way.
                connection.disconnect();
            }
        } catch (IOException e) {
            // IOException, timeouts included, is rethrown as UncheckedIOException, so the public
            // methods declare no checked exceptions.
            throw new UncheckedIOException(e);
        }
    }
}
