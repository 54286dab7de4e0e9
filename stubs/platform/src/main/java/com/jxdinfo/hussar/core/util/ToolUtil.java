/* Stand-in for the host platform, which no reachable registry serves: emptiness checks. */
package com.jxdinfo.hussar.core.util;

import org.springframework.util.ObjectUtils;

public final class ToolUtil {
    private ToolUtil() {
    }

    public static boolean isNotEmpty(Object value) {
        return !ObjectUtils.isEmpty(value);
    }
}
