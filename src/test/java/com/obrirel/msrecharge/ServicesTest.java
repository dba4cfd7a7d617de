/*
 * Drives the Services tab of MainActivity as seeded accounts and checks both what the screen shows
 * and what the server recorded. Each test calls start first, which sets the shared main and
 * services fields read by the helpers view, type, tap and error. Money-moving actions are
 * confirmed through the app's dialogs and then checked with server() queries for balances and
 * history rows, so a wrong debit is caught even when the screen looks right.
 */
package com.obrirel.msrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obrirel.msrecharge.activity.BrowsePlanActivity;
import com.obrirel.msrecharge.activity.MainActivity;
import com.obrirel.msrecharge.fragment.ServicesFragment;
import com.obrirel.msrecharge.utils.AppPrefs;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Services tab: recharge, DTH, funds, DMR and saved state. */
public class ServicesTest extends AppTestBase {

    /**
     * Both fields are set by start for each test; services must be looked up again whenever the
     * page view may have been rebuilt, as after a recreate.
     */
    private MainActivity main;
    private View services;

    private void start(String mobile, String password) {
        main = login(mobile, password);
        services = page(main, 0, ServicesFragment.class).getView();
    }

    /**
     * Meant only for ids of TextView subclasses such as EditText; any other view type throws
     * ClassCastException on return.
     */
    private TextView view(int id) {
        return services.findViewById(id);
    }

    private void type(int id, String text) {
        view(id).setText(text);
    }

    /**
     * waitUntil(() -> true) idles the main looper once, so work posted by the click runs; server
     * replies still need waitUntil or waitForDialog.
     */
    private void tap(int id) {
        services.findViewById(id).performClick();
        waitUntil(() -> true);
    }

    /**
     * Returns null when the field has no error, so tests can compare the result directly.
     */
    private String error(int id) {
        CharSequence error = view(id).getError();
        return error == null ? null : error.toString();
    }

    /**
     * The picker must be the latest dialog, because dialog() returns only that one.
     */
    private void pickOperator(int field, int entry) {
        tap(field);
        clickDialog(dialog(), entry);
    }

    private void payMobile(String number, String amount) {
        type(R.id.mobileNoET, number);
        type(R.id.amountET, amount);
        tap(R.id.paybtn);
        // The confirmation text contains the number, so a dialog for any other number does not end
        // the wait; button1 confirms.
        clickDialog(waitForDialog("Do you want to Proceed Recharge for " + number + "?"), android.R.id.button1);
    }

    private static JSONObject lastRecharge(String cusId) throws Exception {
        // Tests read row 0 of the history result as the newest recharge.
        return server("recharge_history", "cus_id=" + cusId).getJSONArray("result").getJSONObject(0);
    }

    /**
     * Account 3 starts with 1000; a 10 recharge leaves 990 on both the toolbar and the server, and
     * repeating it at once is refused.
     */
    @Test
    public void prepaidRechargeDebitsWalletAndOpensRecentRecharges() throws Exception {
        start("9000000003", "ret@1");
        pickOperator(R.id.operatorET, R.id.tvAirtel);
        assertEquals("Airtel", view(R.id.operatorET).getText().toString());
        ImageView logo = services.findViewById(R.id.opimg);
        assertEquals(R.drawable.airtel, shadowOf(logo.getDrawable()).getCreatedFromResId());
        payMobile("9876543210", "10");
        clickDialog(waitForDialog("Recharge Request Submitted"), android.R.id.button1);
        assertEquals("", view(R.id.mobileNoET).getText().toString());
        // Accepting the success dialog moves the pager to page 1, the recent recharges page.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vpPager)).getCurrentItem());
        waitUntil(() -> balance(main).equals("990"));
        JSONObject row = lastRecharge("3");
        assertEquals("9876543210", row.getString("mobileno"));
        assertEquals("Airtel", row.getString("operatorname"));
        assertEquals("SUCCESS", row.getString("status"));

        // Fetched again so the taps that follow act on the view the pager now holds for page 0.
        services = page(main, 0, ServicesFragment.class).getView();
        pickOperator(R.id.operatorET, R.id.tvAirtel);
        payMobile("9876543210", "10");
        // The same number and amount a second time brings the same-number dialog, and the server
        // balance stays at 990.
        clickDialog(waitForDialog("You Have Entered Same Number"), android.R.id.button1);
        settle();
        assertEquals("990", serverBalance("3"));
    }

    /**
     * Switching to the DTH card and back between choosing the operator and paying checks that the
     * mobile operator choice survives; the server records the postpaid operator and 1000 − 20 =
     * 980.
     */
    @Test
    public void postpaidSendsThePostpaidOperatorCode() throws Exception {
        start("9000000003", "ret@1");
        tap(R.id.postpaidrb);
        // Choosing postpaid clears the prepaid button.
        assertTrue(!((RadioButton) view(R.id.prepaidrb)).isChecked());
        pickOperator(R.id.operatorET, R.id.tvAirtelPost);
        tap(R.id.dthCradview);
        pickOperator(R.id.dthoperatorET, R.id.tvTataSkyDth);
        tap(R.id.mobileCradview);
        payMobile("9876500000", "20");
        waitForDialog("Recharge Request Submitted");
        assertEquals("Airtel Postpaid", lastRecharge("3").getString("operatorname"));
        assertEquals("980", serverBalance("3"));
    }

    /**
     * Account 4 starts with 500 in the seed data, as the final balance check shows.
     */
    @Test
    public void rechargeOverTheBalanceFailsAndInvalidFieldsShowErrors() throws Exception {
        start("9000000004", "ret@2");
        tap(R.id.paybtn);
        assertEquals("Enter Valid Mobile Number", error(R.id.mobileNoET));
        assertEquals("Please enter recharge amount", error(R.id.amountET));
        // With every field empty the app sets field errors and opens no dialog at all.
        assertNull(dialog());

        pickOperator(R.id.operatorET, R.id.tvJio);
        type(R.id.mobileNoET, "12345");
        type(R.id.amountET, "10");
        tap(R.id.paybtn);
        type(R.id.mobileNoET, "9876543211");
        type(R.id.amountET, "");
        tap(R.id.paybtn);
        // Both the five-digit number and the empty amount are rejected before any confirmation, so
        // only the operator picker has been shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // 600 exceeds the 500 balance: the server refuses, the failure dialog appears and the
        // balance is unchanged.
        payMobile("9876543211", "600");
        waitForDialog("Recharge Failed");
        assertEquals("500", serverBalance("4"));
    }

    @Test
    public void dthRechargeChecksSameNumberThenDebits() throws Exception {
        start("9000000003", "ret@1");
        tap(R.id.dthCradview);
        pickOperator(R.id.dthoperatorET, R.id.tvTataSkyDth);
        tap(R.id.btnDthPay);
        assertEquals("Please enter recharge amount", error(R.id.dthamountET));
        // The only dialog shown so far is the operator picker, so the missing amount stopped the
        // payment before any confirmation.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        type(R.id.dthET, "3012345678");
        type(R.id.dthamountET, "300");
        tap(R.id.btnDthPay);
        clickDialog(waitForDialog("Do you want to Proceed?"), android.R.id.button1);
        waitForDialog("Recharge Request Submitted");
        assertEquals("Tata Sky", lastRecharge("3").getString("operatorname"));
        // 1000 − 300 = 700 on the toolbar.
        waitUntil(() -> balance(main).equals("700"));

        // The fields still hold the same number and amount, so the second payment hits the
        // same-number rule and 700 stays.
        tap(R.id.btnDthPay);
        clickDialog(waitForDialog("Do you want to Proceed?"), android.R.id.button1);
        waitForDialog("You Have Entered Same Number");
        assertEquals("700", serverBalance("3"));
    }

    @Test
    public void verifyShowsDthCustomerInfo() {
        start("9000000003", "ret@1");
        tap(R.id.dthCradview);
        View details = services.findViewById(R.id.rl_cust_details);
        // The checks run in order: a valid number first, then an operator, each reported as a
        // field error.
        tap(R.id.btnVerify);
        assertEquals("Enter Valid Dth Number", error(R.id.dthET));
        type(R.id.dthET, "3012345678");
        tap(R.id.btnVerify);
        assertEquals("Please select recharge operator", error(R.id.dthoperatorET));

        pickOperator(R.id.dthoperatorET, R.id.tvTataSkyDth);
        tap(R.id.btnVerify);
        // The details panel becomes visible only once the lookup reply arrives.
        waitUntil(() -> details.getVisibility() == View.VISIBLE);
        assertEquals("Anil Sharma", view(R.id.tvCustName).getText().toString());
        assertEquals("Family Kids HD", view(R.id.tvCustPlan).getText().toString());
        // Balance and monthly amounts are shown with the rupee sign and no space.
        assertEquals("₹245", view(R.id.tvCustBalance).getText().toString());
        assertEquals("2027-01-05", view(R.id.tvCustNextRech).getText().toString());
        assertEquals("₹330", view(R.id.tvCustMonthlyRech).getText().toString());

        type(R.id.dthET, "1234");
        tap(R.id.btnVerify);
        // An invalid number hides the panel the earlier valid lookup had shown.
        waitUntil(() -> details.getVisibility() == View.GONE);

        pickOperator(R.id.dthoperatorET, R.id.tvVideoconDth);
        // The field shows the operator's display label, which differs from the entry's id.
        assertEquals("VIDEOD2H", view(R.id.dthoperatorET).getText().toString());
        type(R.id.dthET, "2099887766");
        tap(R.id.btnVerify);
        waitUntil(() -> details.getVisibility() == View.VISIBLE);
        assertEquals("Meena Gupta", view(R.id.tvCustName).getText().toString());
        // For this operator the plan field holds an amount with a space after the rupee sign,
        // unlike the plan name the first lookup shows.
        assertEquals("₹ 350", view(R.id.tvCustPlan).getText().toString());
    }

    @Test
    public void browsePlanOpensPlansAndFillsTheChosenAmount() {
        start("9000000003", "ret@1");
        type(R.id.mobileNoET, "9876543210");
        tap(R.id.tvBrowsePlan);
        // Without an operator the tap only sets an error and starts nothing.
        assertEquals("Please Select recharge operator", error(R.id.operatorET));
        assertNull(shadowOf(main).getNextStartedActivity());

        pickOperator(R.id.operatorET, R.id.tvJio);
        tap(R.id.tvBrowsePlan);
        assertEquals("Jio", AppPrefs.getStringPref("opname", main));
        // The typed number is stored under cus_mobile, the key login also writes with the
        // account's own number.
        assertEquals("9876543210", AppPrefs.getStringPref("cus_mobile", main));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowsePlanActivity.class.getName(), intent.getComponent().getClassName());

        AppPrefs.putStringPref("recAmnt", "25", main);
        // Calling onResume directly stands for coming back from the plan list; the fragment copies
        // recAmnt into the amount field.
        page(main, 0, ServicesFragment.class).onResume();
        assertEquals("25", view(R.id.amountET).getText().toString());
    }

    /** The phone's contacts are a host; this small provider answers for them. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query gets the same one-row cursor with only the number column, whatever URI,
            // projection or selection is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{"9123456789"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactIconFillsThePickedNumber() {
        // Registers the provider under the contacts authority, so the app's contact query reaches
        // it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        start("9000000003", "ret@1");
        tap(R.id.contactimg);
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers a picked-contact result as the contacts app would; this provider ignores the
        // row id in the URI.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "1")));
        waitUntil(() -> view(R.id.mobileNoET).getText().toString().equals("9123456789"));
    }

    @Test
    public void distributorTransfersFundsToAUser() throws Exception {
        start("9000000002", "dist@1");
        tap(R.id.tvFundsBtn);
        assertEquals(View.VISIBLE, services.findViewById(R.id.fundTransferRelativeLayout).getVisibility());
        type(R.id.etFundTransMobile, "9000000003");
        tap(R.id.btnFundTransPay);
        // anyMatch searches every dialog shown so far, not only the latest one.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> dialogText(d).equals("Please Check Wallet Balance of User")));
        assertEquals("Please enter recharge amount", error(R.id.etFundTransferAmount));

        tap(R.id.tvWalletBalance);
        // Tapping the balance label looks up the entered user's balance, 1000 for account 3 in the
        // seed data.
        waitUntil(() -> view(R.id.tvWalletBalance).getText().toString().equals("₹ 1000"));
        type(R.id.etFundTransferAmount, "100");
        tap(R.id.btnFundTransPay);
        waitForDialog("Fund Transfer Successful");
        // After a transfer the label goes back to its prompt text.
        assertEquals("GET WALLET BALANCE", view(R.id.tvWalletBalance).getText().toString());
        // 100 moved from account 2 (20000 → 19900) to account 3 (1000 → 1100).
        assertEquals("19900", serverBalance("2"));
        assertEquals("1100", serverBalance("3"));

        tap(R.id.paymenReqCardView);
        waitForDialog("Coming Soon");
    }

    /**
     * Pay is tried before any balance lookup, then after changing the number to a short one, to
     * another account, and to an unknown one with a fresh lookup; both balances must stay at their
     * seed values of 20000 and 1000.
     */
    @Test
    public void fundsGoOnlyToTheUserFoundForTheEnteredNumber() throws Exception {
        start("9000000002", "dist@1");
        tap(R.id.tvFundsBtn);
        type(R.id.etFundTransferAmount, "100");
        type(R.id.etFundTransMobile, "9000000003");
        tap(R.id.btnFundTransPay);
        tap(R.id.tvWalletBalance);
        waitUntil(() -> view(R.id.tvWalletBalance).getText().toString().equals("₹ 1000"));
        type(R.id.etFundTransMobile, "12345");
        tap(R.id.btnFundTransPay);
        type(R.id.etFundTransMobile, "9000000004");
        tap(R.id.btnFundTransPay);
        type(R.id.etFundTransMobile, "9000000099");
        tap(R.id.tvWalletBalance);
        settle();
        tap(R.id.btnFundTransPay);
        settle();
        assertEquals("20000", serverBalance("2"));
        assertEquals("1000", serverBalance("3"));
    }

    @Test
    public void retailerFundsAndDmrButtonsAreComingSoon() {
        start("9000000003", "ret@1");
        tap(R.id.tvFundsBtn);
        // Dismissing the first dialog means the second wait cannot pass on it, since both show the
        // same text and waitForDialog needs a showing dialog.
        waitForDialog("Coming Soon").dismiss();
        tap(R.id.tvDmrBtn);
        waitForDialog("Coming Soon");
    }

    @Test
    public void dmrTransferAfterTheRightPin() throws Exception {
        start("9000000003", "ret@1");
        tap(R.id.btnDmrTransfer);
        // With every field empty the account number is flagged.
        assertEquals("Enter Valid Account Number", error(R.id.etDmrAccountNumber));

        type(R.id.etDmrAccountNumber, "50100012345678");
        type(R.id.etDmrAmount, "200");
        type(R.id.etDmrIFSC, "HDFC0000123");
        tap(R.id.btnDmrTransfer);
        ((EditText) dialog().findViewById(R.id.etEnterPin)).setText("0000");
        clickDialog(dialog(), R.id.btnForgotOk);
        // A wrong PIN gives only a toast; the transfer is tried again below with the right one.
        waitUntil(() -> "Invalid Pin".equals(ShadowToast.getTextOfLatestToast()));

        tap(R.id.btnDmrTransfer);
        ((EditText) dialog().findViewById(R.id.etEnterPin)).setText("3333");
        clickDialog(dialog(), R.id.btnForgotOk);
        waitForDialog("DMR Transfer Successful");
        // 1000 − 200 = 800 after the transfer.
        assertEquals("800", serverBalance("3"));
        JSONObject row = server("dmr_history", "cus_id=3").getJSONArray("result").getJSONObject(0);
        // The DMR history row holds the account number in its mobileno field.
        assertEquals("50100012345678", row.getString("mobileno"));
    }

    @Test
    public void numberAndOperatorSurviveRecreation() {
        ActivityController<MainActivity> controller = loginController("9000000003", "ret@1");
        services = page(controller.get(), 0, ServicesFragment.class).getView();
        type(R.id.mobileNoET, "9876543210");
        pickOperator(R.id.operatorET, R.id.tvIdea);
        // recreate destroys and rebuilds MainActivity through its saved state, so the old services
        // view is stale and is looked up again below.
        controller.recreate();
        waitUntil(() -> true);
        services = page(controller.get(), 0, ServicesFragment.class).getView();
        assertEquals("9876543210", view(R.id.mobileNoET).getText().toString());
        assertEquals("Idea", view(R.id.operatorET).getText().toString());
    }
}
