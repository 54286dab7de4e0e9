/* Stand-in for the host platform, which no reachable registry serves: the audit annotation; no audit records are written. */
package com.jxdinfo.hussar.support.audit.core.annotations;

import com.jxdinfo.hussar.support.audit.core.enums.AuditEventGrade;
import com.jxdinfo.hussar.support.audit.core.enums.AuditEventType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface AuditLog {
    String moduleName() default "";

    String eventDesc() default "";

    AuditEventGrade eventGrade() default AuditEventGrade.SERVICE_LOG_TYPE;

    AuditEventType evnetType() default AuditEventType.UPDATE;
}
