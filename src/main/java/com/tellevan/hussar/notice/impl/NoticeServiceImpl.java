/*
 * Turns raw request strings into query filters and picks one of two mapper queries, depending on
 * whether the current user is an admin. The mapper's rows are put into the caller's Page, which is
 * returned. @HussarDs routes the calls to the master data source, and @DSTransactional wraps the
 * method in a dynamic-datasource transaction.
 */
package com.tellevan.hussar.notice.impl;

import com.baomidou.dynamic.datasource.annotation.DSTransactional;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.jxdinfo.hussar.common.security.BaseSecurityUtil;
import com.jxdinfo.hussar.common.security.SecurityUser;
import com.jxdinfo.hussar.platform.core.utils.HussarUtils;
import com.jxdinfo.hussar.support.datasource.annotations.HussarDs;
import com.tellevan.hussar.notice.dao.NoticeMapper;
import com.tellevan.hussar.notice.entity.SysNotice;
import com.tellevan.hussar.notice.service.NoticeService;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("notice.NoticeServiceImpl")
@HussarDs("master")
public class NoticeServiceImpl implements NoticeService {
    @Resource
    private NoticeMapper noticeMapper;

    @Override
    @DSTransactional
    public IPage<SysNotice> listHomeNotice(Page page, String noticeTitle, String noticeTypeIdsStr, String startDate, String endDate) {
            // Captured once, so the query compares against a single instant.
            LocalDateTime nowTime = LocalDateTime.now();
            LocalDate releaseDateQueryStart = null;
            LocalDate releaseDateQueryEnd = null;
            // The end bound is exclusive, one day past the chosen end. A start of day D and an end
            // of day E give [D, E+1). A start of D with no end gives [D, D+1), which is day D
            // only. An end without a start is ignored, and both bounds stay null. LocalDate.parse
            // needs ISO yyyy-MM-dd and throws DateTimeParseException otherwise.
            if (HussarUtils.isNotEmpty(startDate)) {
                releaseDateQueryStart = LocalDate.parse(startDate);
                if (HussarUtils.isNotEmpty(endDate)) {
                    releaseDateQueryEnd = LocalDate.parse(endDate).plusDays(1);
                } else {
                    releaseDateQueryEnd = releaseDateQueryStart.plusDays(1);
                }
            }
            long[] noticeTypeIds = null;
            // A value of "3,7" becomes [3, 7]. Any element that Long.valueOf rejects, such as " 7"
            // with a space, an empty piece or non-digits, throws NumberFormatException.
            if (HussarUtils.isNotEmpty(noticeTypeIdsStr)) {
                String[] noticeTypeIdsArr = noticeTypeIdsStr.split(",");
                noticeTypeIds = Arrays.stream(noticeTypeIdsArr).mapToLong(Long::valueOf).toArray();
            }
            // Admins get every notice that matches the filters. Other users are scoped by their
            // own department and role list.
            if (BaseSecurityUtil.isAdmin()) {
                page.setRecords(noticeMapper.listAllNotice(page, noticeTitle, noticeTypeIds, releaseDateQueryStart, releaseDateQueryEnd, nowTime));
            } else {
                SecurityUser securityUser = BaseSecurityUtil.getUser();
                Long deptId = securityUser.getDeptId();
                List<Long> roleIds = securityUser.getRolesList();
                page.setRecords(noticeMapper.listHomeNotice(page, noticeTitle, noticeTypeIds, releaseDateQueryStart, releaseDateQueryEnd, deptId, nowTime,roleIds));
                }
        // Returns the same Page object that was passed in, now holding the fetched records.
        return page;
    }

}
