/*
 * Exposes three GET endpoints under /clouddoc/v1 that pass their query parameters straight to
 * CloudDocService. /file/info answers the cloud document platform's callback with file metadata
 * and the viewing user as JSON. /file/url gives the client either a download link or a preview
 * link. /file/download serves the file when called with the fileId and fileToken pair that those
 * download links carry. Only /file/url turns exceptions into a failure response; the other two let
 * them propagate.
 */
package com.tellevan.hussar.clouddoc.controller;

import com.jxdinfo.hussar.platform.core.base.apiresult.ApiResponse;
import com.tellevan.hussar.clouddoc.dto.FileUrl;
import com.tellevan.hussar.clouddoc.dto.WPSFileInfo;
import com.tellevan.hussar.clouddoc.service.CloudDocService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/clouddoc/v1")
@Api(value = "CloudDocController", tags = "在线文档处理")
public class CloudDocController {
    private static final Logger logger = LoggerFactory.getLogger(CloudDocController.class);
    @Resource
    CloudDocService cloudDocService;

    /**
     * 附件服务提供此接口，返回待预览文档的元信息。
     * 以json格式返回，参数：
     *      @param appId 应用id
     *      @param fileId 文档id
     *      @param userId 操作用户id
     *      @param userName 操作用户名称
     */
    @ResponseBody
    @ResponseStatus(HttpStatus.OK)
    @RequestMapping(value = "/file/info", method = RequestMethod.GET)
    @ApiOperation(notes = "fileInfoCallBack", httpMethod = "GET", value = "云文档的回调地址")
    public WPSFileInfo fileInfoCallBack(@ApiParam(name = "_w_third_appid",value = "appId 应用id")
                                            @RequestParam(value = "_w_third_appid", required = false) String appId,
                                        @ApiParam("fileId 文件id")
                                        @RequestParam("x-weboffice-file-id") String fileId,
                                        @ApiParam("userId 登录用户id")
                                            @RequestParam("_w_third_userid") String userId,
                                        @ApiParam("userName 登录用户姓名")
                                            @RequestParam("_w_third_user_name") String userName){

        // The file id is bound as a query parameter despite its header-like name; the service
        // parses it as a long, so a non-numeric id makes this call throw.
        return cloudDocService.fileInfoCallBack(appId, fileId, userId, userName);
    }


    /**
     * GET 下载方法
     * 用于下载文件
     *      @param fileId 文件id
     *      @param fileToken 下载文件token
     */
    @ResponseBody
    @ResponseStatus(HttpStatus.OK)
    @RequestMapping(value = "/file/download", method = RequestMethod.GET)
    @ApiOperation(notes = "fileInfoCallBack", httpMethod = "GET", value = "云文档的回调地址")
    public void downloadFile(HttpServletResponse response,
                             @ApiParam("fileToken 下载文件token")
                                 @RequestParam("fileToken") String fileToken,
                            @ApiParam("fileId 文件id")
                                 @RequestParam("fileId") String fileId){
        // The response object is handed through so the attachment download can write into it; a
        // token that was not issued for this fileId raises HussarException instead.
        cloudDocService.downloadFile(response, fileToken, fileId);
    }

    /**
     * 获取预览编辑url
     *     @param fileId 文件id
     *     @param businessId 业务数据id
     *     @param nodeId 流程节点id
     *     @param taskId 流程任务id
     */
    @ResponseBody
    @ResponseStatus(HttpStatus.OK)
    @RequestMapping(value = "/file/url", method = RequestMethod.GET)
    @ApiOperation(notes = "fileUrl", httpMethod = "GET", value = "获取云文档平台token")
    public ApiResponse<FileUrl> getFileUrl(@ApiParam("fileId 文件id")
                             @RequestParam("fileId") String fileId,
                              @ApiParam("businessId 业务数据id")
                             @RequestParam(value = "businessId",required = false) String businessId,
                              @ApiParam("nodeId 流程节点id")
                             @RequestParam(value = "nodeId",required = false) String nodeId,
                              @ApiParam("taskId 流程任务id")
                             @RequestParam(value = "taskId",required = false) String taskId) {
        try {
            // The kind of link depends on the cloud-doc.enable setting: when disabled, a download
            // link with a freshly issued token comes back; when enabled, a logged-in user is
            // required and a preview link comes back.
            return ApiResponse.success(cloudDocService.getFileUrl(fileId,businessId,nodeId,taskId));
        }catch (Exception ex){
            // Any failure, such as no logged-in user, an unparsable fileId or a rejected preview
            // request, becomes ApiResponse.fail carrying the exception message rather than an
            // error status.
            return ApiResponse.fail(ex.getMessage());
        }
    }


}
