/*
 * Loads one of five account reports into a single list, or opens the day-book screen. Each report
 * button calls report with its tag. report picks the matching ShreeaainathApiCalls method, sends
 * the stored account id, and passes the same tag, which comes back in onAPICallCompleteListner.
 * There the tag chooses the model class for the generic rows helper and the adapter type. A new
 * adapter then replaces whatever the list showed before, and the list has no adapter until the
 * first reply arrives.
 */
package com.obrirel.msrecharge.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obrirel.msrecharge.R;
import com.obrirel.msrecharge.UserdayBookReportactivity;
import com.obrirel.msrecharge.adapters.CommissionSlabAdapter;
import com.obrirel.msrecharge.adapters.DMRRechargesAdapter;
import com.obrirel.msrecharge.adapters.DmrReportAdapter;
import com.obrirel.msrecharge.adapters.FundRecHistoryAdapter;
import com.obrirel.msrecharge.adapters.LedgerReportAdapter;
import com.obrirel.msrecharge.models.CommssionSlabModel;
import com.obrirel.msrecharge.models.DMRRechargeModel;
import com.obrirel.msrecharge.models.DmrReportModel;
import com.obrirel.msrecharge.models.FundReceiveModel;
import com.obrirel.msrecharge.models.LedgerReportModel;
import com.obrirel.msrecharge.network.ShreeaainathApiCalls;
import com.obrirel.msrecharge.utils.AppCommonMethods;
import com.obrirel.msrecharge.utils.AppPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in account's reports: each button loads one report into the page's list through
 * its own adapter; Day Book opens its own screen.
 */
public class ReportFragment extends Fragment implements ShreeaainathApiCalls.OnAPICallCompleteListener, View.OnClickListener {

    /**
     * These tags tie each request to its reply. The callback compares them ignoring case, so they
     * must stay distinct when case is ignored.
     */
    public static final String LEDGER_REPORT = "LEDGER_REPORT";
    public static final String FUND_RECEIVE = "FUND_RECEIVE";
    public static final String DMR_REPORT = "DMR_REPORT";
    public static final String DMR_HISTORY = "DMR_HISTORY";
    public static final String COMMISSION = "COMMISSION";
    Context mContext;
    RecyclerView recyclerView;
    Button btnLedger, btnFundReceive, btnDmrReport, btnDmrHistory, btnCommission, btnDayBook;
    /**
     * Read from AppPrefs once when the view is created, and sent with every report request.
     */
    String cus_id;
    private int page;
    private String title;

    // newInstance constructor for creating fragment with arguments
    public static ReportFragment newInstance(int page, String title) {
        ReportFragment fragmentFirst = new ReportFragment();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    // Store instance variables based on arguments passed
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");
    }

    // Inflate the view for the fragment based on layout XML
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        mContext = getContext();
        cus_id = AppPrefs.getStringPref("cus_id", mContext);
        btnLedger = view.findViewById(R.id.btnLedger);
        btnFundReceive = view.findViewById(R.id.btnFundReceive);
        btnDmrReport = view.findViewById(R.id.btnDmrReport);
        btnDmrHistory = view.findViewById(R.id.btnDmrHistory);
        btnCommission = view.findViewById(R.id.btnCommission);
        btnDayBook = view.findViewById(R.id.btnDayBook);
        btnLedger.setOnClickListener(this);
        btnFundReceive.setOnClickListener(this);
        btnDmrReport.setOnClickListener(this);
        btnDmrHistory.setOnClickListener(this);
        btnCommission.setOnClickListener(this);
        btnDayBook.setOnClickListener(this);
        // No adapter is set here. The list stays blank until a report reply sets one.
        recyclerView = view.findViewById(R.id.rvReport);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        return view;
    }

    @Override
    public void onClick(View v) {
        // Day Book is the only button that does not go through report, so it opens its screen
        // without a network check.
        switch (v.getId()) {
            case R.id.btnLedger:
                report(LEDGER_REPORT);
                break;
            case R.id.btnFundReceive:
                report(FUND_RECEIVE);
                break;
            case R.id.btnDmrReport:
                report(DMR_REPORT);
                break;
            case R.id.btnDmrHistory:
                report(DMR_HISTORY);
                break;
            case R.id.btnCommission:
                report(COMMISSION);
                break;
            case R.id.btnDayBook:
                startActivity(new Intent(mContext, UserdayBookReportactivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The tag is both the tag the request carries and the choice of endpoint.
     */
    private void report(String tag) {
        if (new AppCommonMethods(mContext).isNetworkAvailable()) {
            ShreeaainathApiCalls shreeaainathApiCalls = new ShreeaainathApiCalls(mContext, tag, this);
            if (tag.equals(LEDGER_REPORT)) {
                shreeaainathApiCalls.ledgerReport(cus_id);
            } else if (tag.equals(FUND_RECEIVE)) {
                shreeaainathApiCalls.fundReceiveReport(cus_id);
            } else if (tag.equals(DMR_REPORT)) {
                shreeaainathApiCalls.dmrReport(cus_id);
            } else if (tag.equals(DMR_HISTORY)) {
                shreeaainathApiCalls.dmrHistory(cus_id);
            } else {
                shreeaainathApiCalls.commissionSlab(cus_id);
            }
        } else {
            Toast.makeText(mContext, "Internet Error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAPICallCompleteListner(Object object, String requestType, String response) throws JSONException {
        // The reply is parsed before any tag check. A tag that matches none of the branches below
        // is parsed but changes nothing on screen.
        Log.e(requestType, response);
        JSONObject jsonObject = new JSONObject(response);
        String status = jsonObject.getString("status");
        Log.e("status", status);
        // A reply that is not "true" shows an empty report.
        JSONArray result = status.contains("true") ? jsonObject.getJSONArray("result") : new JSONArray();
        // Whichever reply arrives last decides the list. Tapping two reports quickly shows the
        // slower reply, not necessarily the last button tapped.
        if (requestType.equalsIgnoreCase(LEDGER_REPORT)) {
            // LedgerReportModel adds no fields to DmrReportModel, so ledger rows are filled with
            // the fields of a DMR report row.
            recyclerView.setAdapter(new LedgerReportAdapter(mContext, rows(result, LedgerReportModel.class)));
        } else if (requestType.equalsIgnoreCase(FUND_RECEIVE)) {
            recyclerView.setAdapter(new FundRecHistoryAdapter(mContext, rows(result, FundReceiveModel.class)));
        } else if (requestType.equalsIgnoreCase(DMR_REPORT)) {
            recyclerView.setAdapter(new DmrReportAdapter(mContext, rows(result, DmrReportModel.class)));
        } else if (requestType.equalsIgnoreCase(DMR_HISTORY)) {
            recyclerView.setAdapter(new DMRRechargesAdapter(mContext, rows(result, DMRRechargeModel.class)));
        } else if (requestType.equalsIgnoreCase(COMMISSION)) {
            recyclerView.setAdapter(new CommissionSlabAdapter(mContext, rows(result, CommssionSlabModel.class)));
        }
    }

    /**
     * Converts each object of result into the given model through Gson, by way of its JSON text,
     * and leaves missing keys null. An empty array gives an empty list, so status "false" produces
     * zero rows and an adapter that clears the list.
     */
    private static <T> ArrayList<T> rows(JSONArray result, Class<T> model) throws JSONException {
        ArrayList<T> rows = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {
            rows.add(new Gson().fromJson(result.getJSONObject(i).toString(), model));
        }
        return rows;
    }
}
