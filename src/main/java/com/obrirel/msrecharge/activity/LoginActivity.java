/*
 * The app's start: the user logs in with mobile and password. On success the account's id, type,
 * mobile and name are stored with AppPrefs, which every other screen reads, and MainActivity opens.
 */
package com.obrirel.msrecharge.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obrirel.msrecharge.R;
import com.obrirel.msrecharge.network.ShreeaainathApiCalls;
import com.obrirel.msrecharge.utils.AppCommonMethods;
import com.obrirel.msrecharge.utils.AppPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, ShreeaainathApiCalls.OnAPICallCompleteListener {
    Context mContext = this;
    EditText etLoginMobile, etLoginPassword;
    Button btnLogin;
    /**
     * The tag is handed to ShreeaainathApiCalls and returned with the reply, so
     * onAPICallCompleteListner can tell the login reply apart.
     */
    public static final String LOGIN = "LOGIN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        etLoginMobile = findViewById(R.id.etLoginMobile);
        etLoginPassword = findViewById(R.id.etLoginPassword);
        btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The mobile is trimmed both for the empty check and for the request. The password is
        // checked and sent untrimmed, so a password of only spaces passes and its spaces reach the
        // server.
        if (v.getId() == R.id.btnLogin) {
            if (etLoginMobile.getText().toString().trim().isEmpty()) {
                etLoginMobile.setError("Enter Mobile Number");
            } else if (etLoginPassword.getText().toString().isEmpty()) {
                etLoginPassword.setError("Enter Password");
            } else {
                login(etLoginMobile.getText().toString().trim(), etLoginPassword.getText().toString());
            }
        }
    }

    private void login(String mobile, String password) {
        // Without a network no request is made. The toast is the only feedback, and the form keeps
        // what was typed.
        if (new AppCommonMethods(mContext).isNetworkAvailable()) {
            new ShreeaainathApiCalls(mContext, LOGIN, this).login(mobile, password);
        } else {
            Toast.makeText(mContext, "Internet Error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAPICallCompleteListner(Object object, String apiUrl, String responseString) throws JSONException {
        // apiUrl carries the tag given at construction, not an address.
        if (apiUrl.equalsIgnoreCase(LOGIN)) {
            Log.e(LOGIN, responseString);
            JSONObject jsonObject = new JSONObject(responseString);
            String status = jsonObject.getString("status");
            Log.e("status", status);
            // Any status text containing "true" counts as success. Anything else shows the
            // invalid-credentials toast and stores nothing.
            if (status.contains("true")) {
                // Only the first account in result is used. An empty array throws JSONException,
                // which post logs, and the user stays on this screen.
                JSONObject account = jsonObject.getJSONArray("result").getJSONObject(0);
                AppPrefs.putStringPref("cus_id", account.getString("cus_id"), mContext);
                // The type is stored in lower case. ProfileFragment relies on this when it
                // compares the type with "distributor" and "master".
                AppPrefs.putStringPref("cus_type", account.getString("cus_type").toLowerCase(), mContext);
                AppPrefs.putStringPref("cus_mobile", account.getString("cus_mobile"), mContext);
                AppPrefs.putStringPref("cus_name", account.getString("cus_name"), mContext);
                startActivity(new Intent(mContext, MainActivity.class));
                // finish removes this screen from the back stack, so Back from MainActivity does
                // not return to the login form.
                finish();
            } else {
                Toast.makeText(mContext, "Invalid Mobile Number or Password", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
