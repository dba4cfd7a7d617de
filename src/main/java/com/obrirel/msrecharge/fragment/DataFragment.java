/*
 * Lists the plans for one operator and plan type. onCreateView binds an empty list to an
 * OfferDetailsAdapter, then asks the server for plans, using the operator stored in AppPrefs under
 * "opname" and the page title as the type. The reply arrives in onAPICallCompleteListner. Each
 * result object is parsed with Gson into an OfferSModel and appended to that same list, and then
 * the adapter is notified. A status without "true", or no network, leaves the list empty; only the
 * missing network shows a message.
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
import com.obrirel.msrecharge.adapters.OfferDetailsAdapter;
import com.obrirel.msrecharge.models.OfferSModel;
import com.obrirel.msrecharge.network.ShreeaainathApiCalls;
import com.obrirel.msrecharge.utils.AppCommonMethods;
import com.obrirel.msrecharge.utils.AppPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The plans of the operator stored as "opname", of the plan type that is this page's title.
 * Tapping a plan's amount (OfferDetailsAdapter) stores it as "recAmnt" and goes back.
 */
public class DataFragment extends Fragment implements ShreeaainathApiCalls.OnAPICallCompleteListener {

    public static final String BROWSE_PLANS = "BROWSE_PLANS";
    Context mContext;
    ArrayList<OfferSModel> offerSModelArrayList;
    RecyclerView recyclerView;
    OfferDetailsAdapter adapter;
    private int page;
    private String title;

    // newInstance constructor for creating fragment with arguments
    public static DataFragment newInstance(int page, String title) {
        DataFragment fragmentFirst = new DataFragment();
        Bundle args = new Bundle();
        // Arguments survive re-creation of the fragment, unlike constructor fields. onCreate reads
        // them back under the same keys.
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    // Store instance variables based on arguments passed
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null unless the fragment was built through newInstance or had arguments
        // set, so any other creation path fails here.
        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");
    }

    // Inflate the view for the fragment based on layout XML
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data, container, false);
        mContext = getContext();
        // A fresh list is made on every view creation. Together with the request below, each new
        // view starts empty and loads again instead of keeping the old rows.
        offerSModelArrayList = new ArrayList<>();
        recyclerView = view.findViewById(R.id.rvPlans);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new OfferDetailsAdapter(mContext, offerSModelArrayList);
        recyclerView.setAdapter(adapter);
        // The page title is sent unchanged as the plan type, so the text of each tab decides which
        // plans the server is asked for.
        browsePlans(AppPrefs.getStringPref("opname", mContext), title);
        return view;
    }

    private void browsePlans(String operator, String type) {
        if (new AppCommonMethods(mContext).isNetworkAvailable()) {
            new ShreeaainathApiCalls(mContext, BROWSE_PLANS, this).browsePlans(operator, type);
        } else {
            Toast.makeText(mContext, "Internet Error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAPICallCompleteListner(Object object, String requestType, String response) throws JSONException {
        if (requestType.equalsIgnoreCase(BROWSE_PLANS)) {
            Log.e(BROWSE_PLANS, response);
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            Log.e("status", status);
            if (status.contains("true")) {
                JSONArray result = jsonObject.getJSONArray("result");
                for (int i = 0; i < result.length(); i++) {
                    // Gson fills OfferSModel by matching JSON keys to field names. A key missing
                    // from the reply leaves that field null.
                    offerSModelArrayList.add(new Gson().fromJson(result.getJSONObject(i).toString(), OfferSModel.class));
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
