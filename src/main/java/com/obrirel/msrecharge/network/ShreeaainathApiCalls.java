/*
 * Sends every request of the app as a form POST through one shared Volley queue. A caller builds
 * an instance with a tag and a listener, then calls one endpoint method. That method turns its
 * arguments into a map with params and hands it to post, which appends the endpoint name to the
 * base_url string resource. The reply body goes to the listener with this instance and the tag. A
 * network or HTTP failure only logs and shows a toast, so the listener never hears of it.
 */
package com.obrirel.msrecharge.network;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.obrirel.msrecharge.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Every call to the company's server. Each method posts its parameters to its endpoint under the
 * base_url setting and hands the reply body to the listener together with the caller's tag.
 */
public class ShreeaainathApiCalls {

    /**
     * The second argument receives the caller's tag, not a URL. A JSONException thrown by an
     * implementation is caught and logged in post.
     */
    public interface OnAPICallCompleteListener {
        void onAPICallCompleteListner(Object object, String apiUrl, String responseString) throws JSONException;
    }

    /**
     * Shared by all instances. queueContext records which application context created the queue.
     */
    private static RequestQueue requestQueue;
    private static Context queueContext;

    Context mContext;
    String tag;
    OnAPICallCompleteListener listener;

    /**
     * The tag and listener fixed here are reused by every call made on this instance. Callers
     * build a new instance for each request.
     */
    public ShreeaainathApiCalls(Context context, String tag, OnAPICallCompleteListener listener) {
        this.mContext = context;
        this.tag = tag;
        this.listener = listener;
    }

    /**
     * One queue for the application; a new application (as in a new process) gets a new one.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        // The application context is used so the queue does not keep an activity alive after it
        // closes.
        Context appContext = context.getApplicationContext();
        // A different application context means the old queue belongs to an application no longer
        // in use. The old queue is stopped before it is replaced.
        if (requestQueue == null || queueContext != appContext) {
            if (requestQueue != null) {
                requestQueue.stop();
            }
            requestQueue = Volley.newRequestQueue(appContext);
            queueContext = appContext;
        }
        return requestQueue;
    }

    private void post(String endpoint, final Map<String, String> params) {
        String url = mContext.getString(R.string.base_url) + endpoint;
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Volley delivers this on the main thread, so listeners can update views
                    // directly.
                    listener.onAPICallCompleteListner(ShreeaainathApiCalls.this, tag, response);
                } catch (JSONException e) {
                    Log.e(tag, "Bad reply: " + response, e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(tag, "Request failed: " + error);
                Toast.makeText(mContext, "Server Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map as the body of the POST.
                return params;
            }
        };
        getRequestQueue(mContext).add(request);
    }

    /**
     * Takes keys and values in alternation, and a null value becomes an empty string:
     * params("cus_id", null) gives {cus_id=""}. An odd count throws ArrayIndexOutOfBoundsException
     * at the last key. A repeated key keeps its later value.
     */
    private static Map<String, String> params(String... keysAndValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        }
        return params;
    }

    public void login(String mobile, String password) {
        post("login", params("mobile", mobile, "password", password));
    }

    public void walletBalance(String cus_id) {
        post("wallet_balance", params("cus_id", cus_id));
    }

    public void CreateNewUSerFromInside(String mobile, String name, String pswd, String email, String dis_id) {
        post("create_user", params("mobile", mobile, "name", name, "password", pswd, "email", email, "dis_id", dis_id));
    }

    public void CreateNewDistributor(String mobile, String mycode, String name, String pswd, String email) {
        post("create_distributor", params("mobile", mobile, "mycode", mycode, "name", name, "password", pswd, "email", email));
    }

    public void rechargeHistory(String cus_id) {
        post("recharge_history", params("cus_id", cus_id));
    }

    public void DistRechargeHistory(String cus_id) {
        post("dist_recharge_history", params("cus_id", cus_id));
    }

    public void userList(String cus_id) {
        post("user_list", params("cus_id", cus_id));
    }

    public void searchUserByName(String cus_id, String cus_name) {
        post("search_user", params("cus_id", cus_id, "cus_name", cus_name));
    }

    public void MobileRecharge(String mobile, String cus_id, String amount, String operator, String cus_type, String device_name) {
        post("recharge", params("mobile", mobile, "cus_id", cus_id, "amount", amount, "operator", operator,
                "cus_type", cus_type, "device_name", device_name));
    }

    public void NewsApi() {
        // With no arguments the map is empty, so the request carries no body parameters.
        post("news", params());
    }

    public void FundTransfer(String cus_id, String user_id, String amount) {
        post("fund_transfer", params("cus_id", cus_id, "user_id", user_id, "amount", amount));
    }

    public void OperatorIdRequest(String operatorname) {
        post("operator", params("operatorname", operatorname));
    }

    public void getCustID(String mobile) {
        post("cust_id", params("mobile", mobile));
    }

    public void checkSameMobile(String cus_id, String mobile) {
        post("same_recharge", params("cus_id", cus_id, "mobile", mobile));
    }

    public void browsePlansDth(String number, String operator) {
        post("dth_info", params("number", number, "operator", operator));
    }

    public void browsePlans(String operator, String type) {
        post("plans", params("operator", operator, "type", type));
    }

    public void verifyPin(String mobile, String pin) {
        post("verify_pin", params("mobile", mobile, "pin", pin));
    }

    public void moneyTransfer(String cus_id, String account, String ifsc, String amount) {
        post("money_transfer", params("cus_id", cus_id, "account", account, "ifsc", ifsc, "amount", amount));
    }

    public void ledgerReport(String cus_id) {
        post("ledger", params("cus_id", cus_id));
    }

    public void fundReceiveReport(String cus_id) {
        post("fund_receive", params("cus_id", cus_id));
    }

    public void dmrReport(String cus_id) {
        post("dmr_report", params("cus_id", cus_id));
    }

    public void dmrHistory(String cus_id) {
        post("dmr_history", params("cus_id", cus_id));
    }

    public void commissionSlab(String cus_id) {
        post("commission", params("cus_id", cus_id));
    }
}
