/* Stand-in for the host platform, which no reachable registry serves: one entry of the platform's config table. */
package com.jxdinfo.hussar.base.config.baseconfig.model;

public class SysBaseConfig {
    private final String configValue;

    public SysBaseConfig(String configValue) {
        this.configValue = configValue;
    }

    public String getConfigValue() {
        return configValue;
    }
}
