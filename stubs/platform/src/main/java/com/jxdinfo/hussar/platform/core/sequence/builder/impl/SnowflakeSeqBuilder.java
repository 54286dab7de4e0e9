/* Stand-in for the host platform, which no reachable registry serves: snowflake ids, handed on to MyBatis-Plus. */
package com.jxdinfo.hussar.platform.core.sequence.builder.impl;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;

public final class SnowflakeSeqBuilder {
    private SnowflakeSeqBuilder() {
    }

    public static SnowflakeSeqBuilder create() {
        return new SnowflakeSeqBuilder();
    }

    public SnowflakeSeqBuilder build() {
        return this;
    }

    public long nextValue() {
        return IdWorker.getId();
    }
}
