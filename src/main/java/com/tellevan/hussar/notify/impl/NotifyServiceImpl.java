/*
 * Records a notify action on a running workflow task. It requires a logged-in user and a task id,
 * loads the task's rows and uses the first, fetches the object name for the task's process
 * instance, then inserts one cc row per comma-separated receiver id. Each row combines values from
 * the task row (process instance, task name, form key, task definition key), the current user as
 * sender, and the request's process key, business id and comment. A request with no matching task
 * or no receivers is rejected with a HussarException before any row is inserted.
 */
package com.tellevan.hussar.notify.impl;

import com.baomidou.dynamic.datasource.annotation.DSTransactional;
import com.jxdinfo.hussar.common.security.BaseSecurityUtil;
import com.jxdinfo.hussar.platform.core.base.apiresult.ApiResponse;
import com.jxdinfo.hussar.platform.core.sequence.builder.impl.SnowflakeSeqBuilder;
import com.jxdinfo.hussar.platform.core.utils.DateUtil;
import com.jxdinfo.hussar.platform.core.utils.HussarUtils;
import com.jxdinfo.hussar.support.datasource.annotations.HussarDs;
import com.jxdinfo.hussar.support.exception.HussarException;
import com.tellevan.hussar.notify.dao.NotifyMapper;
import com.tellevan.hussar.notify.dto.FormNotifyDTO;
import com.tellevan.hussar.notify.service.NotifyService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 知会实现类
 */
@Service("notify.NotifyServiceImpl")
@HussarDs("master")
public class NotifyServiceImpl implements NotifyService {
    @Resource
    private NotifyMapper notifyMapper;
    @Override
    @DSTransactional
    public ApiResponse<String> flowFormNotify(FormNotifyDTO formNotifyDto) {
        if (HussarUtils.isEmpty(BaseSecurityUtil.getUser())) {
            throw new HussarException("获取用户信息失败");
        }
        String userId = String.valueOf(BaseSecurityUtil.getUser().getId());
        String businessKey = String.valueOf(formNotifyDto.getBusinessID());
        String taskId = formNotifyDto.getTaskId();
        // A task id that matches no running task is refused like an empty one.
        if (HussarUtils.isEmpty(taskId)) {
            throw new HussarException("只能在流转中节点进行知会！");
        }
        //查询任务信息
        List<Map<String, Object>> taskInst = notifyMapper.getTaskInst(taskId);
        if (taskInst.isEmpty()) {
            throw new HussarException("只能在流转中节点进行知会！");
        }
        Map<String, Object> procInstInfo = taskInst.get(0);
        // The task row's keys may come back in camel case or lower case, so both spellings are
        // tried. If neither key exists, String.valueOf yields the text "null", and that text is
        // what gets looked up.
        String procInstId = String.valueOf(procInstInfo.get("procinstid") == null ? procInstInfo.get("procInstId") : procInstInfo.get("procinstid"));
        String objectName = notifyMapper.getObjectName(procInstId);
        // One map is reused for every receiver; each pass sets the same 13 keys, so no value from
        // the previous receiver remains.
        Map<String, Object> inputMap = new HashMap<>();
        // A missing or empty selection is refused, and repeated ids insert repeated rows.
        if (HussarUtils.isEmpty(formNotifyDto.getCcTaskUserSelect())) {
            throw new HussarException("请选择知会人员！");
        }
        String[] ccTaskUserSelect = formNotifyDto.getCcTaskUserSelect().split(",");
        for (String selectUser : ccTaskUserSelect) {
            // A new Snowflake id is drawn for each row, so every receiver gets its own cc row key.
            inputMap.put("ccTaskId", SnowflakeSeqBuilder.create().build().nextValue());
            inputMap.put("taskId", taskId);
            inputMap.put("procInstId", procInstInfo.get("procInstId") == null ? procInstInfo.get("procInstId".toLowerCase()) : procInstInfo.get("procInstId"));
            inputMap.put("procName", objectName);
            inputMap.put("taskName", procInstInfo.get("name"));
            inputMap.put("sendUser", userId);
            inputMap.put("receiveUser", selectUser);
            // The time is read for each row, so rows from one call need not share the same send
            // time.
            inputMap.put("sendTime", DateUtil.formatDateTime(DateUtil.now()));
            inputMap.put("formKey", procInstInfo.get("formKey") == null ? procInstInfo.get("formKey".toLowerCase()) : procInstInfo.get("formKey"));
            inputMap.put("procDefKey", formNotifyDto.getProcessDefinitionKey());
            inputMap.put("businessId", businessKey);
            inputMap.put("taskDefKey", procInstInfo.get("taskDefKey") == null ? procInstInfo.get("taskDefKey".toLowerCase()) : procInstInfo.get("taskDefKey"));
            // A missing comment adds nothing to the text.
            inputMap.put("text", businessKey + (formNotifyDto.getComment() == null ? "" : formNotifyDto.getComment()));

            notifyMapper.insertCcTask(inputMap);
        }
        // The success payload is the business id passed through String.valueOf again, so an unset
        // id comes back as the text "null".
        return ApiResponse.success(String.valueOf(formNotifyDto.getBusinessID()), "知会流程表单成功");
    }
}
