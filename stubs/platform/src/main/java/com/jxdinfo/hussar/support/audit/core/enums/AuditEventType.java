/* Stand-in for the host platform, which no reachable registry serves: the audit event types in use. */
package com.jxdinfo.hussar.support.audit.core.enums;

public enum AuditEventType {
    UPDATE
}
