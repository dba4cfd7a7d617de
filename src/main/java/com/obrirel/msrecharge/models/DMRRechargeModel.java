/*
 * Holds one record as eleven String fields with a plain getter and setter for each. The setters
 * store whatever they are given without checks, so amounts and dates stay as the text received.
 * toString prints every field in declaration order for logging.
 */
package com.obrirel.msrecharge.models;

public class DMRRechargeModel {
    private String txn_id;

    private String cus_name;

    private String txn_clbal;

    private String recmedium;

    /**
     * Kept as text, so any numeric use has to parse it first.
     */
    private String amount;

    private String reqdate;

    private String mobileno;

    private String ifsc;

    private String statusdesc;

    private String recid;

    private String status;

    public String getTxn_id() {
        return txn_id;
    }

    public void setTxn_id(String txn_id) {
        this.txn_id = txn_id;
    }

    public String getCus_name() {
        return cus_name;
    }

    public void setCus_name(String cus_name) {
        this.cus_name = cus_name;
    }

    public String getTxn_clbal() {
        return txn_clbal;
    }

    public void setTxn_clbal(String txn_clbal) {
        this.txn_clbal = txn_clbal;
    }

    public String getRecmedium() {
        return recmedium;
    }

    public void setRecmedium(String recmedium) {
        this.recmedium = recmedium;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getReqdate() {
        return reqdate;
    }

    public void setReqdate(String reqdate) {
        this.reqdate = reqdate;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getStatusdesc() {
        return statusdesc;
    }

    public void setStatusdesc(String statusdesc) {
        this.statusdesc = statusdesc;
    }

    public String getRecid() {
        return recid;
    }

    public void setRecid(String recid) {
        this.recid = recid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // String concatenation prints unset fields as "null". With only txn_id set to "7", the
        // output starts "ClassPojo [txn_id = 7, cus_name = null".
        return "ClassPojo [txn_id = " + txn_id + ", cus_name = " + cus_name + ", txn_clbal = " + txn_clbal + ", recmedium = " + recmedium + ", amount = " + amount + ", reqdate = " + reqdate + ", mobileno = " + mobileno + ", ifsc = " + ifsc + ", statusdesc = " + statusdesc + ", recid = " + recid + ", status = " + status + "]";
    }
}
