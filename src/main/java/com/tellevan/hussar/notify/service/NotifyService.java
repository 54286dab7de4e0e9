/*
 * Declares the notify operation: record cc rows for a workflow task from a form request and answer
 * with the business id.
 */
package com.tellevan.hussar.notify.service;

import com.jxdinfo.hussar.platform.core.base.apiresult.ApiResponse;
import com.tellevan.hussar.notify.dto.FormNotifyDTO;

import org.springframework.stereotype.Service;

/**
 * 知会接口
 */
@Service
public interface NotifyService {
    ApiResponse<String> flowFormNotify(FormNotifyDTO formNotifyDto);
}
