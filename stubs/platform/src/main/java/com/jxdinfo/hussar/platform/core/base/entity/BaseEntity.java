/* Stand-in for the host platform, which no reachable registry serves: the base type of DTOs. */
package com.jxdinfo.hussar.platform.core.base.entity;

import java.io.Serializable;

public interface BaseEntity extends Serializable {
}
