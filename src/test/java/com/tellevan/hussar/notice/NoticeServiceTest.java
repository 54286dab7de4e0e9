/*
 * Tests the home-page notice listing of NoticeService, with notices inserted straight into
 * SYS_NOTICE and users signed in through request headers. One test checks which notices a user
 * sees by department and role. The other checks how title, type ids and a date range filter the
 * list, and that deleted or future notices stay hidden. Every title starts with a prefix built
 * from RUN, and that prefix is passed as the title filter, so only this run's rows match.
 */
package com.tellevan.hussar.notice;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.tellevan.hussar.IntegrationTest;
import com.tellevan.hussar.notice.entity.SysNotice;
import com.tellevan.hussar.notice.service.NoticeService;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;

class NoticeServiceTest extends IntegrationTest {
    @Autowired
    private NoticeService noticeService;

    /**
     * Department and role ids are comma-separated strings, with empty meaning none, and a delFlag
     * of "1" marks a deleted notice.
     */
    private void notice(String title, long typeId, LocalDateTime releaseDate, String deptIds, String roleIds, String delFlag) {
        jdbcTemplate.update("INSERT INTO SYS_NOTICE (NOTICE_ID, NOTICE_TYPE_ID, NOTICE_TITLE, RELEASE_DATE, DEPARTMENT_ID, ROLE_ID, DEL_FLAG)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?)", System.nanoTime(), typeId, title, releaseDate, deptIds, roleIds, delFlag);
    }

    private List<String> titles(String title, String typeIds, String startDate, String endDate) {
        // Asks for page 1 with size 10. Checking that the total equals the record count confirms
        // that the count query agrees with the rows and that no match is cut off by the page.
        IPage<SysNotice> page = noticeService.listHomeNotice(new Page<>(1, 10), title, typeIds, startDate, endDate);
        assertEquals(page.getRecords().size(), page.getTotal());
        return page.getRecords().stream().map(SysNotice::getNoticeTitle).collect(Collectors.toList());
    }

    @Test
    void listHomeNoticeScopesNonAdminsByDepartmentAndRole() {
        String run = "scope" + RUN;
        notice(run + "-dept", 1, LocalDateTime.of(2026, 3, 3, 9, 0), "10,11", "", "0");
        notice(run + "-role", 1, LocalDateTime.of(2026, 3, 2, 9, 0), "", "30,31", "0");
        notice(run + "-other", 1, LocalDateTime.of(2026, 3, 1, 9, 0), "12", "32", "0");
        // User 1 with department 99 and role 1 sees all three notices, newest release first,
        // including ones scoped to other departments and roles.
        signIn("1", "99", "1");
        assertEquals(Arrays.asList(run + "-dept", run + "-role", run + "-other"), titles(run, null, null, null));
        // Department 11 is in the list 10,11, so only the department notice shows, and role 5
        // matches nothing.
        signIn("2", "11", "5");
        assertEquals(Arrays.asList(run + "-dept"), titles(run, null, null, null));
        // Role 31 of the ids 40,31 is in the list 30,31, so one matching role out of several is
        // enough.
        signIn("3", "50", "40,31");
        assertEquals(Arrays.asList(run + "-role"), titles(run, null, null, null));
        // Neither department 1 nor role 3 appears in any list, so nothing shows; department 1 is
        // not matched inside 10, 11 or 12.
        signIn("4", "1", "3");
        assertEquals(Arrays.asList(), titles(run, null, null, null));
    }

    @Test
    void listHomeNoticeAppliesEachGivenFilter() {
        String run = "filter" + RUN;
        notice(run + "-a", 1, LocalDateTime.of(2026, 3, 1, 8, 0), "1", "", "0");
        notice(run + "-b", 2, LocalDateTime.of(2026, 3, 2, 23, 0), "1", "", "0");
        notice(run + "-c", 3, LocalDateTime.of(2026, 3, 5, 12, 0), "1", "", "0");
        notice(run + "-deleted", 1, LocalDateTime.of(2026, 3, 1, 8, 0), "1", "", "1");
        notice(run + "-future", 1, LocalDateTime.now().plusDays(1), "1", "", "0");
        signIn("1", "99", "1");
        // The deleted notice (flag 1) and the future one (released tomorrow) are left out, and the
        // rest come newest first.
        assertEquals(Arrays.asList(run + "-c", run + "-b", run + "-a"), titles(run, null, null, null));
        // A title of the prefix plus -b matches only notice b.
        assertEquals(Arrays.asList(run + "-b"), titles(run + "-b", null, null, null));
        // Type ids are a comma-separated list: 1,3 keeps a and c. The type-1 deleted and future
        // notices stay hidden.
        assertEquals(Arrays.asList(run + "-c", run + "-a"), titles(run, "1,3", null, null));
        // The date bounds cover whole days and include both ends: an end date of 2026-03-02 still
        // keeps b, released at 23:00 that day.
        assertEquals(Arrays.asList(run + "-b", run + "-a"), titles(run, null, "2026-03-01", "2026-03-02"));
        // With only a start date, notices from that day on match, so only c remains.
        assertEquals(Arrays.asList(run + "-c"), titles(run, null, "2026-03-05", null));
    }
}
