/* Stand-in for the host platform, which no reachable registry serves: string checks. */
package com.jxdinfo.hussar.platform.core.utils;

import org.springframework.util.StringUtils;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isNotEmpty(String value) {
        return StringUtils.hasLength(value);
    }
}
