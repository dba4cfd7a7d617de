/*
 * Shows the logged-in customer's user list in a RecyclerView and lets the user search it by name
 * through the server. onCreateView reads cus_id from AppPrefs and starts the USER_LIST request. It
 * then wires the search button and builds the adapter over the same list that the callback later
 * fills. A search click sends a USERSEARCH request. onAPICallCompleteListner tells the two replies
 * apart by their request tag. It parses each reply's "result" array into UserListModel objects
 * with Gson and then refreshes or replaces what the adapter shows.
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
import com.obrirel.msrecharge.adapters.UserListAdapter;
import com.obrirel.msrecharge.models.UserListModel;
import com.obrirel.msrecharge.network.ShreeaainathApiCalls;
import com.obrirel.msrecharge.utils.AppCommonMethods;
import com.obrirel.msrecharge.utils.AppPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserListFragment extends Fragment implements ShreeaainathApiCalls.OnAPICallCompleteListener, View.OnClickListener {

    /**
     * Request tags passed to ShreeaainathApiCalls. The callback compares the tag it gets back
     * against these same constants.
     */
    public static final String USER_LIST = "USER_LIST";
    public static final String USERSEARCH = "USERSEARCH";
    ImageButton btnSearch;
    Context mContext;
    /**
     * The first list is the adapter's backing list and is filled by the USER_LIST reply. The
     * second collects USERSEARCH results and is replaced with a new list on every search click.
     */
    ArrayList<UserListModel> userListModelArrayList, userListModelArrayListSearch;
    RecyclerView recyclerView;
    UserListAdapter adapter;
    /**
     * Read once from AppPrefs in onCreateView and sent with both the list request and the search
     * request.
     */
    String cus_id;
    private int page;
    private String title;
    EditText editTextSearch;

    // newInstance constructor for creating fragment with arguments
    public static UserListFragment newInstance(int page, String title) {
        // The "someInt" and "someTitle" keys must match the keys onCreate reads back.
        UserListFragment fragmentFirst = new UserListFragment();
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
        // getArguments() only holds these keys when the fragment was built through newInstance.
        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");
    }

    // Inflate the view for the fragment based on layout XML
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_list, container, false);
        mContext = getContext();
        cus_id = AppPrefs.getStringPref("cus_id", mContext);
        userListModelArrayList = new ArrayList<>();
        userListModelArrayListSearch = new ArrayList<>();
        // The request goes out as soon as cus_id is known. If there is no network, a toast is
        // shown and the list stays empty until the view is created again.
        userList(cus_id);
        editTextSearch = view.findViewById(R.id.etSearch);
        btnSearch = view.findViewById(R.id.ivSearcBtn);
        btnSearch.setOnClickListener(this);
        editTextSearch.setText("");
        recyclerView = view.findViewById(R.id.rvUserList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter wraps the same list object that the USER_LIST branch appends to, so
        // notifyDataSetChanged alone is enough to show the new rows.
        adapter = new UserListAdapter(mContext, userListModelArrayList);
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Checks connectivity first. Without it no request is made and the user only sees an "Internet
     * Error" toast.
     */
    private void userList(String cus_id) {
        if (new AppCommonMethods(mContext).isNetworkAvailable()) {
            new ShreeaainathApiCalls(mContext, USER_LIST, this).userList(cus_id);
        } else {
            Toast.makeText(mContext, "Internet Error", Toast.LENGTH_SHORT).show();
        }
    }

    private void searchUserByName(String cus_id, String cus_name) {
        if (new AppCommonMethods(mContext).isNetworkAvailable()) {
            new ShreeaainathApiCalls(mContext, USERSEARCH, this).searchUserByName(cus_id, cus_name);
        } else {
            Toast.makeText(mContext, "Internet Error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAPICallCompleteListner(Object object, String requestType, String response) throws JSONException {

        // The tags "USER_LIST" and "USERSEARCH" differ even ignoring case, so at most one of the
        // two branches runs for a reply.
        if (requestType.equalsIgnoreCase(USER_LIST)) {
            Log.e("USER_LIST", response);
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            Log.e("status", status);
            // contains() accepts any status text that includes "true", not only an exact "true".
            if (status.contains("true")) {
                JSONArray result = jsonObject.getJSONArray("result");
                for (int i = 0; i < result.length(); i++) {

                    JSONObject resulObj = result.getJSONObject(i);
                    // getString throws JSONException when an entry has no "cus_id". The exception
                    // leaves the method before notifyDataSetChanged, and rows added before the
                    // failure stay in the list.
                    Log.e("cus_id", resulObj.getString("cus_id"));
                    // Gson maps the entry's JSON keys onto UserListModel fields by name.
                    UserListModel userListModel = new Gson().fromJson(resulObj.toString(), UserListModel.class);
                    userListModelArrayList.add(userListModel);
                }

                adapter.notifyDataSetChanged();
            }

        }
        if (requestType.equalsIgnoreCase(USERSEARCH)) {
            Log.e("USERSEARCH", response);
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            Log.e("status", status);
            if (status.contains("true")) {
                JSONArray result = jsonObject.getJSONArray("result");
                for (int i = 0; i < result.length(); i++) {

                    JSONObject resulObj = result.getJSONObject(i);
                    Log.e("cus_id", resulObj.getString("cus_id"));
                    UserListModel userListModel = new Gson().fromJson(resulObj.toString(), UserListModel.class);
                    userListModelArrayListSearch.add(userListModel);
                }

                // The adapter is switched to the search results rather than to the full list.
                adapter.filterList(userListModelArrayListSearch);
            }
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivSearcBtn) {
            // Starting from a fresh list keeps the results of an earlier search from mixing into
            // this one.
            userListModelArrayListSearch = new ArrayList<>();
            // An empty field only shows an error on the field and sends no request. A single space
            // counts as text and is sent.
            if (editTextSearch.getText().toString().isEmpty()) {
                editTextSearch.requestFocus();
                editTextSearch.setError("Please Enter Name");
            } else {
                searchUserByName(cus_id, editTextSearch.getText().toString());
            }


        }

    }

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
