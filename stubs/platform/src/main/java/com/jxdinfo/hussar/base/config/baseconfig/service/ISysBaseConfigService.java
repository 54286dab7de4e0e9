/* Stand-in for the host platform, which no reachable registry serves: reads the platform's config table. */
package com.jxdinfo.hussar.base.config.baseconfig.service;

import com.jxdinfo.hussar.base.config.baseconfig.model.SysBaseConfig;

public interface ISysBaseConfigService {
    /**
     * @return the entry of that key, or null when there is none
     */
    SysBaseConfig getSysBaseConfig(String configKey);
}
