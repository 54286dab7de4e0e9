/*
 * The user part of the callback answer: an id, a name and a permission string, which the file-info
 * test expects to be "read".
 */
package com.tellevan.hussar.clouddoc.dto;

/**
 * 回调中的用户信息
 */
public class FileUser {
    public String id;
    public String name;
    public String permission;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }
}
