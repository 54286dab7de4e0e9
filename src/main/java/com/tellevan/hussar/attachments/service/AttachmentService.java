/*
 * Declares the attachment-design operations: adding, altering and deleting a design with an
 * ApiResponse status, looking one up by process definition id or by a query object, and fetching
 * process information either overall or for a process key.
 */
package com.tellevan.hussar.attachments.service;

import com.jxdinfo.hussar.platform.core.base.apiresult.ApiResponse;
import com.tellevan.hussar.attachments.entity.AttachmentDesign;
import com.tellevan.hussar.attachments.entity.AttachmentDesignDTO;
import com.tellevan.hussar.attachments.entity.AttachmentDesignVO;
import com.tellevan.hussar.attachments.entity.ProcInfoVO;

import org.springframework.stereotype.Service;

@Service
public interface AttachmentService {

    ApiResponse<String> add(AttachmentDesignVO attachmentDesignVO);

    ApiResponse<String> alter(AttachmentDesignVO attachmentDesignVO);

    ApiResponse<String> del(AttachmentDesign attachmentDesign);

    AttachmentDesignVO getAttachmentByProcDefId(String procDefId);

    AttachmentDesign getAttachment(AttachmentDesignDTO attachmentDesignDTO);

    ProcInfoVO getModel();

    ProcInfoVO getProcList(String procKey);

}
