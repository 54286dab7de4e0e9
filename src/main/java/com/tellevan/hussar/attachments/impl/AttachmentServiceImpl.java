/*
 * Implements the attachment-layout service on the master data source. Writes take a batch of
 * designs and pass each one to the mapper inside one transaction. getAttachmentByProcDefId returns
 * the stored designs for a process definition; when there are none, it builds placeholder rows
 * from the Activiti BPMN model, one per named activity for each matching process row.
 * getAttachment picks permission flags for a task: a config switch, the task id and a done tag
 * choose between fixed defaults and the first stored design matching the task's definition, node
 * and attachment type. Both list queries signal an empty result with code -1.
 */
package com.tellevan.hussar.attachments.impl;

import com.baomidou.dynamic.datasource.annotation.DSTransactional;
import com.jxdinfo.hussar.base.config.baseconfig.service.ISysBaseConfigService;
import com.jxdinfo.hussar.platform.core.base.apiresult.ApiResponse;
import com.jxdinfo.hussar.platform.core.utils.StringUtil;
import com.jxdinfo.hussar.support.datasource.annotations.HussarDs;
import com.tellevan.hussar.attachments.dao.AttachmentMapper;
import com.tellevan.hussar.attachments.entity.AttachmentDesign;
import com.tellevan.hussar.attachments.entity.AttachmentDesignDTO;
import com.tellevan.hussar.attachments.entity.AttachmentDesignVO;
import com.tellevan.hussar.attachments.entity.ProcInfo;
import com.tellevan.hussar.attachments.entity.ProcInfoVO;
import com.tellevan.hussar.attachments.service.AttachmentService;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.activiti.bpmn.model.Activity;
import org.activiti.bpmn.model.BpmnModel;
import org.activiti.bpmn.model.FlowElement;
import org.activiti.bpmn.model.SubProcess;
import org.activiti.engine.RepositoryService;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service("attachments.AttachmentServiceImpl")
@HussarDs("master")
public class AttachmentServiceImpl
        implements AttachmentService
{
    @Resource
    private AttachmentMapper attachmentMapper;
    /**
     * Lazy, so the Activiti repository service is resolved on first use; it is only needed to read
     * BPMN models when no designs are stored.
     */
    @Resource
    @Lazy
    private RepositoryService repositoryService;
    @Resource
    private ISysBaseConfigService sysBaseConfigService;

    @Override
    @DSTransactional
    public ApiResponse<String> add(AttachmentDesignVO attachmentDesignVO) {
        // All inserts run inside the one @DSTransactional call, so an exception on any row rolls
        // back the earlier ones. An empty list writes nothing and still reports success.
        for (AttachmentDesign attachmentDesign : attachmentDesignVO.getData()) {
            attachmentMapper.insertAttDesign(attachmentDesign);
        }

        return ApiResponse.success("新增附件分组信息成功");
    }

    @Override
    @DSTransactional
    public ApiResponse<String> alter(AttachmentDesignVO attachmentDesignVO) {
        // Same per-row loop as add, with each row going through the update statement.
        for (AttachmentDesign attachmentDesign : attachmentDesignVO.getData()) {
            attachmentMapper.alterAttDesign(attachmentDesign);
        }
        return ApiResponse.success("更改附件分组信息成功");
    }

    @Override
    @DSTransactional
    public ApiResponse<String> del(AttachmentDesign attachmentDesign) {
        // Success is reported without checking how many rows the delete matched.
        attachmentMapper.delAttDesign(attachmentDesign);
        return ApiResponse.success("删除附件分组信息成功");
    }

    @Override
    @DSTransactional
    public AttachmentDesignVO getAttachmentByProcDefId(String procDefId) {
        AttachmentDesignVO attachmentDesignVO = new AttachmentDesignVO();
        // The mapper's list becomes the response list, and placeholder rows are appended to it
        // below, so it must be mutable.
        List<AttachmentDesign> attachmentDesigns = attachmentMapper.getAttDesignByProcDefId(procDefId);
        attachmentDesignVO.setData(attachmentDesigns);
        attachmentDesignVO.setCode(200);
        // Placeholders are built only when nothing is stored; if any design exists for this
        // definition, the stored rows are returned as they are.
        if (attachmentDesigns.isEmpty()) {

            //取出模型文件
             BpmnModel bpmnModel = repositoryService.getBpmnModel(procDefId);
            org.activiti.bpmn.model.Process process = bpmnModel.getMainProcess();
            Collection<FlowElement> elements = process.getFlowElements();

            //取出使用的流程信息
            List<Map<String, String>> procList = attachmentMapper.getProcInfo(procDefId);
            // Each process row multiplies the activity rows. For example, 2 rows from getProcInfo
            // and a model with one named user task plus a named subprocess holding 2 named
            // activities give 2 × 3 = 6 placeholders. Each placeholder takes its procDefId from
            // the row's id column, not from the argument.
            for (Map<String, String> map : procList) {
                //解析数据，键名取不到时再取小写键名
                for (FlowElement element : elements) {
                    // Unnamed elements and non-activities such as sequence flows, gateways and
                    // events are skipped.
                    if(StringUtil.isNotEmpty(element.getName()) && element instanceof Activity){
                        // A named subprocess gets no row of its own; its direct named activities
                        // are listed instead. A subprocess nested inside it counts as an activity
                        // and gets a row, but its children are not visited.
                        if(element instanceof SubProcess){
                            SubProcess subProcess = (SubProcess) element;
                            if(!subProcess.getFlowElements().isEmpty()){
                                for(FlowElement flowElement :subProcess.getFlowElements()){
                                    if(StringUtil.isNotEmpty(flowElement.getName()) && flowElement instanceof Activity){
                                        AttachmentDesign attachmentDesign = new AttachmentDesign();
                                        attachmentDesign.setProcDefId(map.get("id"));
                                        // Falls back to the lowercased key when the mixed-case one
                                        // is absent, covering result maps whose column labels come
                                        // back in lower case.
                                        attachmentDesign.setProcKey(map.get("procDefKey")==null?map.get("procDefKey".toLowerCase()):map.get("procDefKey"));
                                        attachmentDesign.setProcName(map.get("procName")==null?map.get("procName".toLowerCase()):map.get("procName"));
                                        attachmentDesign.setNodeId(flowElement.getId());
                                        attachmentDesign.setNodeName(flowElement.getName());
                                        // Placeholder defaults: attachment type and name are
                                        // marked unknown, show and download are allowed, upload
                                        // and delete are denied, and code "0" matches the
                                        // non-stored defaults in getAttachment.
                                        attachmentDesign.setAttTypeCode("未知");
                                        attachmentDesign.setAttName("未知");
                                        attachmentDesign.setCanDelete(0);
                                        attachmentDesign.setCanDownload(1);
                                        attachmentDesign.setCanShow(1);
                                        attachmentDesign.setCanUpload(0);
                                        attachmentDesign.setCode("0");
                                        attachmentDesigns.add(attachmentDesign);
                                    }

                                }
                            }
                        }else {
                            AttachmentDesign attachmentDesign = new AttachmentDesign();
                            attachmentDesign.setProcDefId(map.get("id"));
                            attachmentDesign.setProcKey(map.get("procDefKey")==null?map.get("procDefKey".toLowerCase()):map.get("procDefKey"));
                            attachmentDesign.setProcName(map.get("procName")==null?map.get("procName".toLowerCase()):map.get("procName"));
                            attachmentDesign.setNodeId(element.getId());
                            attachmentDesign.setNodeName(element.getName());
                            attachmentDesign.setAttTypeCode("未知");
                            attachmentDesign.setAttName("未知");
                            attachmentDesign.setCanDelete(0);
                            attachmentDesign.setCanDownload(1);
                            attachmentDesign.setCanShow(1);
                            attachmentDesign.setCanUpload(0);
                            attachmentDesign.setCode("0");
                            attachmentDesigns.add(attachmentDesign);
                        }
                    }
                }

            }
            attachmentDesignVO.setData(attachmentDesigns);
            attachmentDesignVO.setCode(200);
        }
        return attachmentDesignVO;
    }

    @Override
    @DSTransactional
    public AttachmentDesign getAttachment(AttachmentDesignDTO attachmentDesignDto) {
        // A value of "1" sends every request to the fixed defaults below, whatever the task. Any
        // other value, including null, allows a per-node lookup when a task id is given.
        String attDesign = sysBaseConfigService.getSysBaseConfig("att_design").getConfigValue();
       AttachmentDesign attachmentDesign = new AttachmentDesign();
        if ("1".equals(attDesign)||StringUtils.isEmpty(attachmentDesignDto.getTaskId())) {//不按节点控制或没有任务时走这里
            // With no done tag, the caller is treated as unrestricted and gets all four
            // permissions.
            if(StringUtils.isEmpty(attachmentDesignDto.getDoneTag())){
                attachmentDesign.setTag("不控制附件权限");
                attachmentDesign.setCanDelete(1);
                attachmentDesign.setCanDownload(1);
                attachmentDesign.setCanShow(1);
                attachmentDesign.setCanUpload(1);
                attachmentDesign.setCode("0");
            }else {
                // Done tags "1" and "3" only change the tag text. Any other non-empty value leaves
                // the tag unset, and all of them get the same read-only flags.
                if("1".equals(attachmentDesignDto.getDoneTag())){
                    attachmentDesign.setTag("已办任务");
                }else if("3".equals(attachmentDesignDto.getDoneTag())){
                    attachmentDesign.setTag("抄送任务");
                }
                attachmentDesign.setCanDelete(0);
                attachmentDesign.setCanDownload(1);
                attachmentDesign.setCanShow(1);
                attachmentDesign.setCanUpload(0);
                attachmentDesign.setCode("0");
            }
        } else {
            // When no row exists for the task id, it is treated as a finished task and gets
            // read-only flags.
            List<Map<String, String>> procInstList = attachmentMapper.getTaskInst(attachmentDesignDto.getTaskId());
            if (procInstList.isEmpty()) {
                attachmentDesign.setTag("已办任务");
                attachmentDesign.setCanDelete(0);
                attachmentDesign.setCanDownload(1);
                attachmentDesign.setCanShow(1);
                attachmentDesign.setCanUpload(0);
                attachmentDesign.setCode("0");
            } else {
                // Only the first row is used when the task query returns several.
                Map<String, String> procInstInfo = procInstList.get(0);
                // The task's process definition and node key, read with the same lowercase
                // fallback, plus the requested attachment type select the stored design.
                List<AttachmentDesign> attachmentDesignList =attachmentMapper.getAttDesign(procInstInfo.get("procDefId")==null?procInstInfo.get("procDefId".toLowerCase()):procInstInfo.get("procDefId"),
                        procInstInfo.get("taskDefKey")==null?procInstInfo.get("taskDefKey".toLowerCase()):procInstInfo.get("taskDefKey"),attachmentDesignDto.getAttTypeCode());
                if (attachmentDesignList.isEmpty()) {
                    attachmentDesign.setTag("待办任务未指定");
                    attachmentDesign.setCanDelete(0);
                    attachmentDesign.setCanDownload(1);
                    attachmentDesign.setCanShow(1);
                    attachmentDesign.setCanUpload(0);
                    attachmentDesign.setCode("0");
                } else {
                    // The stored row keeps its own permission flags; only tag and code are
                    // overwritten. Code "1" is what tells it apart from the defaults, which all
                    // carry "0".
                    attachmentDesign = attachmentDesignList.get(0);
                    attachmentDesign.setTag("待办任务");
                    attachmentDesign.setCode("1");
                }
            }
        }
        return attachmentDesign;
    }

    @Override
    public ProcInfoVO getProcList(String procKey) {
        ProcInfoVO procInfoVO = new ProcInfoVO();
        // Data is set even when empty, so callers must check the code: -1 for no rows, 200
        // otherwise.
        List<ProcInfo> procInfos = attachmentMapper.getProcHistoryInfo(procKey);
        procInfoVO.setCode(200);
        procInfoVO.setData(procInfos);
        if(procInfos.size()==0){
            procInfoVO.setCode(-1);
        }
        return procInfoVO;
    }

    @Override
    public ProcInfoVO getModel() {
        ProcInfoVO procInfoVO = new ProcInfoVO();
        // Same result convention as getProcList: the model list with code 200, or an empty list
        // with code -1.
        List<ProcInfo> procInfos = attachmentMapper.getModel();
        procInfoVO.setCode(200);
        procInfoVO.setData(procInfos);
        if(procInfos.size()==0){
            procInfoVO.setCode(-1);
        }
        return procInfoVO;
    }
}
