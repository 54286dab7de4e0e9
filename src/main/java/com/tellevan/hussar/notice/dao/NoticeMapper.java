/*
 * Declares two MyBatis paged queries that return SysNotice rows. Their SQL refers to the arguments
 * by the names given in @Param. Both queries filter by title, notice type ids, a release-date
 * range and the current time. listHomeNotice also takes the viewer's department and role ids to
 * narrow the rows to that viewer.
 */
package com.tellevan.hussar.notice.dao;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.jxdinfo.hussar.support.mp.base.mapper.HussarMapper;
import com.tellevan.hussar.notice.entity.SysNotice;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.mapstruct.Mapper;

@Mapper
public interface NoticeMapper extends HussarMapper<SysNotice> {

    /**
     * NoticeServiceImpl uses this query for non-admin users. releaseDateEnd arrives as the day
     * after the chosen end date, and any filter may be null when the caller did not supply it.
     */
    List<SysNotice> listHomeNotice(Page page,@Param("noticeTitle") String noticeTitle, @Param("noticeTypeIds") long[] noticeTypeIds,
                                   @Param("releaseDateStart") LocalDate releaseDateStart, @Param("releaseDateEnd") LocalDate releaseDateEnd,
                                   @Param("deptId") Long deptId, @Param("nowTime") LocalDateTime nowTime,@Param("roleIds")List<Long> roleIds);

    /**
     * NoticeServiceImpl uses this query for admin users, so it has no department or role arguments
     * and takes the same filters as listHomeNotice.
     */
    List<SysNotice> listAllNotice(Page page,@Param("noticeTitle") String noticeTitle, @Param("noticeTypeIds") long[] noticeTypeIds,
                                  @Param("releaseDateStart") LocalDate releaseDateStart, @Param("releaseDateEnd") LocalDate releaseDateEnd,
                                  @Param("nowTime") LocalDateTime nowTime);
}
