/*
 * Holds one report record as thirteen String fields with a plain getter and setter for each.
 * Opening and closing balances, credit and debit amounts, time, type and customer details are all
 * stored as text. No method checks or links them, so a closing balance is never computed from the
 * other values here. toString lists every field for logging.
 */
package com.obrirel.msrecharge.models;

public class DmrReportModel {
    private String txn_agentid;

    private String cus_type;

    private String txn_crdt;

    private String cus_id;

    private String cus_mobile;

    private String txn_fromto;

    private String txn_id;

    /**
     * The debit amount is text like the credit and balance fields. Any arithmetic across them has
     * to parse each one.
     */
    private String txn_dbdt;

    private String txn_clbal;

    private String cus_name;

    private String txn_type;

    private String txn_time;

    /**
     * No check ties this opening balance to the closing balance. With opbal "100", crdt "50" and
     * clbal "90", all three are stored as given.
     */
    private String txn_opbal;

    public String getTxn_agentid() {
        return txn_agentid;
    }

    public void setTxn_agentid(String txn_agentid) {
        this.txn_agentid = txn_agentid;
    }

    public String getCus_type() {
        return cus_type;
    }

    public void setCus_type(String cus_type) {
        this.cus_type = cus_type;
    }

    public String getTxn_crdt() {
        return txn_crdt;
    }

    public void setTxn_crdt(String txn_crdt) {
        this.txn_crdt = txn_crdt;
    }

    public String getCus_id() {
        return cus_id;
    }

    public void setCus_id(String cus_id) {
        this.cus_id = cus_id;
    }

    public String getCus_mobile() {
        return cus_mobile;
    }

    public void setCus_mobile(String cus_mobile) {
        this.cus_mobile = cus_mobile;
    }

    public String getTxn_fromto() {
        return txn_fromto;
    }

    public void setTxn_fromto(String txn_fromto) {
        this.txn_fromto = txn_fromto;
    }

    public String getTxn_id() {
        return txn_id;
    }

    public void setTxn_id(String txn_id) {
        this.txn_id = txn_id;
    }

    public String getTxn_dbdt() {
        return txn_dbdt;
    }

    public void setTxn_dbdt(String txn_dbdt) {
        this.txn_dbdt = txn_dbdt;
    }

    public String getTxn_clbal() {
        return txn_clbal;
    }

    public void setTxn_clbal(String txn_clbal) {
        this.txn_clbal = txn_clbal;
    }

    public String getCus_name() {
        return cus_name;
    }

    public void setCus_name(String cus_name) {
        this.cus_name = cus_name;
    }

    public String getTxn_type() {
        return txn_type;
    }

    public void setTxn_type(String txn_type) {
        this.txn_type = txn_type;
    }

    public String getTxn_time() {
        return txn_time;
    }

    public void setTxn_time(String txn_time) {
        this.txn_time = txn_time;
    }

    public String getTxn_opbal() {
        return txn_opbal;
    }

    public void setTxn_opbal(String txn_opbal) {
        this.txn_opbal = txn_opbal;
    }

    @Override
    public String toString() {
        // Unset fields print as "null" because of string concatenation. The fields appear in
        // declaration order, starting with txn_agentid.
        return "ClassPojo [txn_agentid = " + txn_agentid + ", cus_type = " + cus_type + ", txn_crdt = " + txn_crdt + ", cus_id = " + cus_id + ", cus_mobile = " + cus_mobile + ", txn_fromto = " + txn_fromto + ", txn_id = " + txn_id + ", txn_dbdt = " + txn_dbdt + ", txn_clbal = " + txn_clbal + ", cus_name = " + cus_name + ", txn_type = " + txn_type + ", txn_time = " + txn_time + ", txn_opbal = " + txn_opbal + "]";
    }
}
