/*
 * The user's rights on the document as sent in the callback, each an int with 1 for allowed and 0
 * for not allowed. The field names are the JSON keys, and the file-info test expects rename to be
 * 0.
 */
package com.tellevan.hussar.clouddoc.dto;

/**
 * 用户对文档的操作权限，1 允许 0 不允许
 */
public class FileUserAcl {
    public int rename;
    public int history;
    public int copy;
    public int export;
    public int print;

    public void setRename(int rename) {
        this.rename = rename;
    }

    public void setHistory(int history) {
        this.history = history;
    }

    public void setCopy(int copy) {
        this.copy = copy;
    }

    public void setExport(int export) {
        this.export = export;
    }

    public void setPrint(int print) {
        this.print = print;
    }
}
