/*
 * Declares the database calls the notify service uses: task rows by task id, one cc row insert
 * from a map, and a name looked up by process instance id.
 */
package com.tellevan.hussar.notify.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.mapstruct.Mapper;

/**
 * 映射器
 */
@Mapper
public interface NotifyMapper extends BaseMapper {
    List<Map<String, Object>> getTaskInst(String taskId);

    /**
     * Receives one map per receiver, and the service fills the same 13 keys for every call.
     */
    void insertCcTask(Map<String, Object> inputMap);

    String getObjectName(String proInstId);
}
