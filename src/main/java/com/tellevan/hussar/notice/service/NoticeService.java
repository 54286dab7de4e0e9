package com.tellevan.hussar.notice.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.tellevan.hussar.notice.entity.SysNotice;

import org.springframework.stereotype.Service;

/**
 * Every filter is optional, and blank means no filter. Type ids are comma-separated, and dates are
 * ISO yyyy-MM-dd.
 */
@Service
public interface NoticeService  {

    /**
     * 首页个性化通知公告查询
     *
     * @param page              分页参数
     * @param noticeTitle       标题
     * @param startDate         开始时间
     * @param endDate           结束时间
     * @param noticeTypeIdsStr 分类id
     * @return 分页后的通知公告
     */
    IPage<SysNotice> listHomeNotice(Page page,String noticeTitle, String noticeTypeIdsStr, String startDate, String endDate);

}
