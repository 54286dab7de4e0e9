/* Stand-in for the host platform, which no reachable registry serves: reads the config table SYS_BASE_CONFIG (key, value). */
package com.jxdinfo.hussar.base.config.baseconfig.service.impl;

import com.jxdinfo.hussar.base.config.baseconfig.model.SysBaseConfig;
import com.jxdinfo.hussar.base.config.baseconfig.service.ISysBaseConfigService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class SysBaseConfigServiceImpl implements ISysBaseConfigService {
    @Resource
    private JdbcTemplate jdbcTemplate;

    @Override
    public SysBaseConfig getSysBaseConfig(String configKey) {
        List<String> values = jdbcTemplate.queryForList(
                "SELECT CONFIG_VALUE FROM SYS_BASE_CONFIG WHERE CONFIG_KEY = ?", String.class, configKey);
        return values.isEmpty() ? null : new SysBaseConfig(values.get(0));
    }
}
