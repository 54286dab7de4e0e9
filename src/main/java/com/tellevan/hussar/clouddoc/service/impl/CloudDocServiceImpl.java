/*
 * Builds the links and metadata that serve stored attachments through the WPS cloud document
 * service. getFileUrl returns either a download URL or, when cloud-doc.enable is true, a preview
 * URL obtained through WpsUtil for the current user. Each download URL carries a random UUID token
 * recorded in fileTokens against its fileId, and downloadFile serves a request only when the token
 * maps to that same id, so a link must be generated before it is used. The WPS app token lives in
 * one static field shared by all threads and is refreshed when a preview call reports it expired.
 */
package com.tellevan.hussar.clouddoc.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jxdinfo.hussar.common.security.BaseSecurityUtil;
import com.jxdinfo.hussar.common.security.SecurityUser;
import com.jxdinfo.hussar.support.exception.HussarException;
import com.jxdinfo.hussar.support.oss.core.support.service.AttachmentManagerService;
import com.tellevan.hussar.clouddoc.dao.CloudDocMapper;
import com.tellevan.hussar.clouddoc.dto.FileInfo;
import com.tellevan.hussar.clouddoc.dto.FileUrl;
import com.tellevan.hussar.clouddoc.dto.FileUser;
import com.tellevan.hussar.clouddoc.dto.FileUserAcl;
import com.tellevan.hussar.clouddoc.dto.FileWaterMark;
import com.tellevan.hussar.clouddoc.dto.HussarFile;
import com.tellevan.hussar.clouddoc.dto.WPSFileInfo;
import com.tellevan.hussar.clouddoc.service.CloudDocService;
import com.tellevan.hussar.clouddoc.util.WpsUtil;

import java.io.File;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class CloudDocServiceImpl implements CloudDocService {

    private static Logger logger = LoggerFactory.getLogger(CloudDocServiceImpl.class);
    /**
     * Starts null and is set only after a preview call returns invalidAppToken; volatile lets
     * other request threads see the refreshed value.
     */
    private static volatile String token = null;

    @Resource
    private CloudDocMapper cloudDocMapper;
    @Resource
    AttachmentManagerService attachmentManagerService;

    /**
     * 是否启用 WPS 云文档
     */
    @Value("${cloud-doc.enable:false}")
    private Boolean cloudDocEnable;

    @Value("${cloud-doc.appid: }")
    private String appId;

    @Value("${cloud-doc.appkey: }")
    private String appKey;

    @Value("${cloud-doc.cloudDocUrl: }")
    private String cloudDocUrl;

    @Value("${cloud-doc.downloadUrl: }")
    private String downloadUrl;

    /**
     * Must equal the controller's /clouddoc/v1 plus /file/download mapping; downloadUrl is
     * prefixed to it, so that base must address the host serving the controller.
     */
    private final String downloadApi = "/clouddoc/v1/file/download";

    /**
     * 已签发的下载token及其文件id
     */
    private final Map<String, String> fileTokens = new ConcurrentHashMap<>();

    /**
     * token失效错误码
     */
    private int invalidAppToken = 10102026;

    /**
     * 1 下载链接
     */
    private final int URL_TYPE_DOWNLOAD = 1;

    /**
     * 2 wps预览链接
     */
    private final int URL_TYPE_PREVIEW = 2;

    /**
     * 3 wps编辑链接
     */
    private final int URL_TYPE_EDIT = 3;


    /**
     * The appid is only logged, and the returned user is always granted read permission whoever
     * asks.
     */
    @Override
    public WPSFileInfo fileInfoCallBack(String appid, String fileId, String userId, String userName) {

        logger.info("fileInfoCallBack: appid:"+appid+",fileId:"+fileId);
        WPSFileInfo wpsFileInfo = new WPSFileInfo();

        // Building the metadata issues a new download link, so each callback adds another entry to
        // fileTokens.
        FileInfo fileInfo = getFileInfo(fileId, userName);
        wpsFileInfo.setFile(fileInfo);

        FileUser fileUser = new FileUser();
        fileUser.setId(userId);
        fileUser.setName(userName);
        fileUser.setPermission("read");
        wpsFileInfo.setUser(fileUser);
        logger.info(JSONObject.toJSONString(wpsFileInfo));
        return wpsFileInfo;
    }

    /**
     * 获取本地文件的元信息
     * @param fileId 文件Id
     * @param userName 登录用户姓名
     * @return 文件信息
     */
    private FileInfo getFileInfo(String fileId, String userName){
        // Long.parseLong throws NumberFormatException for a non-numeric id; if no record matches,
        // the mapper returns null and the next line throws NullPointerException.
        HussarFile hussarFile = cloudDocMapper.getFileInfo(Long.parseLong(fileId));
        // The size is read from disk at attachmentDir + fileId + "." + type, so the directory must
        // end with a separator; for example dir /data/att/, id 42 and type docx give
        // /data/att/42.docx. File.length() yields 0 when that file is absent.
        File tempFile = new File(hussarFile.getAttachmentDir()+fileId+"."+hussarFile.getAttachmentType());
        FileInfo fileInfo = new FileInfo();
        fileInfo.setId(fileId);
        fileInfo.setName(hussarFile.getAttachmentName());
        fileInfo.setSize(tempFile.length());
        fileInfo.setPreview_pages(0);
        fileInfo.setCreator(hussarFile.getUploadPer());
        // Both timestamps are the current time in epoch seconds (milliseconds divided by 1000)
        // rather than the stored upload time, and the version stays fixed at 1.
        fileInfo.setCreate_time(new Date().getTime()/1000);
        fileInfo.setModifier(hussarFile.getUploadPer());
        fileInfo.setModify_time(new Date().getTime()/1000);
        fileInfo.setVersion(1);
        fileInfo.setDownload_url(getDownloadUrl(fileId));

        FileUserAcl userAcl = getUserAcl();
        fileInfo.setUser_acl(userAcl);
        FileWaterMark waterMark = getWaterMark(userName);
        fileInfo.setWatermark(waterMark);
        return fileInfo;
    }

    /**
     * 获取user_acl
     */
    private FileUserAcl getUserAcl(){
        FileUserAcl userAcl = new FileUserAcl();
        // The flags use 0 and 1: rename and history get 0, while copy, export and print get 1.
        userAcl.setRename(0);
        userAcl.setHistory(0);
        userAcl.setCopy(1);
        userAcl.setExport(1);
        userAcl.setPrint(1);
        return userAcl;
    }

    /**
     * 获取水印信息
     * @param userName 用户名称
     */
    private FileWaterMark getWaterMark(String userName){
        FileWaterMark waterMark = new FileWaterMark();
        waterMark.setType(0);
        // The watermark text is the user name passed in from the callback, so each viewer sees
        // their own name on the document.
        waterMark.setValue(userName);
        waterMark.setFillstyle("rgba( 192, 192, 192, 0.6 )");
        waterMark.setFont("bold 20px Serif");
        waterMark.setRotate(-0.7853982);
        waterMark.setHorizontal(50);
        waterMark.setVertical(100);
        return waterMark;
    }

    /**
     * 获取附件预览或下载url
     * @param fileId 文件id
     * @return wps预览链接或下载链接
     */
    @Override
    public FileUrl getFileUrl(String fileId, String businessId, String nodeId, String taskId){
        // Unboxes the configured Boolean, which defaults to false; the preview path receives
        // businessId and nodeId, and the download path gets urlType 1.
        if(cloudDocEnable){
            return  getPreviewFileUrl( fileId, businessId, nodeId);
        }else {
            return new FileUrl(URL_TYPE_DOWNLOAD,getDownloadUrl(fileId));
        }
    }


    /**
     * 下载文件
     * @param response HttpServletResponse响应
     * @param fileToken 公共文件token值
     * @param fileId 公共文件id
     */
    @Override
    public void downloadFile(HttpServletResponse response, String fileToken, String fileId){
        // Passes only when the token was issued by getDownloadUrl for this exact fileId.
        if(checkToken(fileToken, fileId)){
            attachmentManagerService.fileDownload(response, Long.valueOf(fileId));
        }else {
            throw new HussarException(-1, "文件token无效");
        }


    }

    /**
     * 校验token：须是为该文件签发的下载token
     * @param token 文件token
     * @param fileId 文件id
     * @return token是否有效
     */
    private boolean checkToken(String token, String fileId){
        // An unknown token looks up null and a token issued for another file maps to a different
        // id; both cases compare unequal and return false.
        return fileId.equals(fileTokens.get(token));
    }

    /**
     * 构建文件下载链接
     * @param fileId 文件id
     * @return 文件下载链接
     */
    private String getDownloadUrl(String fileId){
        // A random UUID gives each link its own token; for example fileId 42 yields downloadUrl +
        // "/clouddoc/v1/file/download?fileId=42&fileToken=" + the UUID.
        String fileToken = UUID.randomUUID().toString();
        fileTokens.put(fileToken, fileId);
        return downloadUrl+downloadApi+"?fileId="+fileId+"&fileToken="+fileToken;
    }

    /**
     * 获取wps预览链接
     *     @param fileId 文件id
     *     @param businessId 业务数据id
     *     @param nodeId 流程节点id
     */
    public FileUrl getPreviewFileUrl(String fileId, String businessId, String nodeId) {
        // Needs a logged-in user, or the else branch throws; the initial userId and userName
        // values are overwritten on the only branch that uses them.
        SecurityUser securityUser = BaseSecurityUtil.getUser();
        String userId = "654321";
        String userName = "蜂巢用户";
        if(securityUser != null) {
            userId = String.valueOf(securityUser.getId());
            userName = securityUser.getUserName();
            String failMsg = "获取WPS的url失败，请联系管理员";
            HussarFile hussarFile = cloudDocMapper.getFileInfo(Long.parseLong(fileId));
            String attachmentExt = hussarFile.getAttachmentType();

            // The first call uses the shared token, which stays null until a refresh has happened;
            // the reply is JSON holding a result code and data.link.
            String urlResult = WpsUtil.getPreviewUrl(token, fileId, appKey, appId, cloudDocUrl, userId, userName, attachmentExt);
            logger.info("urlResult: " + urlResult);
            JSONObject viewUrlResult = JSON.parseObject(urlResult);
            // When the result equals invalidAppToken, a new token is fetched, stored in the static
            // field for later calls, and the request is retried once.
            if (viewUrlResult.getIntValue("result") == invalidAppToken) {// token失效
                // 重新获取token
                try {
                    logger.info("urlResult（之前token失效）: " + urlResult);
                    token = WpsUtil.getToken(cloudDocUrl, appId, appKey, true);
                } catch (Exception e) {
                    logger.error("获取token失败,{}", e.getMessage());
                    throw new HussarException(-1, failMsg);
                }
                urlResult = WpsUtil.getPreviewUrl(token, fileId, appKey, appId, cloudDocUrl, userId, userName, attachmentExt);
                viewUrlResult = JSON.parseObject(urlResult);
            }
            // Any non-zero result left after the possible retry, including a second expiry, fails
            // with the generic message.
            if (viewUrlResult.getIntValue("result") != 0) {
                throw new HussarException(-1, failMsg);
            }
            // Returns the WPS link with urlType 2.
            return new FileUrl(URL_TYPE_PREVIEW,viewUrlResult.getJSONObject("data").getString("link"));
        }else {
            throw new HussarException(-1, "未获取到用户信息");
        }
    }
}
