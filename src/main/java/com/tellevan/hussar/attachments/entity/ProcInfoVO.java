/*
 * Wraps a list of ProcInfo with an int status code. The procList test expects 200 with rows, and
 * -1 with an empty list for an unknown key.
 */
package com.tellevan.hussar.attachments.entity;

import java.util.List;

/**
 * 流程定义列表
 */
public class ProcInfoVO {
    private int code;
    private List<ProcInfo> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ProcInfo> getData() {
        return data;
    }

    public void setData(List<ProcInfo> data) {
        this.data = data;
    }
}
