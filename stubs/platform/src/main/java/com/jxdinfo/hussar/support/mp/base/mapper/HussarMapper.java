/* Stand-in for the host platform, which no reachable registry serves: the base mapper. */
package com.jxdinfo.hussar.support.mp.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface HussarMapper<T> extends BaseMapper<T> {
}
