package com.obrirel.msrecharge.models;

/**
 * One account under the logged-in one. Field names match the JSON keys, so Gson can fill them.
 */
public class UserListModel {
    private String cus_id;

    private String cus_name;

    private String cus_mobile;

    private String clbal;

    public String getCus_id() {
        return cus_id;
    }

    public String getCus_name() {
        return cus_name;
    }

    public String getCus_mobile() {
        return cus_mobile;
    }

    public String getClbal() {
        return clbal;
    }
}
