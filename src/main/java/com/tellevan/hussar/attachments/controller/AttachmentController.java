/*
 * Publishes the attachment-layout operations as POST endpoints under /attachments. These cover
 * saving, changing and deleting per-node attachment settings, listing process models and deployed
 * versions, and resolving the permissions for one attachment type on a task. Every handler passes
 * its body straight to AttachmentService and returns the service result unchanged, so all defaults
 * and decisions live in the service. The class-level and method-level AuditLog annotations record
 * each call under the attachments module, tagged with the handler's own module name.
 */
package com.tellevan.hussar.attachments.controller;

import com.jxdinfo.hussar.platform.core.base.apiresult.ApiResponse;
import com.jxdinfo.hussar.support.audit.core.annotations.AuditLog;
import com.jxdinfo.hussar.support.audit.core.enums.AuditEventGrade;
import com.jxdinfo.hussar.support.audit.core.enums.AuditEventType;
import com.tellevan.hussar.attachments.entity.AttachmentDesign;
import com.tellevan.hussar.attachments.entity.AttachmentDesignDTO;
import com.tellevan.hussar.attachments.entity.AttachmentDesignVO;
import com.tellevan.hussar.attachments.entity.ProcInfoVO;
import com.tellevan.hussar.attachments.service.AttachmentService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController("attachments.AttachmentController")
@AuditLog(moduleName = "attachments")
@RequestMapping("/attachments")
public class AttachmentController {

    private final static Logger logger = LoggerFactory.getLogger(AttachmentController.class);

    /**
     * The single service that does all the work; the controller keeps no other state between
     * requests.
     */
    @Autowired
    private AttachmentService attachmentService;

    @AuditLog(moduleName = "add", eventDesc = "附件布局", eventGrade = AuditEventGrade.SERVICE_LOG_TYPE, evnetType = AuditEventType.UPDATE)
    @PostMapping("/add")
    public ApiResponse<String> add(@RequestBody AttachmentDesignVO attachmentDesignVO) {
        return attachmentService.add(attachmentDesignVO);
    }


    @AuditLog(moduleName = "model", eventDesc = "附件布局", eventGrade = AuditEventGrade.SERVICE_LOG_TYPE, evnetType = AuditEventType.UPDATE)
    @PostMapping("/model")
    public ProcInfoVO getModel() {
        return attachmentService.getModel();
    }

    @AuditLog(moduleName = "procList", eventDesc = "附件布局", eventGrade = AuditEventGrade.SERVICE_LOG_TYPE, evnetType = AuditEventType.UPDATE)
    @PostMapping("/procList")
    public ProcInfoVO getProcList(@RequestBody String procKey) {
        return attachmentService.getProcList(procKey);
    }


    @AuditLog(moduleName = "alter", eventDesc = "附件布局", eventGrade = AuditEventGrade.SERVICE_LOG_TYPE, evnetType = AuditEventType.UPDATE)
    @PostMapping("/alter")
    public ApiResponse<String> alter(@RequestBody AttachmentDesignVO attachmentDesignVO) {
        return attachmentService.alter(attachmentDesignVO);
    }

    @AuditLog(moduleName = "del", eventDesc = "附件布局", eventGrade = AuditEventGrade.SERVICE_LOG_TYPE, evnetType = AuditEventType.UPDATE)
    @PostMapping("/del")
    public ApiResponse<String> del(@RequestBody AttachmentDesign attachmentDesign) {
        // Deletion takes one design entity, unlike add and alter, which take a batch wrapped in
        // the VO.
        return attachmentService.del(attachmentDesign);
    }

    @AuditLog(moduleName = "attachmentByProcDefId", eventDesc = "附件布局", eventGrade = AuditEventGrade.SERVICE_LOG_TYPE, evnetType = AuditEventType.UPDATE)
    @PostMapping("/attachmentByProcDefId")
    public AttachmentDesignVO getAttachmentByProcDefId(@RequestBody String procDefId) {
        return attachmentService.getAttachmentByProcDefId(procDefId);
    }

    @AuditLog(moduleName = "attachment", eventDesc = "附件布局", eventGrade = AuditEventGrade.SERVICE_LOG_TYPE, evnetType = AuditEventType.UPDATE)
    @PostMapping("/attachment")
    public AttachmentDesign getAttachment(@RequestBody AttachmentDesignDTO attachmentDesignDto) {
        // The service always returns an object here: either a stored design row or a default
        // permission record carrying code "0".
        return attachmentService.getAttachment(attachmentDesignDto);
    }
}
