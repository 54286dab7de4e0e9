/* Stand-in for the host platform, which no reachable registry serves: emptiness checks. */
package com.jxdinfo.hussar.platform.core.utils;

import org.springframework.util.ObjectUtils;

public final class HussarUtils {
    private HussarUtils() {
    }

    public static boolean isEmpty(Object value) {
        return ObjectUtils.isEmpty(value);
    }

    public static boolean isNotEmpty(Object value) {
        return !ObjectUtils.isEmpty(value);
    }
}
