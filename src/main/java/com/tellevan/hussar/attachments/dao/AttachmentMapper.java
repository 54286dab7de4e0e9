/*
 * Declares the queries the attachment service runs. They read task and process-definition rows as
 * string maps, read deployed process versions and models, and insert, update, delete and look up
 * attachment designs by process definition, node and attachment type.
 */
package com.tellevan.hussar.attachments.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.tellevan.hussar.attachments.entity.AttachmentDesign;
import com.tellevan.hussar.attachments.entity.ProcInfo;

import java.util.List;
import java.util.Map;

import org.mapstruct.Mapper;

@Mapper
public interface AttachmentMapper extends BaseMapper {
    /**
     * Rows come back as column-name maps; the service reads procDefId and taskDefKey from the
     * first row, falling back to lowercased keys.
     */
    List<Map<String, String>> getTaskInst(String taskId);

    List<Map<String, String>> getProcInfo(String procDefId);

    void insertAttDesign(AttachmentDesign attachmentDesign);

    void alterAttDesign(AttachmentDesign attachmentDesign);

    void delAttDesign(AttachmentDesign attachmentDesign);

    List<AttachmentDesign> getAttDesignByProcDefId(String procDefId);

    List<ProcInfo> getProcHistoryInfo(String procKey);

    List<ProcInfo> getModel();

    List<AttachmentDesign> getAttDesign(String procDefId,String taskDefKey,String attTypeCode);
}
