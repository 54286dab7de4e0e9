/* Stand-in for the host platform, which no reachable registry serves: sign-in is not rebuilt. The user of the current HTTP request is read from the headers
 * X-User-Id, X-User-Name (URL-encoded UTF-8), X-Dept-Id and X-Role-Ids (comma-separated). */
package com.jxdinfo.hussar.common.security;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.util.StringUtils;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public final class BaseSecurityUtil {
    private static final Long ADMIN_ROLE_ID = 1L;

    private BaseSecurityUtil() {
    }

    public static SecurityUser getUser() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        if (!(attributes instanceof ServletRequestAttributes)) {
            return null;
        }
        HttpServletRequest request = ((ServletRequestAttributes) attributes).getRequest();
        String id = request.getHeader("X-User-Id");
        if (!StringUtils.hasText(id)) {
            return null;
        }
        String deptId = request.getHeader("X-Dept-Id");
        List<Long> roles = new ArrayList<>();
        for (String role : StringUtils.commaDelimitedListToStringArray(request.getHeader("X-Role-Ids"))) {
            if (StringUtils.hasText(role)) {
                roles.add(Long.valueOf(role.trim()));
            }
        }
        return new SecurityUser(Long.valueOf(id.trim()), decode(request.getHeader("X-User-Name")),
                StringUtils.hasText(deptId) ? Long.valueOf(deptId.trim()) : null, roles);
    }

    public static boolean isAdmin() {
        SecurityUser user = getUser();
        return user != null && user.getRolesList().contains(ADMIN_ROLE_ID);
    }

    private static String decode(String value) {
        try {
            return value == null ? null : URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
