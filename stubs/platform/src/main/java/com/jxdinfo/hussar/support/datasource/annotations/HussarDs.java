/* Stand-in for the host platform, which no reachable registry serves: names the data source of a service; master is the only (primary) one. */
package com.jxdinfo.hussar.support.datasource.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface HussarDs {
    String value();
}
