/*
 * A form that adds a new account under the logged-in customer, whose stored cus_id is sent as the
 * parent id. onClick validates mobile, name and password, then picks the server call by the stored
 * cus_type: a distributor creates a user, a master creates a distributor, and any other type sends
 * nothing. Both calls share the NEW_USER tag, so one callback handles them and shows a success or
 * failure dialog whose OK button clears the form.
 */
package com.obrirel.msrecharge.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.obrirel.msrecharge.R;
import com.obrirel.msrecharge.network.ShreeaainathApiCalls;
import com.obrirel.msrecharge.utils.AppCommonMethods;
import com.obrirel.msrecharge.utils.AppPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateUserActivity extends AppCompatActivity implements View.OnClickListener, ShreeaainathApiCalls.OnAPICallCompleteListener {
    Context mContext = this;
    TextInputEditText etNewName, etNewPassword, etNewMobile, etNewEmail;
    Button btnSignUp;
    /**
     * Tag shared by both create requests; the callback matches it ignoring case.
     */
    public static final String NEW_USER = "NEW_USER";
    /**
     * checkForMobile writes newMobileNo and onClick reads it, so that check must run before either
     * create call.
     */
    String newMobileNo, dis_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_user);

        etNewEmail = findViewById(R.id.etCreateUserEmail);
        etNewPassword = findViewById(R.id.etCreateUserPassword);
        etNewName = findViewById(R.id.etCreateUserName);
        etNewMobile = findViewById(R.id.etCreateUserMobile);
        btnSignUp = findViewById(R.id.btnSignup);

        btnSignUp.setOnClickListener(this);
        // Read once when the screen opens; passed as the parent id in both create calls.
        dis_id = AppPrefs.getStringPref("cus_id", mContext);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSignup) {
            // All three checks always run, so every invalid field shows its error at the same
            // time, not just the first one.
            boolean validMobile = checkForMobile();
            if (!validMobile) {
                etNewMobile.setError("Enter Valid Mobile Number");
            }

            boolean validName = !etNewName.getText().toString().isEmpty();
            if (!validName) {
                etNewName.setError("Enter Name");
            }

            // An empty password blocks the send whatever the other checks found; email is never
            // checked and may go out empty.
            if (etNewPassword.getText().toString().isEmpty()) {
                etNewPassword.setError("Enter Password");
            } else if (validMobile && validName) {
                // Compared case-sensitively with equals, so a stored type of "Distributor" matches
                // neither branch and nothing is sent.
                if (AppPrefs.getStringPref("cus_type", mContext).equals("distributor")) {

                    CreateUser(newMobileNo, etNewName.getText().toString(), etNewPassword.getText().toString(), etNewEmail.getText().toString(), dis_id);
                } else if (AppPrefs.getStringPref("cus_type", mContext).equals("master")) {

                    // Argument order differs from CreateUser: here the parent id comes second
                    // instead of last.
                    CreateDistributor(newMobileNo, dis_id, etNewName.getText().toString(), etNewPassword.getText().toString(), etNewEmail.getText().toString());

                }
            }

        }
    }

    /**
     * As a side effect it copies the field text into newMobileNo, which onClick then sends to the
     * server.
     */
    public boolean checkForMobile() {
        newMobileNo = etNewMobile.getText().toString();

        // Needs ten digits as 3-3-4 with optional separators and an optional "+NN " prefix:
        // "9876543210", "987-654-3210", "(987) 654 3210" and "+91 987 654 3210" pass, while "98765
        // 43210" fails because the first group after 987 is not three digits.
        if (newMobileNo.matches("^(\\+\\d{1,2}\\s)?\\(?\\d{3}\\)?[\\s.-]?\\d{3}[\\s.-]?\\d{4}$")) {
            return true;
        }

        return false;
    }

    private void CreateUser(String mobile, String name, String pswd, String email, String dis_id) {

        // Both create paths show a toast and skip the request when offline.
        if (new AppCommonMethods(mContext).isNetworkAvailable()) {
            ShreeaainathApiCalls shreeaainathApiCalls = new ShreeaainathApiCalls(mContext, NEW_USER, this);
            shreeaainathApiCalls.CreateNewUSerFromInside(mobile, name, pswd, email, dis_id);
        } else {
            Toast.makeText(mContext, "Internet Error", Toast.LENGTH_SHORT).show();
        }

    }


    private void CreateDistributor(String mobile, String mycode, String name, String pswd, String email) {
        if (new AppCommonMethods(mContext).isNetworkAvailable()) {
            ShreeaainathApiCalls shreeaainathApiCalls = new ShreeaainathApiCalls(mContext, NEW_USER, this);
            shreeaainathApiCalls.CreateNewDistributor(mobile, mycode, name, pswd, email);

        } else {
            Toast.makeText(mContext, "Internet Error", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onAPICallCompleteListner(Object object, String apiUrl, String responseString) throws JSONException {
        if (apiUrl.equalsIgnoreCase(NEW_USER)) {
            Log.e(NEW_USER, responseString);
            JSONObject jsonObject = new JSONObject(responseString);
            String status = jsonObject.getString("status");
            Log.e("status", status);
            // Same substring test as the other screens; any other status, including a missing
            // "true", leads to the failure dialog.
            if (status.contains("true")) {
                showSuccessCreateUserDialog();
            } else {
                showFailedCreateUserDialog();
            }
        }

    }

    private void showFailedCreateUserDialog() {
        AlertDialog.Builder newuserDetails = new AlertDialog.Builder(mContext);
        newuserDetails.setTitle("Attention!");
        newuserDetails.setMessage("Adding New User Failed");
        // Cancelable, so back or a tap outside also closes it, but only OK clears the fields.
        newuserDetails.setCancelable(true);

        newuserDetails.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        etNewMobile.setText("");
                        etNewPassword.setText("");
                        etNewName.setText("");
                        etNewEmail.setText("");

                        dialog.cancel();
                    }
                });

        AlertDialog createUserDialog = newuserDetails.create();
        createUserDialog.show();

    }


    private void showSuccessCreateUserDialog() {

        AlertDialog.Builder newuserDetails = new AlertDialog.Builder(mContext);
        newuserDetails.setTitle("Success!");
        newuserDetails.setMessage("New User Added Succesffully");
        // Not cancelable, so OK is the only way out, and it always empties every field ready for
        // the next entry.
        newuserDetails.setCancelable(false);

        newuserDetails.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        etNewMobile.setText("");
                        etNewPassword.setText("");
                        etNewName.setText("");
                        etNewEmail.setText("");
                        dialog.cancel();
                    }
                });

        AlertDialog createUserDialog = newuserDetails.create();
        createUserDialog.show();

    }
}
