/*
 * Shows the recharge history of the logged-in account. onCreateView reads the account id from
 * AppPrefs once and binds an empty list to a RecentRechargesAdapter. onResume, which runs after
 * the view exists, sends the request. onAPICallCompleteListner parses each result object with Gson
 * into a RecentRechargeHistoryModal and hands the whole batch to the adapter's swap. A status
 * without "true" leaves the rows from the previous load in place with no message, and so does a
 * missing network, which only shows a toast.
 */
package com.obrirel.msrecharge.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obrirel.msrecharge.R;
import com.obrirel.msrecharge.adapters.RecentRechargesAdapter;
import com.obrirel.msrecharge.models.RecentRechargeHistoryModal;
import com.obrirel.msrecharge.network.ShreeaainathApiCalls;
import com.obrirel.msrecharge.utils.AppCommonMethods;
import com.obrirel.msrecharge.utils.AppPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in account's recharges. The list is requested on every onResume, which MainActivity
 * also calls when this page is selected, and each reply replaces the rows shown.
 */
public class RecentRechargesFragment extends Fragment implements ShreeaainathApiCalls.OnAPICallCompleteListener {

    /**
     * Passed with each request and compared case-insensitively when the reply comes back.
     */
    public static final String RECHARGE_HISTORY = "RECHARGE_HISTORY";
    Context mContext;
    ArrayList<RecentRechargeHistoryModal> recentRechargeHistoryModalArrayList;
    RecyclerView recyclerView;
    RecentRechargesAdapter adapter;
    String cus_id;
    private int page;
    private String title;

    // newInstance constructor for creating fragment with arguments
    public static RecentRechargesFragment newInstance(int page, String title) {
        RecentRechargesFragment fragmentFirst = new RecentRechargesFragment();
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
        View view = inflater.inflate(R.layout.fragment_recent_recharges, container, false);
        mContext = getContext();
        // The id is read only here. An id stored after this view was created is not used until the
        // view is built again.
        cus_id = AppPrefs.getStringPref("cus_id", mContext);
        // This is only the starting, empty content: later loads reach the adapter through swap
        // with a new list.
        recentRechargeHistoryModalArrayList = new ArrayList<>();
        recyclerView = view.findViewById(R.id.rvRecentRecharges);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new RecentRechargesAdapter(mContext, recentRechargeHistoryModalArrayList);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        // Runs on every return to this page, so the history is requested each time it is shown. By
        // this point in the lifecycle, onCreateView has already set cus_id, mContext and adapter.
        super.onResume();
        rechargeHistory(cus_id);
    }

    private void rechargeHistory(String cus_id) {
        if (new AppCommonMethods(mContext).isNetworkAvailable()) {
            new ShreeaainathApiCalls(mContext, RECHARGE_HISTORY, this).rechargeHistory(cus_id);
        } else {
            Toast.makeText(mContext, "Internet Error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAPICallCompleteListner(Object object, String requestType, String response) throws JSONException {
        if (requestType.equalsIgnoreCase(RECHARGE_HISTORY)) {
            Log.e(RECHARGE_HISTORY, response);
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            Log.e("status", status);
            if (status.contains("true")) {
                ArrayList<RecentRechargeHistoryModal> rows = new ArrayList<>();
                JSONArray result = jsonObject.getJSONArray("result");
                for (int i = 0; i < result.length(); i++) {
                    // Each object is turned back into JSON text and parsed by Gson, which fills
                    // fields by key name; three result objects give three rows.
                    rows.add(new Gson().fromJson(result.getJSONObject(i).toString(), RecentRechargeHistoryModal.class));
                }
                // Replacing rather than appending, since a reload may answer after another one.
                adapter.swap(rows);
            }
        }
    }
}
