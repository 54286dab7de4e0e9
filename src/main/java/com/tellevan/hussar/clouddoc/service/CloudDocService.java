package com.tellevan.hussar.clouddoc.service;

import com.tellevan.hussar.clouddoc.dto.FileUrl;
import com.tellevan.hussar.clouddoc.dto.WPSFileInfo;

import javax.servlet.http.HttpServletResponse;

public interface CloudDocService {

    /**
     * 获取文件回调信息
     * @param appId 应用id
     * @param fileId 文件id
     * @param userId 登录用户id
     * @param userName 登录用户姓名
     * @return 文件信息
     */
    WPSFileInfo fileInfoCallBack(String appId, String fileId, String userId, String userName);

    /**
     * 获取附件预览或下载url
     * @param fileId 文件id
     * @param businessId 业务数据id
     * @param nodeId 流程节点id
     * @param taskId 流程任务ID
     * @return 附件url
     */
    FileUrl getFileUrl(String fileId, String businessId, String nodeId, String taskId);

    /**
     * 下载文件
     * @param response HttpServletResponse响应
     * @param fileToken 公共文件token值
     * @param fileId 公共文件id
     */
    void downloadFile(HttpServletResponse response, String fileToken, String fileId);
}
