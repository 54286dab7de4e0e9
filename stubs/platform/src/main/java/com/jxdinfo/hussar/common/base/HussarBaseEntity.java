/* Stand-in for the host platform, which no reachable registry serves: the base class of entities. */
package com.jxdinfo.hussar.common.base;

import java.io.Serializable;

public class HussarBaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
