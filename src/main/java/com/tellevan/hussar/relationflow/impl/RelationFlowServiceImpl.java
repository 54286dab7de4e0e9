/*
 * Serves the related-flow page for the logged-in user. It prepares the name and title filters,
 * splits the comma-separated business ids into an array, and asks RelationFlowMapper for the
 * user's items within the page, date range and filter. Each returned item then gets its web and
 * mobile addresses from the JSON in its formKey. The resulting list becomes the page's records,
 * and the same page is returned.
 */
package com.tellevan.hussar.relationflow.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.jxdinfo.hussar.common.security.BaseSecurityUtil;
import com.jxdinfo.hussar.common.security.SecurityUser;
import com.jxdinfo.hussar.core.util.ToolUtil;
import com.tellevan.hussar.relationflow.dao.RelationFlowMapper;
import com.tellevan.hussar.relationflow.dto.RelationFlowItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 关联流程查询
 */

@Service
public class RelationFlowServiceImpl implements RelationFlowService {
    @Resource
    RelationFlowMapper relationFlowMapper;

    @Override
    public Page<RelationFlowItem> getRelationFlowList(Page<RelationFlowItem> page, String businessIds, String beginDate, String endDate, RelationFlowItem relationFlowItem) {
        if (ToolUtil.isNotEmpty(relationFlowItem)) {
            // Escapes the LIKE wildcards of each given name and title, and changes the caller's
            // object in place.
            if (ToolUtil.isNotEmpty(relationFlowItem.getName())) {
                // For example, the name 50%_off becomes 50\%\_off.
                relationFlowItem.setName(relationFlowItem.getName().replace("%", "\\%").replace("_", "\\_"));
            }
            if (ToolUtil.isNotEmpty(relationFlowItem.getTitle())) {
                relationFlowItem.setTitle(relationFlowItem.getTitle().replace("%", "\\%").replace("_", "\\_"));
            }
        }
        // Stays null when no ids are given, so the mapper receives a null array rather than an
        // empty one; a,b becomes the two-element array a and b.
        String[] businessStrs = null;
        if (ToolUtil.isNotEmpty(businessIds)) {
            businessStrs = businessIds.split(",");
        }
        SecurityUser securityUser = BaseSecurityUtil.getUser();
        String userId = String.valueOf(securityUser.getId());
        List<RelationFlowItem> relationFlowItemList = relationFlowMapper.getRelationFlowList(page, userId, businessStrs, beginDate, endDate, relationFlowItem);
        List<RelationFlowItem> newRelationFlowItemList = new ArrayList<>();
        for (RelationFlowItem item : relationFlowItemList) {
            // formKey is read as a JSON object: {"web":"w","mobile":"m"} sets web to w and mobile
            // to m, and a missing entry sets that address to null. When parsing yields null, both
            // addresses stay as they were.
            Map<String, String> formAddress = (Map<String, String>) JSON.parse(item.getFormKey());
            if (formAddress != null) {
                item.setWeb(formAddress.get("web"));
                item.setMobile(formAddress.get("mobile"));
            }
            newRelationFlowItemList.add(item);
        }
        // The rebuilt list holds the same item objects in mapper order; the page passed in is
        // filled and returned, not copied.
        page.setRecords(newRelationFlowItemList);
        return page;
    }
}
