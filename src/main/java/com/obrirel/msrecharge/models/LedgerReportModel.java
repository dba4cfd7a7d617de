package com.obrirel.msrecharge.models;

/**
 * One ledger row; it has exactly the fields of a DMR report row.
 */
public class LedgerReportModel extends DmrReportModel {
}
