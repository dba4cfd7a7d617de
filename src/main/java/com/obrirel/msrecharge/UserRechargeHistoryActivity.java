/*
 * Shows a list of recent recharges for the user whose id arrives as the user_id intent extra.
 * onCreate sends a history request through ShreeaainathApiCalls tagged RECHARGE_HISTORY, then
 * builds the RecyclerView around the shared list. The reply comes back in
 * onAPICallCompleteListner, which maps each result entry with Gson, appends it to that list and
 * asks the adapter to redraw. The toolbar refresh icon hands the adapter a new empty list and
 * sends the request again.
 */
package com.obrirel.msrecharge;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obrirel.msrecharge.adapters.RecentRechargesAdapter;
import com.obrirel.msrecharge.models.RecentRechargeHistoryModal;
import com.obrirel.msrecharge.network.ShreeaainathApiCalls;
import com.obrirel.msrecharge.utils.AppCommonMethods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRechargeHistoryActivity extends AppCompatActivity implements ShreeaainathApiCalls.OnAPICallCompleteListener, View.OnClickListener {
    Context mContext = this;
    Bundle bundle;
    /**
     * Tag given to ShreeaainathApiCalls; the callback compares the returned apiUrl against it,
     * ignoring case, to pick out this response.
     */
    public static final String RECHARGE_HISTORY = "RECHARGE_HISTORY";
    /**
     * Shared by the adapter built in onCreate and the API callback, which appends parsed rows to
     * it.
     */
    ArrayList<RecentRechargeHistoryModal> recentRechargeHistoryModalArrayList;
    String cus_id, user_id;
    ImageView ivRefresh;
    RecentRechargesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_user_recharge_history);
        setTitle("User Recent Recharges");
        Toolbar toolbar = findViewById(R.id.toolbar);
        bundle = getIntent().getExtras();

        ivRefresh = toolbar.findViewById(R.id.ivRefresh);
        ivRefresh.setOnClickListener(this);
        recentRechargeHistoryModalArrayList = new ArrayList<>();
        // The launching intent must carry extras with user_id; that id is what the history request
        // sends.
        user_id = bundle.getString("user_id");
        rechargeHistoryApi(user_id);


        RecyclerView rvTransaction = findViewById(R.id.rvUserRecHistory);
        rvTransaction.setHasFixedSize(true);
        rvTransaction.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new RecentRechargesAdapter(mContext, recentRechargeHistoryModalArrayList);
        rvTransaction.setAdapter(adapter);
    }

    /**
     * Checks connectivity first; offline it only shows a toast and sends nothing. The value passed
     * in is the id of the user whose history is shown.
     */
    private void rechargeHistoryApi(String cus_id) {
        if (new AppCommonMethods(mContext).isNetworkAvailable()) {
            ShreeaainathApiCalls shreeaainathApiCalls = new ShreeaainathApiCalls(mContext, RECHARGE_HISTORY, this);
            shreeaainathApiCalls.rechargeHistory(cus_id);
        } else {
            Toast.makeText(mContext, "Internet Error", Toast.LENGTH_SHORT).show();
        }

    }


    private void DistrechargeHistoryApi(String cus_id) {
        if (new AppCommonMethods(mContext).isNetworkAvailable()) {
            ShreeaainathApiCalls shreeaainathApiCalls = new ShreeaainathApiCalls(mContext, RECHARGE_HISTORY, this);
            shreeaainathApiCalls.DistRechargeHistory(cus_id);
        } else {
            Toast.makeText(mContext, "Internet Error", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onAPICallCompleteListner(Object object, String apiUrl, String responseString) throws JSONException {
        // Responses with any other tag are ignored.
        if (apiUrl.equalsIgnoreCase(RECHARGE_HISTORY)) {
            Log.e(RECHARGE_HISTORY, responseString);
            JSONObject jsonObject = new JSONObject(responseString);
            String status = jsonObject.getString("status");
            Log.e("status", status);
            // A substring test, so any status text containing "true" counts as success; any other
            // status leaves the list as it was.
            if (status.contains("true")) {
                JSONArray result = jsonObject.getJSONArray("result");
                for (int i = 0; i < result.length(); i++) {
                    JSONObject recentRec = result.getJSONObject(i);
                    // getString throws JSONException when an entry has no recid, which stops the
                    // parse of all remaining entries.
                    Log.e("recid", recentRec.getString("recid"));
                    // The entry is turned back into JSON text and mapped by Gson onto
                    // RecentRechargeHistoryModal fields.
                    RecentRechargeHistoryModal recentRechargeHistoryModal = new Gson().fromJson(recentRec.toString(), RecentRechargeHistoryModal.class);
                    recentRechargeHistoryModalArrayList.add(recentRechargeHistoryModal);
                }
                // One redraw after all rows are added instead of one per row.
                adapter.notifyDataSetChanged();

            }
        }

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivRefresh) {
            // The field and the adapter now share a fresh empty list before the request is sent,
            // so the callback's rows replace the old ones on screen.
            recentRechargeHistoryModalArrayList = new ArrayList<>();
            adapter.filterList(recentRechargeHistoryModalArrayList);
            rechargeHistoryApi(user_id);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from the stopped state swaps in an empty list; no request is sent here.
        recentRechargeHistoryModalArrayList = new ArrayList<>();

    }
}
