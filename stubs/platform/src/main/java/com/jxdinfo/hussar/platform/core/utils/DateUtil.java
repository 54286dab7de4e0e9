/* Stand-in for the host platform, which no reachable registry serves: date helpers. */
package com.jxdinfo.hussar.platform.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtil {
    private DateUtil() {
    }

    public static Date now() {
        return new Date();
    }

    public static String formatDateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
