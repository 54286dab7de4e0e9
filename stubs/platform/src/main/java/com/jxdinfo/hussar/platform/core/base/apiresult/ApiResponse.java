/* Stand-in for the host platform, which no reachable registry serves: the platform's API response wrapper. */
package com.jxdinfo.hussar.platform.core.base.apiresult;

public class ApiResponse<T> {
    private final int code;
    private final boolean success;
    private final String msg;
    private final T data;

    private ApiResponse(int code, boolean success, String msg, T data) {
        this.code = code;
        this.success = success;
        this.msg = msg;
        this.data = data;
    }

    public static <T> ApiResponse<T> success(T data) {
        return success(data, "操作成功");
    }

    public static <T> ApiResponse<T> success(T data, String msg) {
        return new ApiResponse<>(200, true, msg, data);
    }

    public static <T> ApiResponse<T> fail(String msg) {
        return new ApiResponse<>(500, false, msg, null);
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
