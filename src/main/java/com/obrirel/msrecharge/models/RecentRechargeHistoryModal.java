/*
 * Holds one row of the recharge-history reply for RecentRechargesFragment and its adapter. All ten
 * fields are private strings without setters, and Gson fills them by reflection from keys of the
 * same name. A key missing from the reply leaves its field null, and amounts and balances are kept
 * as text as received.
 */
package com.obrirel.msrecharge.models;

/**
 * One recharge row. Field names match the JSON keys, so Gson can fill them.
 */
public class RecentRechargeHistoryModal {
    private String recid;

    private String txn_id;

    private String reqdate;

    private String statusdesc;

    private String amount;

    private String txn_clbal;

    private String status;

    private String operatorname;

    private String mobileno;

    private String operator_image;

    public String getRecid() {
        return recid;
    }

    public String getTxn_id() {
        return txn_id;
    }

    public String getReqdate() {
        return reqdate;
    }

    public String getStatusdesc() {
        return statusdesc;
    }

    public String getAmount() {
        return amount;
    }

    public String getTxn_clbal() {
        return txn_clbal;
    }

    public String getStatus() {
        return status;
    }

    public String getOperatorname() {
        return operatorname;
    }

    public String getMobileno() {
        return mobileno;
    }

    public String getOperator_image() {
        return operator_image;
    }
}
