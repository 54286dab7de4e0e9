/*
 * Declares the paged related-flow query, filtered by comma-separated business ids, a begin and end
 * date, and an example item.
 */
package com.tellevan.hussar.relationflow.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.tellevan.hussar.relationflow.dto.RelationFlowItem;

/**
 * 关联流程查询
 */

public interface RelationFlowService {
    Page<RelationFlowItem> getRelationFlowList(Page<RelationFlowItem> page, String businessIds, String beginDate, String endDate, RelationFlowItem relationFlowItem);
}
