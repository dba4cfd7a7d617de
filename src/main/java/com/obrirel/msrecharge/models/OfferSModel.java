package com.obrirel.msrecharge.models;

/**
 * One plan of an operator: its description and amount. Field names match the JSON keys.
 */
public class OfferSModel {
    private String desc;

    private String rs;

    public String getDesc() {
        return desc;
    }

    public String getRs() {
        return rs;
    }
}
