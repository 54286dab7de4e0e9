/* Stand-in for the host platform, which no reachable registry serves: the audit event grades in use. */
package com.jxdinfo.hussar.support.audit.core.enums;

public enum AuditEventGrade {
    SERVICE_LOG_TYPE
}
