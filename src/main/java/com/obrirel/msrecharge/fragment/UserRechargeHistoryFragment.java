/*
 * Shows the logged-in customer's user list, newest last from the server shown first, and filters
 * it on the device by exact name. onCreateView reads cus_id from AppPrefs, starts the USER_LIST
 * request and builds the RetailerUserListAdapter over the list that the callback fills. The
 * callback parses the "result" array with Gson, reverses the collected list and refreshes the
 * adapter. Pressing the search button runs filter, which matches against the full fetched list and
 * hands the matches to the adapter.
 */
package com.obrirel.msrecharge.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obrirel.msrecharge.R;
import com.obrirel.msrecharge.adapters.RetailerUserListAdapter;
import com.obrirel.msrecharge.models.UserListModel;
import com.obrirel.msrecharge.network.ShreeaainathApiCalls;
import com.obrirel.msrecharge.utils.AppCommonMethods;
import com.obrirel.msrecharge.utils.AppPrefs;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRechargeHistoryFragment extends Fragment implements ShreeaainathApiCalls.OnAPICallCompleteListener, View.OnClickListener {

    /**
     * Request tag passed to ShreeaainathApiCalls; the callback checks the tag it gets back
     * against it.
     */
    public static final String USER_LIST = "USER_LIST";

    ImageButton btnSearch;
    Context mContext;
    /**
     * Owned here and shared with the adapter. The callback appends to it and reverses it, and
     * filter reads it without changing it.
     */
    ArrayList<UserListModel> userListModelArrayList;
    RecyclerView recyclerView;
    RetailerUserListAdapter adapter;
    String cus_id;
    private int page;
    private String title;
    EditText editTextSearch;

    // newInstance constructor for creating fragment with arguments
    public static UserRechargeHistoryFragment newInstance(int page, String title) {
        UserRechargeHistoryFragment fragmentFirst = new UserRechargeHistoryFragment();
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
        // These keys are only present when the fragment was created through newInstance.
        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");
    }

    // Inflate the view for the fragment based on layout XML
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_recharge_history, container, false);
        mContext = getContext();
        // Created before the request starts so the callback always has a list to append to.
        userListModelArrayList = new ArrayList<>();
        cus_id = AppPrefs.getStringPref("cus_id", mContext);
        userList(cus_id);
        editTextSearch = view.findViewById(R.id.etSearch);
        btnSearch = view.findViewById(R.id.ivSearcBtn);
        btnSearch.setOnClickListener(this);
        editTextSearch.setText("");
        recyclerView = view.findViewById(R.id.rvUserList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Passing the same list object lets the callback's reverse and notifyDataSetChanged show
        // up without handing the adapter a new list.
        adapter = new RetailerUserListAdapter(mContext, userListModelArrayList);
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Without network, only a toast is shown and no request is made.
     */
    private void userList(String cus_id) {
        if (new AppCommonMethods(mContext).isNetworkAvailable()) {
            new ShreeaainathApiCalls(mContext, USER_LIST, this).userList(cus_id);
        } else {
            Toast.makeText(mContext, "Internet Error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAPICallCompleteListner(Object object, String requestType, String response) throws JSONException {
        if (requestType.equalsIgnoreCase(USER_LIST)) {
            Log.e("USER_LIST", response);
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            Log.e("status", status);
            // Any status containing "true" is treated as success. Otherwise nothing is added and
            // the view is not refreshed.
            if (status.contains("true")) {
                JSONArray result = jsonObject.getJSONArray("result");
                for (int i = 0; i < result.length(); i++) {
                    JSONObject resulObj = result.getJSONObject(i);
                    Log.e("cus_id", resulObj.getString("cus_id"));
                    UserListModel userListModel = new Gson().fromJson(resulObj.toString(), UserListModel.class);
                    userListModelArrayList.add(userListModel);
                }
                // Reverses the whole list after appending. For example, a reply of [A, B, C] is
                // shown as C, B, A.
                Collections.reverse(userListModelArrayList);
                adapter.notifyDataSetChanged();
            }

        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivSearcBtn) {
            // Each press filters the full fetched list, so a new search is not limited to the
            // previous result.
            filter(editTextSearch.getText().toString());

        }

    }

    /**
     * Keeps only entries whose whole name equals the text ignoring case. For example, "ravi"
     * matches "Ravi" but "Rav" matches nothing, and empty text matches only empty names.
     */
    private void filter(String text) {
        //new array list that will hold the filtered data
        ArrayList<UserListModel> filteredlist = new ArrayList<>();

        //looping through existing elements
        for (UserListModel s : userListModelArrayList) {
            //if the element's name matches the search input, ignoring case
            if (s.getCus_name().equalsIgnoreCase(text.toLowerCase())) {
                //adding the element to filtered list
                filteredlist.add(s);
            }
        }

        //calling a method of the adapter class and passing the filtered list
        adapter.filterList(filteredlist);
    }

}
