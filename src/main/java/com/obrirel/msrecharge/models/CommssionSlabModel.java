package com.obrirel.msrecharge.models;

/**
 * The commission on one operator for the account's type. Field names match the JSON keys.
 */
public class CommssionSlabModel {
    private String operatorname;

    private String packcomm_comm;

    public String getOperatorname() {
        return operatorname;
    }

    public String getPackcomm_comm() {
        return packcomm_comm;
    }
}
