/*
 * Mapper the cloud document service uses to load an attachment record by its numeric id, for
 * callback metadata and preview links.
 */
package com.tellevan.hussar.clouddoc.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.tellevan.hussar.clouddoc.dto.HussarFile;

import org.apache.ibatis.annotations.Param;

public interface CloudDocMapper extends BaseMapper {
    /**
     * 根据附件id获取附件信息
     * @param fileId 附件id
     * @return 附件信息
     */
    HussarFile getFileInfo(@Param("fileId") Long fileId);
}
