/*
 * Response body of the file-info callback, pairing file metadata with the viewing user; the
 * service fills both parts before returning it.
 */
package com.tellevan.hussar.clouddoc.dto;

/**
 * 文件回调信息
 */
public class WPSFileInfo {
    /**
     * 文件信息
     */
    private FileInfo file;
    /**
     * 用户信息
     */
    private FileUser user;

    public FileInfo getFile() {
        return file;
    }

    public void setFile(FileInfo file) {
        this.file = file;
    }

    public FileUser getUser() {
        return user;
    }

    public void setUser(FileUser user) {
        this.user = user;
    }
}
