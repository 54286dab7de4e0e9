/*
 * Pairs a link with its kind; the service sets 1 for download and 2 for preview.
 */
package com.tellevan.hussar.clouddoc.dto;

public class FileUrl {
    /**
     * 1 下载链接 2 wps预览链接
     */
    public int urlType;

    public String url;

    public FileUrl(){

    }

    public FileUrl(int urlType, String url) {
        this.urlType = urlType;
        this.url = url;
    }
}
