/*
 * Exposes POST /notify/flowFormNotify. It binds the JSON body to a FormNotifyDTO and hands it to
 * NotifyService, returning that service's ApiResponse unchanged. The class-level and method-level
 * @AuditLog annotations record each call under the notify module as a service-level update event.
 */
package com.tellevan.hussar.notify.controller;

import com.jxdinfo.hussar.platform.core.base.apiresult.ApiResponse;
import com.jxdinfo.hussar.support.audit.core.annotations.AuditLog;
import com.jxdinfo.hussar.support.audit.core.enums.AuditEventGrade;
import com.jxdinfo.hussar.support.audit.core.enums.AuditEventType;
import com.tellevan.hussar.notify.dto.FormNotifyDTO;
import com.tellevan.hussar.notify.service.NotifyService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController("notify.NotifyController")
@AuditLog(moduleName = "notify")
@RequestMapping("/notify")
public class NotifyController {

    private static final Logger logger = LoggerFactory.getLogger(NotifyController.class);
    @Autowired
    private NotifyService notifyService;

    /**
     * 功能描述: 知会流程功能
     * @param formNotifyDto 入参  封装了知会相关变量
     * @return ApiResponse<String>
     */
    @AuditLog(moduleName = "notify", eventDesc = "知会流程", eventGrade = AuditEventGrade.SERVICE_LOG_TYPE, evnetType = AuditEventType.UPDATE)
    @PostMapping("/flowFormNotify")
    public ApiResponse<String> flowFormNotify(@RequestBody FormNotifyDTO formNotifyDto) {
        // Pure delegation: the status, the message and any exception all come from NotifyService.
        return notifyService.flowFormNotify(formNotifyDto);
    }

}
