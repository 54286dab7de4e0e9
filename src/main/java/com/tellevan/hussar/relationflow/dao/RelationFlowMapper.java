package com.tellevan.hussar.relationflow.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.tellevan.hussar.relationflow.dto.RelationFlowItem;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.mapstruct.Mapper;

@Mapper
public interface RelationFlowMapper extends BaseMapper {
    /**
     * The process instances that the user started or handled a task of; every other filter applies
     * only when it is given.
     */
    List<RelationFlowItem> getRelationFlowList(Page<RelationFlowItem> page, @Param("userId") String userId,
                                               @Param("businessIds") String[] businessIds, @Param("beginDate") String beginDate,
                                               @Param("endDate") String endDate, @Param("item") RelationFlowItem relationFlowItem);
}
