/*
 * Holds one operator entry as five String fields with a plain getter and setter for each, stored
 * without checks. toString prints all five for logging.
 */
package com.obrirel.msrecharge.models;

public class MobileRechargeModal {
    private String apisource;

    private String opid;

    private String opcode;

    private String operatorname;

    private String operator_type;

    public String getApisource() {
        return apisource;
    }

    public void setApisource(String apisource) {
        this.apisource = apisource;
    }

    public String getOpid() {
        return opid;
    }

    public void setOpid(String opid) {
        this.opid = opid;
    }

    public String getOpcode() {
        return opcode;
    }

    public void setOpcode(String opcode) {
        this.opcode = opcode;
    }

    public String getOperatorname() {
        return operatorname;
    }

    public void setOperatorname(String operatorname) {
        this.operatorname = operatorname;
    }

    public String getOperator_type() {
        return operator_type;
    }

    public void setOperator_type(String operator_type) {
        this.operator_type = operator_type;
    }

    @Override
    public String toString() {
        // Unset fields print as "null". With only opid "3" set, the output begins "ClassPojo
        // [apisource = null, opid = 3".
        return "ClassPojo [apisource = " + apisource + ", opid = " + opid + ", opcode = " + opcode + ", operatorname = " + operatorname + ", operator_type = " + operator_type + "]";
    }
}
