/*
 * Collects input for mobile and DTH recharges, wallet fund transfers and an account-number
 * transfer, checks it, and sends each request through a new ShreeaainathApiCalls tagged with one
 * of the string constants. Replies return to onAPICallCompleteListner, which picks its branch by
 * that tag, so actions run as chains: a confirmed recharge first checks for a repeat number, a
 * fund transfer needs the user id found by the wallet-balance lookup, and an account transfer
 * waits for a PIN check. Fields such as mobileNo, operatorCode, amount_string and userID carry
 * values from the starting tap to the finishing reply. The cus_type preference decides which panel
 * opens first.
 */
package com.obrirel.msrecharge.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyLog;
import com.google.gson.Gson;
import com.obrirel.msrecharge.R;
import com.obrirel.msrecharge.activity.BrowsePlanActivity;
import com.obrirel.msrecharge.activity.MainActivity;
import com.obrirel.msrecharge.adapters.DataAdapter;
import com.obrirel.msrecharge.dialog.CustomListViewDialog;
import com.obrirel.msrecharge.models.MobileRechargeModal;
import com.obrirel.msrecharge.network.ShreeaainathApiCalls;
import com.obrirel.msrecharge.utils.AppCommonMethods;
import com.obrirel.msrecharge.utils.AppPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance does two jobs. It is the click listener for most views registered in onCreateView
 * and switches on the view id. It is also the OnAPICallCompleteListener handed to every
 * ShreeaainathApiCalls created here. So both user taps and API replies reach this object and its
 * shared fields.
 */
public class ServicesFragment extends Fragment implements View.OnClickListener, ShreeaainathApiCalls.OnAPICallCompleteListener {
    /**
     * page and title hold the values newInstance placed in the arguments Bundle.
     */
    private int page;
    private String title;
    CardView cvMobile;
    CardView cvDth;
    CardView cvlandline;
    CardView cvElectricity;
    TextView tvRechargeBtn;
    TextView tvDmrBtn;
    EditText etRecMobileNo;
    EditText etRecOperator;
    EditText etRecAmount;
    RadioButton rbPrepaid;
    RadioButton rbPostpaid;
    RelativeLayout rlMobileRech;
    RadioButton rbMobileCardview;
    RadioButton rbDthCardView;
    RadioButton rbElectricityCardView;
    RadioButton rbLandlineCardView;
    EditText etDthNumber;
    EditText etDthAmount;
    EditText etDthOperator;
    EditText etLandLineStdCode;
    EditText etLandLine;
    EditText etLandlineOperator;
    EditText etLandlineAmount;
    EditText etElectricityNumber;
    EditText etElectricityOperator;
    EditText etElectricityAmount;
    private RelativeLayout rlDth;
    private RelativeLayout rlLandline;
    private RelativeLayout rlElectricity;
    Context mContext;
    private RelativeLayout rlRechargeCVBottom;
    /**
     * Operator code from the most recent pick in the prepaid or postpaid dialog, null until one is
     * picked. It is read only when a SAME_RECHARGE reply leads to MobileRecharge, so it must be
     * set before that reply arrives.
     */
    private String operatorCode;
    /**
     * Operator code from the most recent pick in the DTH dialog, sent with a DTH recharge once the
     * SAME_RECHARGE_DTH reply reports no repeat. Clearing the DTH fields leaves it as it is.
     */
    private String dthOperatorCode;
    Button btnPayRecharge;
    Button btnPayDth;
    Button btnPayLandline;
    Button btnPayElectricity;
    Button btnFundTransPay;
    ImageView ivContactImg;
    ImageView ivFundTransContact;
    /**
     * Written by both checkForMobile and checkForFundTransferMobile with the raw text they test,
     * so it holds whichever field was checked last. The mobile recharge flow reads it in the
     * confirm dialog and again when the SAME_RECHARGE reply arrives.
     */
    String mobileNo;
    String getRecAmnt;
    /**
     * Filled from the MOBILE_RECHARGE_OPERATOR_FLAG reply, one MobileRechargeModal per result
     * entry. Each successful reply replaces it with a new list.
     */
    ArrayList<MobileRechargeModal> operatorDialogList;
    DataAdapter dataAdapter;
    CustomListViewDialog customDialog;
    /**
     * Mobile number taken from the hosting MainActivity. When it is non-null and the user is a
     * distributor or master, it prefills the fund-transfer number.
     */
    String userMobile;
    private ImageView ivMobileOperatorImg;
    private ImageView ivDthOperatorImg;
    private ImageView ivElectricityOperatorImg;
    private ImageView ivLandlLineOperatorImg;
    /**
     * This user's own customer id, read from preferences. It is sent as the acting customer with
     * recharges, repeat checks, fund transfers and account transfers, and it is passed to
     * MainActivity.walletBalance after a recharge reply.
     */
    private String cus_id;
    TextView tvFundsBtn;
    RelativeLayout rlFundTransfer;
    EditText etFundTransMobile;
    EditText etFundTransAmount;
    RadioButton rbFundTransPrepaid;
    RadioButton rbFundTransUtility;
    TextView tvWalletBalance;
    RelativeLayout rlFundsCVBottom;
    CardView cvFundTransfer;
    RadioButton rbFundTransCardView;
    RadioButton rbPaymentReqCardView;
    CardView cvPaymentRequest;
    RelativeLayout rlPaymentRequest;
    /**
     * Customer id of the fund-transfer recipient, found by the GET_USER_ID lookup. While it is
     * null, btnFundTransPay shows a dialog and sends no transfer.
     */
    String userID=null;
    /**
     * Tags passed to each ShreeaainathApiCalls and matched, ignoring case, against apiName in
     * onAPICallCompleteListner. Each value must stay distinct: the branches are separate ifs, so a
     * shared value would run one reply through two branches.
     */
    public static final String GET_USER_ID = "GET_USER_ID";
    public static final String FUND_TRANSFER = "FUND_TRANSFER";
    public static final String NEWS_API = "NEWSAPI";
    public static final String VIDEOCON_DETAILS = "VIDEOCON_DETAILS";
    public static final String DTH_DETAILS = "DTH_DETAILS";
    public static final String WALLET_BALANCE = "WALLET_BALANCE";
    public static final String MOBILE_RECHARGE_FLAG = "mobile_recharge";
    public static final String MOBILE_RECHARGE_OPERATOR_FLAG = "mobile_operator";
    public static final String SAME_RECHARGE = "SAME_RECHARGE";
    public static final String SAME_RECHARGE_DTH = "SAME_RECHARGE_DTH";
    public static final String VERFYPIN = "VERFYPIN";
    public static final String DMRMONEYTRANSFER = "DMRMONEYTRANSFER";
    Button btnDmrTransfer, btnVerify;
    EditText etDmrAccountNumber, etDmrAmount, etDmrIfsc;
    RelativeLayout rl_dmrtransfer;
    RelativeLayout rl_dmrLayoutBottom;
    RadioButton rbDmrTransfer;
    CardView cvDmrTransfer;
    RelativeLayout rl_custDetails;
    TextView tvCustPlan, tvCustName, tvCustBalance, tvMonthlyRec, tvNextRec;
    /**
     * amount_string holds the amount read at the last pay tap and is sent once the repeat check
     * comes back clear. cus_type is never reassigned in this class, so MobileRecharge always sends
     * retailer. It is separate from the cus_type preference that decides the funds panel.
     */
    private String amount_string, cus_type = "retailer";
    TextView  tvNews, tvBrowsePlanBtn;
    /**
     * Read from preferences each time the view is built, and sent unchanged with every
     * MobileRecharge call.
     */
    String device_name;

    /**
     * Stores page and title in the arguments Bundle under someInt and someTitle, the keys onCreate
     * reads. A fragment created any other way has a null getArguments(), and onCreate then throws.
     */
    public static ServicesFragment newInstance(int page, String title) {
        ServicesFragment fragmentFirst = new ServicesFragment();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default 0 applies only when the Bundle lacks someInt; a missing Bundle itself is not
        // handled.
        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_services, container, false);
        // mContext is used by every dialog, toast, preference read and API helper. The recharge
        // reply branch and the success dialog cast it to MainActivity, so the fragment must be
        // attached to that activity.
        mContext = getContext();
        cus_id = AppPrefs.getStringPref("cus_id", mContext);
        device_name = AppPrefs.getStringPref("device_name",mContext);
        // Blanks the recAmnt preference each time the view is built. onResume runs after this, so
        // it starts from an empty amount unless something stores a value in between.
        AppPrefs.putStringPref("recAmnt", "", mContext);
        // Throws ClassCastException unless the host activity is a MainActivity.
        userMobile = ((MainActivity) getActivity()).getUserMobile();
        // tvNews is found before NewsApi is requested because the NEWS_API branch of the callback
        // writes into it. setSelected(true) lets a marquee scroll, if the layout sets one.
        tvNews = view.findViewById(R.id.tvNews);
        tvNews.setSelected(true);
        NewsApi();
        rlMobileRech = view.findViewById(R.id.mobileRelativeLayout);
        rlDth = view.findViewById(R.id.dthLayout);
        rlLandline = view.findViewById(R.id.landlineLayout);
        rlElectricity = view.findViewById(R.id.electricityLayout);
        rlRechargeCVBottom = view.findViewById(R.id.rl_RechargeBottom);
        tvBrowsePlanBtn = view.findViewById(R.id.tvBrowsePlan);
        tvBrowsePlanBtn.setOnClickListener(this);
        tvRechargeBtn = view.findViewById(R.id.tvRechargesBtn);
        tvDmrBtn = view.findViewById(R.id.tvDmrBtn);

        etRecMobileNo = view.findViewById(R.id.mobileNoET);
        etRecOperator = view.findViewById(R.id.operatorET);
        etRecAmount = view.findViewById(R.id.amountET);

        etDthNumber = view.findViewById(R.id.dthET);
        etDthOperator = view.findViewById(R.id.dthoperatorET);
        etDthAmount = view.findViewById(R.id.dthamountET);

        etLandLineStdCode = view.findViewById(R.id.landlinestdcodeET);
        etLandLine = view.findViewById(R.id.landlineET);
        etLandlineOperator = view.findViewById(R.id.landlineoperatorET);
        etLandlineAmount = view.findViewById(R.id.landlineamountET);

        etElectricityNumber = view.findViewById(R.id.electricityET);
        etElectricityOperator = view.findViewById(R.id.electricityoperatorET);
        etElectricityAmount = view.findViewById(R.id.electricityamountET);

        btnPayRecharge = view.findViewById(R.id.paybtn);
        btnPayDth = view.findViewById(R.id.btnDthPay);
        btnPayLandline = view.findViewById(R.id.btnLandLinePay);
        btnPayElectricity = view.findViewById(R.id.btnElectricityPay);

        cvMobile = view.findViewById(R.id.mobileCradview);
        cvDth = view.findViewById(R.id.dthCradview);
        cvlandline = view.findViewById(R.id.landlineCradview);
        cvElectricity = view.findViewById(R.id.electricityCradview);

        rbPrepaid = view.findViewById(R.id.prepaidrb);
        rbPostpaid = view.findViewById(R.id.postpaidrb);

        rbMobileCardview = view.findViewById(R.id.rbmobileCardview);
        rbDthCardView = view.findViewById(R.id.rbdthCardview);
        rbLandlineCardView = view.findViewById(R.id.rblandlineCardview);
        rbElectricityCardView = view.findViewById(R.id.rbelectricityCardview);

        ivContactImg = view.findViewById(R.id.contactimg);
        ivMobileOperatorImg = view.findViewById(R.id.opimg);
        ivDthOperatorImg = view.findViewById(R.id.dthopimg);
        ivElectricityOperatorImg = view.findViewById(R.id.electricityopimg);
        ivLandlLineOperatorImg = view.findViewById(R.id.landlineopimg);

        ivContactImg.setOnClickListener(this);

        rlMobileRech.setOnClickListener(this);
        rlDth.setOnClickListener(this);
        rlLandline.setOnClickListener(this);
        rlElectricity.setOnClickListener(this);
        rlRechargeCVBottom.setOnClickListener(this);

        tvDmrBtn.setOnClickListener(this);
        tvRechargeBtn.setOnClickListener(this);
        cvMobile.setOnClickListener(this);
        cvDth.setOnClickListener(this);
        cvlandline.setOnClickListener(this);
        cvElectricity.setOnClickListener(this);

        rbPrepaid.setOnClickListener(this);
        rbPostpaid.setOnClickListener(this);

        rbMobileCardview.setOnClickListener(this);
        rbDthCardView.setOnClickListener(this);
        rbLandlineCardView.setOnClickListener(this);
        rbElectricityCardView.setOnClickListener(this);

        btnPayRecharge.setOnClickListener(this);
        btnPayDth.setOnClickListener(this);
        btnPayLandline.setOnClickListener(this);
        btnPayElectricity.setOnClickListener(this);

        etRecOperator.setOnClickListener(this);
        etDthOperator.setOnClickListener(this);
        etLandlineOperator.setOnClickListener(this);
        etElectricityOperator.setOnClickListener(this);

        // Prepaid and the mobile card start checked, so the operator field opens the prepaid
        // dialog and the mobile recharge form is the default.
        rbPrepaid.setChecked(true);
        rbMobileCardview.setChecked(true);

        // The four operator fields are not focusable but stay clickable. A tap reaches onClick
        // instead of raising the keyboard, and for the mobile and DTH fields it opens an operator
        // dialog.
        etRecOperator.setFocusable(false);
        etRecOperator.setClickable(true);

        etDthOperator.setFocusable(false);
        etDthOperator.setClickable(true);

        etLandlineOperator.setFocusable(false);
        etLandlineOperator.setClickable(true);

        etElectricityOperator.setFocusable(false);
        etElectricityOperator.setClickable(true);

        dataAdapter = new DataAdapter(mContext, operatorDialogList);

        customDialog = new CustomListViewDialog(getActivity(), dataAdapter);

        //Funds
        tvFundsBtn = view.findViewById(R.id.tvFundsBtn);
        tvFundsBtn.setOnClickListener(this);
        rlFundTransfer = view.findViewById(R.id.fundTransferRelativeLayout);
        etFundTransMobile = view.findViewById(R.id.etFundTransMobile);
        etFundTransAmount = view.findViewById(R.id.etFundTransferAmount);
        rbFundTransPrepaid = view.findViewById(R.id.rbFundTransPrepaid);
        rbFundTransUtility = view.findViewById(R.id.rbFundTransUtility);
        ivFundTransContact = view.findViewById(R.id.ivFundContact);
        btnFundTransPay = view.findViewById(R.id.btnFundTransPay);

        tvWalletBalance = view.findViewById(R.id.tvWalletBalance);
        rbFundTransPrepaid.setOnClickListener(this);
        rbFundTransUtility.setOnClickListener(this);

        ivFundTransContact.setOnClickListener(this);
        btnFundTransPay.setOnClickListener(this);
        tvWalletBalance.setOnClickListener(this);

        rlFundsCVBottom = view.findViewById(R.id.rl_fundsLayout);
        cvFundTransfer = view.findViewById(R.id.fundTransCardView);
        cvPaymentRequest = view.findViewById(R.id.paymenReqCardView);
        rbFundTransCardView = view.findViewById(R.id.rbFundTransferCardView);
        rbPaymentReqCardView = view.findViewById(R.id.rbPaymentReqCardView);
        cvFundTransfer.setOnClickListener(this);
        cvPaymentRequest.setOnClickListener(this);
        rbFundTransCardView.setOnClickListener(this);
        rbPaymentReqCardView.setOnClickListener(this);

        //DMR Transfer
        btnDmrTransfer = view.findViewById(R.id.btnDmrTransfer);
        etDmrAccountNumber = view.findViewById(R.id.etDmrAccountNumber);
        etDmrAmount = view.findViewById(R.id.etDmrAmount);
        etDmrIfsc = view.findViewById(R.id.etDmrIFSC);
        rl_dmrLayoutBottom = view.findViewById(R.id.rl_dmrLayoutBottom);
        rl_dmrtransfer = view.findViewById(R.id.dmrRelativeLayout);
        cvDmrTransfer = view.findViewById(R.id.dmrCardView);
        rbDmrTransfer = view.findViewById(R.id.rbDMRCardView);
        cvDmrTransfer.setOnClickListener(this);
        rbDmrTransfer.setOnClickListener(this);
        // Chooses the opening panel. A non-null user mobile together with a cus_type preference of
        // distributor or master opens fund transfer, prefilled with the user's own number.
        // Anything else, including a null mobile, opens mobile recharge. The funds tab in onClick
        // repeats the same preference test.
        if (userMobile != null && (AppPrefs.getStringPref("cus_type", mContext).equals("distributor")
                || AppPrefs.getStringPref("cus_type", mContext).equals("master"))) {
            rlRechargeCVBottom.setVisibility(View.GONE);
            rl_dmrLayoutBottom.setVisibility(View.GONE);
            rlFundsCVBottom.setVisibility(View.VISIBLE);
            tvFundsBtn.setBackgroundResource(R.drawable.bg_funds_red);
            tvRechargeBtn.setBackgroundResource(R.drawable.bg_recharges_grey);
            rlMobileRech.setVisibility(View.GONE);
            rlFundTransfer.setVisibility(View.VISIBLE);
            rl_dmrtransfer.setVisibility(View.GONE);
            rbFundTransPrepaid.setChecked(true);
            rbFundTransCardView.setChecked(true);
            // This runs before the watcher on this field is attached, so the prefill does not pass
            // through it; userID is still null at this point anyway.
            etFundTransMobile.setText(userMobile.trim());
        } else {
            rlRechargeCVBottom.setVisibility(View.VISIBLE);
            rlFundsCVBottom.setVisibility(View.GONE);
            rl_dmrLayoutBottom.setVisibility(View.GONE);
            tvFundsBtn.setBackgroundResource(R.drawable.right);
            tvRechargeBtn.setBackgroundResource(R.drawable.left);
            rlMobileRech.setVisibility(View.VISIBLE);
            rlFundTransfer.setVisibility(View.GONE);
            rl_dmrtransfer.setVisibility(View.GONE);
        }
        // Checks account number, amount and IFSC in that order. The first empty one gets focus and
        // an error, and the rest are not checked. Only when all three have text does the PIN
        // dialog open. The transfer itself waits for the VERFYPIN reply, and emptiness is the only
        // test made here.
        btnDmrTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etDmrAccountNumber.getText().toString().isEmpty()) {
                    etDmrAccountNumber.requestFocus();
                    etDmrAccountNumber.setError("Enter Valid Account Number");
                } else if (etDmrAmount.getText().toString().isEmpty()) {
                    etDmrAmount.requestFocus();
                    etDmrAmount.setError("Enter Valid Amount");
                } else if (etDmrIfsc.getText().toString().isEmpty()) {
                    etDmrIfsc.requestFocus();
                    etDmrIfsc.setError("Enter Valid IFSC Number");
                } else {
                    showPinDialog();
                }
            }
        });

        btnVerify = view.findViewById(R.id.btnVerify);
        btnVerify.setOnClickListener(this);
        rl_custDetails = view.findViewById(R.id.rl_cust_details);
        tvCustName = view.findViewById(R.id.tvCustName);
        tvCustPlan = view.findViewById(R.id.tvCustPlan);
        tvCustBalance = view.findViewById(R.id.tvCustBalance);
        tvMonthlyRec = view.findViewById(R.id.tvCustMonthlyRech);
        tvNextRec = view.findViewById(R.id.tvCustNextRech);
        // Customer details stay hidden until a DTH_DETAILS or VIDEOCON_DETAILS reply reports
        // success.
        rl_custDetails.setVisibility(View.GONE);

        etDthNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the DTH number, whether the user does it or a dialog sets it to empty,
                // also hides and blanks the customer details. Any non-empty edit leaves them
                // untouched.
                if (etDthNumber.getText().toString().isEmpty()) {
                    rl_custDetails.setVisibility(View.GONE);
                    tvCustName.setText("");
                    tvCustPlan.setText("");
                    tvCustBalance.setText("");
                    tvNextRec.setText("");
                    tvMonthlyRec.setText("");
                }
            }
        });

        // Attached after the prefill above, so only later edits trigger it. These include the
        // clears done by the fund-transfer result dialogs.
        etFundTransMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The user found by the last lookup belongs to the number it was found for, so a
                // different number needs its own lookup before a transfer.
                userID = null;
            }
        });

        return view;
    }

    /**
     * Dispatches by id every view that registered this fragment as its listener. Panels are
     * RelativeLayouts toggled between VISIBLE and GONE. Each service's card and its radio button
     * run the same steps, so changing one case usually needs the twin case changed too.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Returns to the recharge tab. It shows the recharge bottom bar and mobile form, hides
            // the funds, DMR, DTH, landline and electricity panels, and resets all three tab
            // backgrounds. The mobile card radio is not rechecked, so it keeps whatever state it
            // had.
            case R.id.tvRechargesBtn:
                rlRechargeCVBottom.setVisibility(View.VISIBLE);
                rlFundsCVBottom.setVisibility(View.GONE);
                rl_dmrtransfer.setVisibility(View.GONE);
                rl_dmrLayoutBottom.setVisibility(View.GONE);
                tvFundsBtn.setBackgroundResource(R.drawable.right);
                tvRechargeBtn.setBackgroundResource(R.drawable.left);
                tvDmrBtn.setBackgroundResource(R.drawable.center);
                rlMobileRech.setVisibility(View.VISIBLE);
                rlFundTransfer.setVisibility(View.GONE);
                rlLandline.setVisibility(View.GONE);
                rlDth.setVisibility(View.GONE);
                rlElectricity.setVisibility(View.GONE);
                break;

            // The DMR tab shows only the coming-soon dialog; the visible panels stay as they were.
            case R.id.tvDmrBtn:

                showCommingSoonDialog();

                break;
            // Reads the cus_type preference again on each tap. Distributor or master switches to
            // the fund-transfer panel with prepaid and the transfer card checked. Retailer gets a
            // coming-soon dialog, and any other value does nothing.
            case R.id.tvFundsBtn:
                if ((AppPrefs.getStringPref("cus_type", mContext).equals("distributor")
                        || AppPrefs.getStringPref("cus_type", mContext).equals("master"))) {
                    rl_dmrtransfer.setVisibility(View.GONE);
                    rl_dmrLayoutBottom.setVisibility(View.GONE);
                    rlRechargeCVBottom.setVisibility(View.GONE);
                    rlFundsCVBottom.setVisibility(View.VISIBLE);
                    tvDmrBtn.setBackgroundResource(R.drawable.center);
                    tvFundsBtn.setBackgroundResource(R.drawable.bg_funds_red);
                    tvRechargeBtn.setBackgroundResource(R.drawable.bg_recharges_grey);
                    rlDth.setVisibility(View.GONE);
                    rlElectricity.setVisibility(View.GONE);
                    rlMobileRech.setVisibility(View.GONE);
                    rlLandline.setVisibility(View.GONE);
                    rlFundTransfer.setVisibility(View.VISIBLE);
                    rbFundTransPrepaid.setChecked(true);
                    rbFundTransCardView.setChecked(true);
                    rbPaymentReqCardView.setChecked(false);
                } else if (AppPrefs.getStringPref("cus_type", mContext).equals("retailer")) {
                    AlertDialog mAlertDialog = new AlertDialog.Builder(mContext).create();
                    mAlertDialog.setTitle("Pleas Wait..");
                    mAlertDialog.setMessage("Coming Soon");
                    mAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    mAlertDialog.show();
                }

                break;

            // Unchecks payment request and shows the transfer form with prepaid selected. The card
            // radio case further down does the same, except that it leaves the card radio to its
            // own click.
            case R.id.fundTransCardView:
                rbPaymentReqCardView.setChecked(false);
                rlFundsCVBottom.setVisibility(View.VISIBLE);
                rlFundTransfer.setVisibility(View.VISIBLE);
                rbFundTransPrepaid.setChecked(true);
                rbFundTransCardView.setChecked(true);
                break;

            // Hides the transfer form, marks the payment request radio and shows coming soon; no
            // request is sent.
            case R.id.paymenReqCardView:
                rbFundTransCardView.setChecked(false);
                rlFundTransfer.setVisibility(View.GONE);
                rbPaymentReqCardView.setChecked(true);
                AlertDialog mAlertDialog = new AlertDialog.Builder(mContext).create();
                mAlertDialog.setTitle("Pleas Wait..");
                mAlertDialog.setMessage("Coming Soon");
                mAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                mAlertDialog.show();
                break;

            // The two types are paired by hand: checking one unchecks the other. A click only ever
            // checks a RadioButton, never unchecks it, so after either branch exactly one of the
            // two is checked.
            case R.id.rbFundTransPrepaid:
                rbFundTransUtility.setChecked(false);

                break;
            case R.id.rbFundTransUtility:
                rbFundTransPrepaid.setChecked(false);

                break;

            case R.id.rbFundTransferCardView:
                rbPaymentReqCardView.setChecked(false);
                rlFundsCVBottom.setVisibility(View.VISIBLE);
                rlFundTransfer.setVisibility(View.VISIBLE);
                rbFundTransPrepaid.setChecked(true);
                break;

            case R.id.rbPaymentReqCardView:
                rbFundTransCardView.setChecked(false);
                rlFundTransfer.setVisibility(View.GONE);
                rbPaymentReqCardView.setChecked(true);
                AlertDialog mAlertDialog1 = new AlertDialog.Builder(mContext).create();
                mAlertDialog1.setTitle("Pleas Wait..");
                mAlertDialog1.setMessage("Coming Soon");
                mAlertDialog1.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                mAlertDialog1.show();
                break;

            // Switching to DTH also clears the number, amount, operator text and customer details,
            // so an earlier lookup cannot stay on screen. dthOperatorCode is left as it was.
            case R.id.dthCradview:
                rlDth.setVisibility(View.VISIBLE);
                rlMobileRech.setVisibility(View.GONE);
                rlElectricity.setVisibility(View.GONE);
                rlLandline.setVisibility(View.GONE);
                rbDthCardView.setChecked(true);
                rbElectricityCardView.setChecked(false);
                rbMobileCardview.setChecked(false);
                rbLandlineCardView.setChecked(false);
                etDthOperator.setFocusable(false);
                etDthOperator.setClickable(true);
                etDthAmount.setText("");
                etDthNumber.setText("");
                etDthOperator.setText("");
                rl_custDetails.setVisibility(View.GONE);
                tvCustName.setText("");
                tvCustPlan.setText("");
                tvCustBalance.setText("");
                tvNextRec.setText("");
                tvMonthlyRec.setText("");
                break;

            // Electricity and landline only swap the visible form and radios; their fields keep
            // any earlier text.
            case R.id.electricityCradview:
                rlDth.setVisibility(View.GONE);
                rlMobileRech.setVisibility(View.GONE);
                rlElectricity.setVisibility(View.VISIBLE);
                rlLandline.setVisibility(View.GONE);
                rbElectricityCardView.setChecked(true);
                rbMobileCardview.setChecked(false);
                rbDthCardView.setChecked(false);
                rbLandlineCardView.setChecked(false);
                break;

            case R.id.landlineCradview:
                rlDth.setVisibility(View.GONE);
                rlMobileRech.setVisibility(View.GONE);
                rlElectricity.setVisibility(View.GONE);
                rlLandline.setVisibility(View.VISIBLE);
                rbMobileCardview.setChecked(false);
                rbElectricityCardView.setChecked(false);
                rbDthCardView.setChecked(false);
                rbLandlineCardView.setChecked(true);
                break;

            // Shows the recharge form without clearing it, unlike the DTH case, and again makes
            // its operator field open a dialog instead of taking focus.
            case R.id.mobileCradview:
                rlDth.setVisibility(View.GONE);
                rlMobileRech.setVisibility(View.VISIBLE);
                rlElectricity.setVisibility(View.GONE);
                rlLandline.setVisibility(View.GONE);
                rbMobileCardview.setChecked(true);
                rbElectricityCardView.setChecked(false);
                rbDthCardView.setChecked(false);
                rbLandlineCardView.setChecked(false);
                etRecOperator.setFocusable(false);
                etRecOperator.setClickable(true);
                break;

            // Same steps as the DTH card, so the radio and the card behave alike.
            case R.id.rbdthCardview:
                rlDth.setVisibility(View.VISIBLE);
                rlMobileRech.setVisibility(View.GONE);
                rlElectricity.setVisibility(View.GONE);
                rlLandline.setVisibility(View.GONE);
                rbDthCardView.setChecked(true);
                rbElectricityCardView.setChecked(false);
                rbMobileCardview.setChecked(false);
                rbLandlineCardView.setChecked(false);
                etDthOperator.setFocusable(false);
                etDthOperator.setClickable(true);
                etDthAmount.setText("");
                etDthNumber.setText("");
                etDthOperator.setText("");
                rl_custDetails.setVisibility(View.GONE);
                tvCustName.setText("");
                tvCustPlan.setText("");
                tvCustBalance.setText("");
                tvNextRec.setText("");
                tvMonthlyRec.setText("");
                break;

            case R.id.rbelectricityCardview:
                rlDth.setVisibility(View.GONE);
                rlMobileRech.setVisibility(View.GONE);
                rlElectricity.setVisibility(View.VISIBLE);
                rlLandline.setVisibility(View.GONE);
                rbMobileCardview.setChecked(false);
                rbElectricityCardView.setChecked(true);
                rbDthCardView.setChecked(false);
                rbLandlineCardView.setChecked(false);
                break;

            case R.id.rblandlineCardview:
                rlDth.setVisibility(View.GONE);
                rlMobileRech.setVisibility(View.GONE);
                rlElectricity.setVisibility(View.GONE);
                rlLandline.setVisibility(View.VISIBLE);
                rbMobileCardview.setChecked(false);
                rbElectricityCardView.setChecked(false);
                rbDthCardView.setChecked(false);
                rbLandlineCardView.setChecked(true);
                break;

            case R.id.rbmobileCardview:
                rlDth.setVisibility(View.GONE);
                rlMobileRech.setVisibility(View.VISIBLE);
                rlElectricity.setVisibility(View.GONE);
                rlLandline.setVisibility(View.GONE);
                rbMobileCardview.setChecked(true);
                rbElectricityCardView.setChecked(false);
                rbDthCardView.setChecked(false);
                rbLandlineCardView.setChecked(false);
                etRecOperator.setFocusable(false);
                etRecOperator.setClickable(true);
                break;

            // Same hand pairing as the fund-transfer types. The checked one also decides which
            // operator dialog operatorET opens.
            case R.id.prepaidrb:
                rbPostpaid.setChecked(false);
                break;
            case R.id.postpaidrb:
                rbPrepaid.setChecked(false);
                break;

            // Starts a phone-number pick from contacts. Request code 1 is the value
            // onActivityResult checks, and the picked number goes into the mobile recharge field.
            case R.id.contactimg:
                Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                i.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                startActivityForResult(i, 1);
                break;

            // Postpaid is tested first, and with neither radio checked no dialog opens. Both
            // dialogs write operatorCode, so the code follows the type that was checked when the
            // operator was picked, even if the radio changes afterwards.
            case R.id.operatorET:
                if (rbPostpaid.isChecked()) {
                    showPostPaidOperatorDialog();
                } else if (rbPrepaid.isChecked()) {
                    showPrepaidOperatorDialog();
                }
                break;

            case R.id.dthoperatorET:
                showDthOperatorDialog();
                break;

            // Saves the operator name as opname and the number checkForMobile just read as
            // cus_mobile, then starts BrowsePlanActivity. cus_mobile is also the preference that
            // showPinDialog passes to verifyPin.
            case R.id.tvBrowsePlan:
                amount_string = etRecAmount.getText().toString();
                if (rbPrepaid.isChecked() || rbPostpaid.isChecked()) {
                    if (!checkForMobile()) {
                        etRecMobileNo.setError("Enter Valid Mobile Number");
                    }
                    if (etRecOperator.getText().toString().isEmpty()) {
                        etRecOperator.setError("Please Select recharge operator");
                    } else {
                        AppPrefs.putStringPref("opname", etRecOperator.getText().toString(), mContext);
                        AppPrefs.putStringPref("cus_mobile", mobileNo, mContext);
                        Intent intent = new Intent(mContext, BrowsePlanActivity.class);
                        mContext.startActivity(intent);
                    }
                } else {
                    Toast.makeText(mContext, "PLEASE SELECT RECHARGE TYPE", Toast.LENGTH_SHORT).show();
                }

                break;

            // Tapping the balance text checks the recipient number and, if it is valid, starts the
            // GET_USER_ID lookup. That reply sets userID and then requests the recipient's
            // balance, which replaces this text.
            case R.id.tvWalletBalance:
                if (!checkForFundTransferMobile()) {
                    etFundTransMobile.setError("Enter Valid Mobile Number");
                } else {
                    GetUserId(etFundTransMobile.getText().toString().trim());
                }

                break;

            // Each check marks its own problem, and a null userID brings up a dialog asking for a
            // balance check first. The transfer is sent only when the amount has text, the number
            // passes checkForFundTransferMobile and userID is set. Example: a valid number and
            // amount with no lookup yet gives the dialog and sends nothing.
            case R.id.btnFundTransPay:
                amount_string = etFundTransAmount.getText().toString();
                if (rbFundTransPrepaid.isChecked() || rbFundTransUtility.isChecked()) {
                    if (!checkForFundTransferMobile()) {
                        etFundTransMobile.setError("Enter Valid Mobile Number");
                    }
                    if (userID==null) {
                        showEmptyUserIdDialog();
                    }
                    if (amount_string.isEmpty()) {
                        etFundTransAmount.setError("Please enter recharge amount");
                    } else if (checkForFundTransferMobile() && userID != null) {
                        FundTransfer(cus_id,userID,amount_string);
                    }
                } else {
                    Toast.makeText(mContext, "PLEASE SELECT  TYPE", Toast.LENGTH_SHORT).show();
                }
                break;

            // Marks an invalid number and an empty amount, then opens the confirm dialog only if
            // the operator text is set, the number matches and the amount has text. checkForMobile
            // runs again inside that condition and refreshes mobileNo for the dialog and the later
            // recharge. With neither type checked, nothing happens.
            case R.id.paybtn:
                amount_string = etRecAmount.getText().toString();
                if (rbPrepaid.isChecked() || rbPostpaid.isChecked()) {
                    if (!checkForMobile()) {
                        etRecMobileNo.setError("Enter Valid Mobile Number");
                    }
                    if (amount_string.isEmpty()) {
                        etRecAmount.setError("Please enter recharge amount");
                    }
                    if (etRecOperator.getText().toString().isEmpty()) {
                        etRecOperator.setError("Please enter recharge amount");
                    } else if (checkForMobile() && !amount_string.isEmpty()) {
                        showConfirmPaymentDialogMobile();
                    }
                }
                break;

            // Number and amount are tested only for emptiness, not for format. Each empty field
            // gets its own error, and the confirm dialog opens only when all three fields have
            // text.
            case R.id.btnDthPay:
                amount_string = etDthAmount.getText().toString();
                if (!etDthNumber.getText().toString().isEmpty()) {

                } else {
                    etDthNumber.setError("Enter Valid Mobile Number");
                }
                if (!amount_string.isEmpty()) {

                } else {
                    etDthAmount.setError("Please enter recharge amount");
                }
                if (!etDthOperator.getText().toString().isEmpty()) {
                    if (!etDthNumber.getText().toString().isEmpty() && !amount_string.isEmpty()) {
                        showConfirmPaymentDialogDTH();
                    }
                } else {
                    etDthOperator.setError("Please select recharge operator");
                }
                break;

            // Looks up the subscriber for the entered DTH number. The operator text chooses the
            // request: the one literal compared here, ignoring case, goes through
            // BrowsePlansVideoD2h and a VIDEOCON_DETAILS reply; any other operator goes through
            // BrowsePlansDth and DTH_DETAILS. The operator display text is sent, not
            // dthOperatorCode.
            case R.id.btnVerify:
                if (etDthNumber.getText().toString().isEmpty()) {
                    etDthNumber.setError("Enter Valid Dth Number");
                } else if (etDthOperator.getText().toString().isEmpty()) {
                    etDthOperator.setError("Please select recharge operator");
                } else {

                    if (etDthOperator.getText().toString().equalsIgnoreCase("VIDEOD2H")) {
                        BrowsePlansVideoD2h(etDthNumber.getText().toString(), etDthOperator.getText().toString());
                    } else {
                        BrowsePlansDth(etDthNumber.getText().toString(), etDthOperator.getText().toString());
                    }
                }
                break;
            // Views registered with this listener but not listed above end here with no effect.
            default:
                break;
        }
    }

    /**
     * Handles only the pick started with request code 1 that returns RESULT_OK; a cancelled pick
     * changes nothing.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (reqCode == 1 && resultCode == Activity.RESULT_OK) {
            Cursor cursor = null;
            try {
                String phoneNo = null;
                Uri uri = data.getData();
                // Queries the returned URI for the phone number column only. data is used without
                // a null check, so a null Intent throws inside the try and is caught below.
                cursor = mContext.getContentResolver().query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
                // Only the first row is read, and with no rows the field stays unchanged. The
                // number is copied as stored, so a stored value like 98765 43210 later fails
                // checkForMobile.
                if (cursor != null && cursor.moveToNext()) {
                    int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    phoneNo = cursor.getString(phoneIndex);
                    etRecMobileNo.setText(phoneNo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the cursor on every path, including after an exception.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Each entry's click sets operatorCode, the operator text and the logo, then closes the
     * dialog. Postpaid codes come from showPostPaidOperatorDialog, so the same operator carries a
     * different code for each type.
     */
    private void showPrepaidOperatorDialog() {

        final AlertDialog dialogBuilder = new AlertDialog.Builder(mContext).create();
        final View dialogView = getLayoutInflater().inflate(R.layout.prepaid_operator_list_dialog, null);
        final TextView tvAirtelPre = dialogView.findViewById(R.id.tvAirtel);
        final TextView tvBsnlPre = dialogView.findViewById(R.id.tvBsnl);
        final TextView tvBsnlStvPre = dialogView.findViewById(R.id.tvBsnlSpecial);
        final TextView tvIdeaPre = dialogView.findViewById(R.id.tvIdea);
        final TextView tvJioPre = dialogView.findViewById(R.id.tvJio);
        final TextView tvVodafonePre = dialogView.findViewById(R.id.tvVodafone);
        final TextView tvJioPrimePre = dialogView.findViewById(R.id.tvJioPrime);

        tvAirtelPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each entry sets the operator code sent with the recharge, alongside the visible
                // name and logo. The DTH dialog keeps its code in dthOperatorCode.
                operatorCode = "12";
                etRecOperator.setText(tvAirtelPre.getText().toString());
                ivMobileOperatorImg.setImageResource(R.drawable.airtel);
                dialogBuilder.dismiss();
            }
        });

        tvBsnlPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operatorCode = "14";
                etRecOperator.setText(tvBsnlPre.getText().toString());
                ivMobileOperatorImg.setImageResource(R.drawable.bsnl);
                dialogBuilder.dismiss();
            }
        });

        tvBsnlStvPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operatorCode = "15";
                etRecOperator.setText(tvBsnlStvPre.getText().toString());
                ivMobileOperatorImg.setImageResource(R.drawable.bsnl);
                dialogBuilder.dismiss();
            }
        });

        tvIdeaPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operatorCode = "18";
                etRecOperator.setText(tvIdeaPre.getText().toString());
                ivMobileOperatorImg.setImageResource(R.drawable.idea);
                dialogBuilder.dismiss();
            }
        });

        tvJioPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operatorCode = "141";
                etRecOperator.setText(tvJioPre.getText().toString());
                ivMobileOperatorImg.setImageResource(R.drawable.jio);
                dialogBuilder.dismiss();
            }
        });

        tvVodafonePre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operatorCode = "33";
                etRecOperator.setText(tvVodafonePre.getText().toString());
                ivMobileOperatorImg.setImageResource(R.drawable.vodafone);
                dialogBuilder.dismiss();
            }
        });

        tvJioPrimePre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operatorCode = "13";
                etRecOperator.setText(tvJioPrimePre.getText().toString());
                ivMobileOperatorImg.setImageResource(R.drawable.jio);
                dialogBuilder.dismiss();
            }
        });

        // If the dialog is dismissed without a pick, operatorCode and the operator field keep
        // their previous values.
        dialogBuilder.setView(dialogView);
        dialogBuilder.show();
    }

    /**
     * Same pattern as the prepaid dialog, with its own five codes. Picking here after a prepaid
     * pick replaces operatorCode.
     */
    private void showPostPaidOperatorDialog() {
        final AlertDialog dialogBuilder = new AlertDialog.Builder(mContext).create();
        final View dialogView = getLayoutInflater().inflate(R.layout.postpaid_operator_list_dialog, null);
        final TextView tvAirtelPost = dialogView.findViewById(R.id.tvAirtelPost);
        final TextView tvBsnlPost = dialogView.findViewById(R.id.tvBsnlPost);
        final TextView tvIdeaPost = dialogView.findViewById(R.id.tvIdeaPost);
        final TextView tvJioPost = dialogView.findViewById(R.id.tvJioPostpaid);
        final TextView tvVodafonePost = dialogView.findViewById(R.id.tvVodafonePostpaid);

        tvAirtelPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operatorCode = "45";
                etRecOperator.setText(tvAirtelPost.getText().toString());
                ivMobileOperatorImg.setImageResource(R.drawable.airtel);
                dialogBuilder.dismiss();
            }
        });

        tvBsnlPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operatorCode = "44";
                etRecOperator.setText(tvBsnlPost.getText().toString());
                ivMobileOperatorImg.setImageResource(R.drawable.bsnl);
                dialogBuilder.dismiss();
            }
        });

        tvIdeaPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operatorCode = "46";
                etRecOperator.setText(tvIdeaPost.getText().toString());
                ivMobileOperatorImg.setImageResource(R.drawable.idea);
                dialogBuilder.dismiss();
            }
        });

        tvJioPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operatorCode = "49";
                etRecOperator.setText(tvJioPost.getText().toString());
                ivMobileOperatorImg.setImageResource(R.drawable.jio);
                dialogBuilder.dismiss();
            }
        });

        tvVodafonePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operatorCode = "47";
                etRecOperator.setText(tvVodafonePost.getText().toString());
                ivMobileOperatorImg.setImageResource(R.drawable.vodafone);
                dialogBuilder.dismiss();
            }
        });

        dialogBuilder.setView(dialogView);
        dialogBuilder.show();
    }

    private void operatorMobileDialog() {
    }

    /**
     * Same pattern for DTH, but it writes only dthOperatorCode, etDthOperator and the DTH logo, so
     * the mobile selection is untouched.
     */
    private void showDthOperatorDialog() {
        final AlertDialog dialogBuilder = new AlertDialog.Builder(mContext).create();
        final View dialogView = getLayoutInflater().inflate(R.layout.dth_operator_list_dialog, null);
        final TextView tvAirtelDth = dialogView.findViewById(R.id.tvAirtelDth);
        final TextView tvDishTv = dialogView.findViewById(R.id.tvDishTvDth);
        final TextView tvTataSky = dialogView.findViewById(R.id.tvTataSkyDth);
        final TextView tvVideocon = dialogView.findViewById(R.id.tvVideoconDth);
        final TextView tvRelianceBigTv = dialogView.findViewById(R.id.tvrelianceDth);
        final TextView tvSunDirect = dialogView.findViewById(R.id.tvSunDirect);

        tvAirtelDth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking a DTH operator sets dthOperatorCode, so a mobile operator chosen before
                // stays in operatorCode.
                dthOperatorCode = "34";
                etDthOperator.setText(tvAirtelDth.getText().toString());
                ivDthOperatorImg.setImageResource(R.drawable.airtel_dth);
                dialogBuilder.dismiss();
            }
        });

        tvDishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dthOperatorCode = "35";
                etDthOperator.setText(tvDishTv.getText().toString());
                ivDthOperatorImg.setImageResource(R.drawable.dish_tv);
                dialogBuilder.dismiss();
            }
        });

        tvTataSky.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dthOperatorCode = "38";
                etDthOperator.setText(tvTataSky.getText().toString());
                ivDthOperatorImg.setImageResource(R.drawable.tatasky);
                dialogBuilder.dismiss();
            }
        });

        tvVideocon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dthOperatorCode = "39";
                etDthOperator.setText(tvVideocon.getText().toString());
                ivDthOperatorImg.setImageResource(R.drawable.videocond2h);
                dialogBuilder.dismiss();
            }
        });

        tvRelianceBigTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dthOperatorCode = "36";
                etDthOperator.setText(tvRelianceBigTv.getText().toString());
                ivDthOperatorImg.setImageResource(R.drawable.bigtv);
                dialogBuilder.dismiss();
            }
        });

        tvSunDirect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dthOperatorCode = "37";
                etDthOperator.setText(tvSunDirect.getText().toString());
                ivDthOperatorImg.setImageResource(R.drawable.sundirect);
                dialogBuilder.dismiss();
            }
        });
        // Closing this dialog without a pick leaves dthOperatorCode and the operator text as they
        // were.
        dialogBuilder.setView(dialogView);
        dialogBuilder.show();
    }

    /**
     * Shared shape of every request helper below. If AppCommonMethods reports a network, a new
     * ShreeaainathApiCalls is built with a tag and this fragment as listener, and the call is
     * made. Otherwise only an Internet Error toast shows and no reply comes, so the chain that led
     * here stops. This one is reached only from the two repeat-check replies.
     */
    private void MobileRecharge(String mobile, String cus_id, String amount_string, String operatorCode, String cus_type, String device_name) {

        if (new AppCommonMethods(mContext).isNetworkAvailable()) {
            new ShreeaainathApiCalls(mContext, MOBILE_RECHARGE_FLAG, this).MobileRecharge(mobile, cus_id, amount_string, operatorCode, cus_type, device_name);
        } else {
            Toast.makeText(mContext, "Internet Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requested once per view creation; its reply fills tvNews.
     */
    private void NewsApi() {
        if (new AppCommonMethods(mContext).isNetworkAvailable()) {
            new ShreeaainathApiCalls(mContext, NEWS_API, this).NewsApi();
        } else {
            Toast.makeText(mContext, "Internet Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends a transfer from this user's cus_id to the recipient userID; the reply is handled under
     * FUND_TRANSFER.
     */
    private void FundTransfer(String cus_id, String userID, String amount_string) {
        if (new AppCommonMethods(mContext).isNetworkAvailable()) {
            new ShreeaainathApiCalls(mContext, FUND_TRANSFER, this).FundTransfer(cus_id, userID, amount_string);
        } else {
            Toast.makeText(mContext, "Internet Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the operator list under MOBILE_RECHARGE_OPERATOR_FLAG; that reply rebuilds
     * operatorDialogList.
     */
    private void OperatorIdRequest(String operatorName) {
        if (new AppCommonMethods(mContext).isNetworkAvailable()) {
            new ShreeaainathApiCalls(mContext, MOBILE_RECHARGE_OPERATOR_FLAG, this).OperatorIdRequest(operatorName);
        } else {
            Toast.makeText(mContext, "Internet Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Single entry point for replies, routed by the request's tag compared ignoring case. Every
     * branch reads a status string first, and a missing key or malformed JSON throws JSONException
     * out of this method. Most branches test success as a substring, so a status of true passes
     * but TRUE does not.
     */
    @Override
    public void onAPICallCompleteListner(Object caller, String apiName, String response) throws JSONException {

        // Rebuilds the operator list from the result array, one Gson-mapped MobileRechargeModal
        // per element. A status without true leaves the old list in place.
        if (apiName.equalsIgnoreCase(MOBILE_RECHARGE_OPERATOR_FLAG)) {

            Log.e("Operator request", response);
            JSONObject jobj = new JSONObject(response);
            String status = jobj.getString("status");
            Log.e("status", status);
            if (status.contains("true")) {

                JSONArray resultArray = jobj.getJSONArray("result");
                operatorDialogList = new ArrayList<MobileRechargeModal>();
                for (int i = 0; i < resultArray.length(); i++) {

                    JSONObject obj = resultArray.getJSONObject(i);
                    Log.e("operator_name ", obj.getString("operatorname"));

                    MobileRechargeModal modal = new Gson().fromJson(obj.toString(), MobileRechargeModal.class);
                    operatorDialogList.add(modal);

                }
                dataAdapter.notifyDataSetChanged();
            }
        }
        // Asks MainActivity to refresh the wallet balance for this user before the status is read,
        // so the refresh happens on success and on failure. DTH recharges also end up in this
        // branch.
        if (apiName.equalsIgnoreCase(MOBILE_RECHARGE_FLAG)) {
            ((MainActivity) mContext).walletBalance(cus_id);

            Log.e("Recharge request", response);
            JSONObject jobj = new JSONObject(response);
            String status = jobj.getString("status");
            Log.e("status", status);
            if (status.contains("true")) {
                showSuccessRechargeDialog();

            } else {
                showFailedRechargeDialog();

            }
        }

        // Each item overwrites tvNews, so only the last item's news_desc remains; with two items,
        // the second one shows. An empty array keeps the earlier text.
        if (apiName.equalsIgnoreCase(NEWS_API)) {

            Log.e("NEWS_API", response);
            JSONObject jobj = new JSONObject(response);
            String status = jobj.getString("status");
            Log.e("status", status);
            if (status.contains("true")) {
                JSONArray resultArray = jobj.getJSONArray("result");
                for (int i = 0; i < resultArray.length(); i++) {

                    JSONObject obj = resultArray.getJSONObject(i);
                    Log.e("news_id ", obj.getString("news_id"));

                    tvNews.setText("News :" + obj.getString("news_desc"));

                }
            }
        }
        // On success the balance text goes back to its prompt, so the recipient's old balance does
        // not stay on screen. Both result dialogs clear the recipient number, and the watcher then
        // clears userID, so the next transfer needs a fresh lookup.
        if (apiName.equalsIgnoreCase(FUND_TRANSFER)) {
            Log.e("FUND_TRANSFER", response);
            JSONObject jobj = new JSONObject(response);
            String status = jobj.getString("status");
            Log.e("status", status);
            if (status.contains("true")) {
                showSuccessFundTransferDialog("Fund Transfer Successful");
                tvWalletBalance.setText("GET WALLET BALANCE");
            } else {
                showFailedFundTransferDialog("Fund Transfer Failed");
            }
        }
        // Account-transfer results reuse the fund-transfer dialogs with their own messages; those
        // dialogs also clear the account fields.
        if (apiName.equalsIgnoreCase(DMRMONEYTRANSFER)) {
            Log.e("FUND_TRANSFER", response);
            JSONObject jobj = new JSONObject(response);
            String status = jobj.getString("status");
            Log.e("status", status);
            if (status.contains("true")) {
                showSuccessFundTransferDialog("DMR Transfer Successful");
            } else {
                showFailedFundTransferDialog("DMR Transfer Failed");
            }
        }
        // On true, each result sets userID and requests that user's balance. With several results
        // the last one wins and several balance requests go out. An empty array, or a status
        // containing neither true nor false, leaves userID as it was.
        if (apiName.equalsIgnoreCase(GET_USER_ID)) {

            Log.e(GET_USER_ID, response);
            JSONObject jobj = new JSONObject(response);
            String status = jobj.getString("status");
            Log.e("status", status);
            if (status.contains("true")) {

                JSONArray resultArray = jobj.getJSONArray("result");

                for (int i = 0; i < resultArray.length(); i++) {

                    JSONObject obj = resultArray.getJSONObject(i);
                   // This is the only place userID gets a value. A lookup that returns false, or a
                   // change of the number, clears it.
                   userID= obj.getString("cus_id");
                    Log.e("userID ", userID);
                    walletBalance(userID);
                }
            } else if (status.contains("false")) {
                userID = null;
            }
        }

        // Shows txn_clbal after the R.string.Rs prefix, and the last result wins. Any status
        // without true shows a balance of 0 instead of an error.
        if (apiName.equalsIgnoreCase(WALLET_BALANCE)) {

            Log.e("WALLET BALANCE", response);
            JSONObject jobj = new JSONObject(response);
            String status = jobj.getString("status");
            Log.e("status", status);
            if (status.contains("true")) {

                JSONArray resultArray = jobj.getJSONArray("result");

                for (int i = 0; i < resultArray.length(); i++) {

                    JSONObject obj = resultArray.getJSONObject(i);
                    String txn_clbal = obj.getString("txn_clbal");
                    Log.e("txn_clbal ", txn_clbal);
                    tvWalletBalance.setText(mContext.getResources().getString(R.string.Rs) + " " + txn_clbal);
                }
            } else {
                tvWalletBalance.setText(mContext.getResources().getString(R.string.Rs) + " 0");
            }
        }
        // A true status shows the details panel and fills it from the records array inside result,
        // with the last record winning. Here the R.string.Rs prefix is joined with no space. Any
        // other status hides and blanks the panel.
        if (apiName.equalsIgnoreCase(DTH_DETAILS)) {
            Log.e("OFFERS", response);
            JSONObject jsonRootObject = new JSONObject(response);
            String status = jsonRootObject.getString("status");
            Log.e("status", status);
            if (status.contains("true")) {
                rl_custDetails.setVisibility(View.VISIBLE);
                JSONObject jobj = jsonRootObject.getJSONObject("result");
                JSONArray resultArray = jobj.getJSONArray("records");
                for (int i = 0; i < resultArray.length(); i++) {
                    JSONObject singleResult = resultArray.getJSONObject(i);
                    tvCustName.setText(singleResult.getString("customerName"));
                    tvCustPlan.setText(singleResult.getString("planname"));
                    tvCustBalance.setText(getResources().getString(R.string.Rs) + singleResult.getString("Balance"));
                    tvNextRec.setText(singleResult.getString("NextRechargeDate"));
                    tvMonthlyRec.setText(getResources().getString(R.string.Rs) + singleResult.getString("MonthlyRecharge"));
                }
            } else {
                rl_custDetails.setVisibility(View.GONE);
                tvCustName.setText("");
                tvCustPlan.setText("");
                tvCustBalance.setText("");
                tvNextRec.setText("");
                tvMonthlyRec.setText("");
            }
        }

        // This reply has a different shape: success is a status containing SUCCESS, and the values
        // sit in a Response object. monthlyRecharge goes into the plan view after the R.string.Rs
        // prefix. This branch does not fill the balance and date views.
        if (apiName.equalsIgnoreCase(VIDEOCON_DETAILS)) {
            Log.e("OFFERS", response);
            JSONObject jsonRootObject = new JSONObject(response);
            String status = jsonRootObject.getString("status");
            Log.e("status", status);
            if (status.contains("SUCCESS")) {
                rl_custDetails.setVisibility(View.VISIBLE);
                JSONObject jobj = jsonRootObject.getJSONObject("Response");
                String subsBalance = jobj.getString("monthlyRecharge");
                String customerName = jobj.getString("customerName");
                Log.e("SubsBalance", subsBalance);
                tvCustName.setText(customerName);
                tvCustPlan.setText(getResources().getString(R.string.Rs) + " " + subsBalance);
            } else {
                rl_custDetails.setVisibility(View.GONE);
                tvCustName.setText("");
                tvCustPlan.setText("");
            }
        }
        // A true status means the number counts as a repeat. The user sees a warning and no
        // recharge is sent; the warning's OK clears the mobile form.
        if (apiName.equalsIgnoreCase(SAME_RECHARGE)) {
            Log.e(SAME_RECHARGE, response);
            JSONObject jobj = new JSONObject(response);
            String status = jobj.getString("status");
            Log.e("status", status);
            if (status.contains("true")) {
                showSameRechargeDialog();
            } else {
                // No duplicate was reported, so the recharge goes ahead with the values saved in
                // fields at tap time. mobileNo holds whichever number checkForMobile or
                // checkForFundTransferMobile read last. operatorCode holds the code from the last
                // mobile operator dialog picked.
                MobileRecharge(mobileNo, cus_id, amount_string, operatorCode, cus_type, device_name);
            }
        }
        // The PIN check gates the account transfer. On true, account number, IFSC and amount are
        // read from the fields when this reply arrives, not when the button was tapped.
        if (apiName.equalsIgnoreCase(VERFYPIN)) {
            Log.e(VERFYPIN, response);
            JSONObject jobj = new JSONObject(response);
            String status = jobj.getString("status");
            Log.e("status", status);
            if (status.contains("true")) {
                moneyTransfer(cus_id,etDmrAccountNumber.getText().toString(),etDmrIfsc.getText().toString(),etDmrAmount.getText().toString());
            } else {
                Toast.makeText(mContext, "Invalid Pin", Toast.LENGTH_SHORT).show();
            }
        }
        // Same repeat test for a DTH number. A repeat shows the same warning, and its OK clears
        // the mobile fields rather than the DTH ones.
        if (apiName.equalsIgnoreCase(SAME_RECHARGE_DTH)) {
            Log.e(SAME_RECHARGE_DTH, response);
            JSONObject jobj = new JSONObject(response);
            String status = jobj.getString("status");
            Log.e("status", status);
            if (status.contains("true")) {
                showSameRechargeDialog();
            } else {
                // A DTH recharge goes through the same MobileRecharge call and
                // MOBILE_RECHARGE_FLAG. Its result therefore shows the mobile success or failure
                // dialog; the success dialog clears the DTH number and amount as well.
                MobileRecharge(etDthNumber.getText().toString(), cus_id, amount_string, dthOperatorCode, cus_type, device_name);
            }
        }
    }

    /**
     * The message shows mobileNo as checkForMobile last read it. OK starts the SAME_RECHARGE
     * check, not the recharge; the recharge follows only a clear reply.
     */
    private void showConfirmPaymentDialogMobile() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Attention!");
        builder.setMessage("Do you want to Proceed Recharge for " + mobileNo + "?");
        builder.setCancelable(true);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                checkSameMobile(cus_id, mobileNo);
                dialog.cancel();
            }
        });
        // Cancel clears the mobile form and logo but leaves operatorCode. A later attempt still
        // needs operator text, and picking it sets the code again.
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                etRecOperator.setText("");
                etRecAmount.setText("");
                ivMobileOperatorImg.setImageResource(R.drawable.ic_network_check_black_24dp);
                etRecMobileNo.setText("");
                dialog.cancel();
            }
        });
        AlertDialog helpDialog = builder.create();
        helpDialog.show();
    }

    /**
     * OK reads the DTH number at that moment and sends it to the repeat check under
     * SAME_RECHARGE_DTH.
     */
    private void showConfirmPaymentDialogDTH() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Attention!");
        builder.setMessage("Do you want to Proceed?");
        builder.setCancelable(true);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                checkSameDth(cus_id, etDthNumber.getText().toString());
                dialog.cancel();
            }
        });
        // Cancel clears the number and amount and hides the details. The operator text and
        // dthOperatorCode stay, so a retry needs only a number and an amount.
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                etDthAmount.setText("");
                etDthNumber.setText("");
                ivDthOperatorImg.setImageResource(R.drawable.ic_network_check_black_24dp);
                rl_custDetails.setVisibility(View.GONE);
                dialog.cancel();
            }
        });
        AlertDialog helpDialog = builder.create();
        helpDialog.show();
    }

    /**
     * Cancelable, so dismissing it without OK leaves the form filled; OK clears only the mobile
     * form.
     */
    private void showFailedRechargeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Attention!");
        builder.setMessage("Recharge Failed");
        builder.setCancelable(true);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                etRecOperator.setText("");
                etRecAmount.setText("");
                ivMobileOperatorImg.setImageResource(R.drawable.ic_network_check_black_24dp);
                etRecMobileNo.setText("");
                dialog.cancel();
            }
        });
        AlertDialog helpDialog = builder.create();
        helpDialog.show();
    }

    /**
     * Not cancelable, so OK is the only way out. Since both the mobile and DTH flows end here, OK
     * clears both forms, then calls MainActivity.setupViewPager with 1.
     */
    private void showSuccessRechargeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Recharge Submitted!");
        builder.setMessage("Recharge Request Submitted");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                etRecOperator.setText("");
                etRecAmount.setText("");
                ivMobileOperatorImg.setImageResource(R.drawable.ic_network_check_black_24dp);
                etRecMobileNo.setText("");
                etDthAmount.setText("");
                etDthNumber.setText("");
                ((MainActivity) mContext).setupViewPager(1);

                dialog.cancel();
            }
        });
        AlertDialog helpDialog = builder.create();
        helpDialog.show();
    }

    /**
     * Copies the recharge number into mobileNo and tests the whole string against the pattern. The
     * pattern allows an optional plus, one or two digits and a space, then groups of three, three
     * and four digits. The first group may be in brackets, and the groups may be split by a space,
     * dot or dash. 9876543210 and (987) 654-3210 pass; 09876543210 fails on its extra digit.
     */
    public boolean checkForMobile() {
        mobileNo = etRecMobileNo.getText().toString();
        String phonePattern = "^(\\+\\d{1,2}\\s)?\\(?\\d{3}\\)?[\\s.-]?\\d{3}[\\s.-]?\\d{4}$";
        return mobileNo.matches(phonePattern);
    }

    /**
     * Same pattern, read from the fund-transfer field. It also overwrites mobileNo, which the
     * mobile recharge flow reads.
     */
    public boolean checkForFundTransferMobile() {
        mobileNo = etFundTransMobile.getText().toString();
        String phonePattern = "^(\\+\\d{1,2}\\s)?\\(?\\d{3}\\)?[\\s.-]?\\d{3}[\\s.-]?\\d{4}$";
        return mobileNo.matches(phonePattern);
    }

    /**
     * Used for failed fund and account transfers. OK clears both forms, and clearing the fund
     * number resets userID through its watcher.
     */
    private void showFailedFundTransferDialog(String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Attention!");
        builder.setMessage(s);
        builder.setCancelable(true);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                etFundTransAmount.setText("");
                etFundTransMobile.setText("");
                etDmrIfsc.setText("");
                etDmrAmount.setText("");
                etDmrAccountNumber.setText("");

                dialog.cancel();
            }
        });
        AlertDialog helpDialog = builder.create();
        helpDialog.show();
    }

    /**
     * Not cancelable; OK clears both transfer forms the same way the failure dialog does.
     */
    private void showSuccessFundTransferDialog(String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Successful!");
        builder.setMessage(s);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                etFundTransAmount.setText("");
                etFundTransMobile.setText("");
                etDmrAccountNumber.setText("");
                etDmrAmount.setText("");
                etDmrIfsc.setText("");

                dialog.cancel();
            }
        });
        AlertDialog helpDialog = builder.create();
        helpDialog.show();
    }

    /**
     * Not cancelable, and it only informs; the lookup itself starts from a tap on the wallet
     * balance text.
     */
    private void showEmptyUserIdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Attention!");
        builder.setMessage("Please Check Wallet Balance of User");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
              dialog.cancel();
            }
        });
        AlertDialog helpDialog = builder.create();
        helpDialog.show();
    }

    /**
     * Looks up the customer id for the given number under GET_USER_ID; the reply sets userID.
     */
    private void GetUserId(String s) {
        if (new AppCommonMethods(mContext).isNetworkAvailable()) {
            new ShreeaainathApiCalls(mContext, GET_USER_ID, this).getCustID(s);
        } else {
            Toast.makeText(mContext, "Internet Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests a balance under WALLET_BALANCE for the id passed in. Here it is called with the
     * looked-up userID, not this user's cus_id.
     */
    private void walletBalance(String cus_id) {
        if (new AppCommonMethods(mContext).isNetworkAvailable()) {
            new ShreeaainathApiCalls(mContext, WALLET_BALANCE, this).walletBalance(cus_id);
        } else {
            Toast.makeText(mContext, "Internet Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves the recharge number and operator text under savedNumber and saveOperator. Only these
     * two texts are saved; operatorCode and the other forms are not.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        Log.i(VolleyLog.TAG, "onSaveInstanceState");
        Editable edMobileNumber = etRecMobileNo.getText();
        Editable edOperator = etRecOperator.getText();
        savedInstanceState.putCharSequence("savedNumber", edMobileNumber);
        savedInstanceState.putCharSequence("saveOperator", edOperator);
    }

    /**
     * Not a Fragment lifecycle callback; onViewStateRestored calls it when there is a saved state.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.i(VolleyLog.TAG, "onRestoreInstanceState");
        // getCharSequence returns null for an absent key, and setText shows a null value as empty
        // text.
        CharSequence savedRechNumber = savedInstanceState.getCharSequence("savedNumber");
        CharSequence savedRechOperator = savedInstanceState.getCharSequence("saveOperator");
        etRecMobileNo.setText(savedRechNumber);
        // This reads the same key "saveOperator" that onSaveInstanceState writes.
        etRecOperator.setText(savedRechOperator);
    }

    /**
     * Runs after onCreateView, so the fields already exist. A null Bundle, as on first creation,
     * skips the restore.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    /**
     * On every resume, copies the recAmnt preference into the amount field, or empties the field
     * when the preference is blank. onCreateView blanks the preference, so a value shows only if
     * something stores one afterwards.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!AppPrefs.getStringPref("recAmnt", mContext).isEmpty()) {
            etRecAmount.setText(AppPrefs.getStringPref("recAmnt", mContext));
        } else if (AppPrefs.getStringPref("recAmnt", mContext).isEmpty()) {
            etRecAmount.setText("");
        }
    }

    /**
     * Shown for repeat replies from both the mobile and DTH checks; OK clears the mobile form.
     */
    private void showSameRechargeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Attention!");
        builder.setMessage("You Have Entered Same Number");
        builder.setCancelable(true);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                etRecOperator.setText("");
                etRecAmount.setText("");
                ivMobileOperatorImg.setImageResource(R.drawable.ic_network_check_black_24dp);
                etRecMobileNo.setText("");
                dialog.cancel();
            }
        });
        AlertDialog helpDialog = builder.create();
        helpDialog.show();
    }

    /**
     * Sends this user's id and the number to the repeat check. The SAME_RECHARGE reply then either
     * warns or goes on to MobileRecharge.
     */
    private void checkSameMobile(String cus_id, String mobileNo) {
        if (new AppCommonMethods(mContext).isNetworkAvailable()) {
            new ShreeaainathApiCalls(mContext, SAME_RECHARGE, this).checkSameMobile(cus_id, mobileNo);
        } else {
            Toast.makeText(mContext, "Internet Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the DTH number through the same checkSameMobile request but tags it SAME_RECHARGE_DTH.
     * The reply then continues with the DTH number, amount_string and dthOperatorCode.
     */
    private void checkSameDth(String cus_id, String mobileNo) {
        if (new AppCommonMethods(mContext).isNetworkAvailable()) {
            new ShreeaainathApiCalls(mContext, SAME_RECHARGE_DTH, this).checkSameMobile(cus_id, mobileNo);
        } else {
            Toast.makeText(mContext, "Internet Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the number and operator text under DTH_DETAILS; that reply fills the details from a
     * records array.
     */
    private void BrowsePlansDth(String dthNumber, String dthOperator) {
        if (new AppCommonMethods(mContext).isNetworkAvailable()) {
            new ShreeaainathApiCalls(mContext, DTH_DETAILS, this).browsePlansDth(dthNumber, dthOperator);
        } else {
            Toast.makeText(mContext, "Internet Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The same browsePlansDth call, but under VIDEOCON_DETAILS, so its reply is read as a Response
     * object with a SUCCESS status.
     */
    private void BrowsePlansVideoD2h(String dthNumber, String dthOperator) {
        if (new AppCommonMethods(mContext).isNetworkAvailable()) {
            new ShreeaainathApiCalls(mContext, VIDEOCON_DETAILS, this).browsePlansDth(dthNumber, dthOperator);
        } else {
            Toast.makeText(mContext, "Internet Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the mobile and PIN under VERFYPIN; only a true reply goes on to moneyTransfer.
     */
    private void verifyPin(String customerMobile, String pin) {
        if (new AppCommonMethods(mContext).isNetworkAvailable()) {
            new ShreeaainathApiCalls(mContext, VERFYPIN, this).verifyPin(customerMobile, pin);
        } else {
            Toast.makeText(mContext, "Internet Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the account transfer under DMRMONEYTRANSFER; it is reached only from a successful PIN
     * reply.
     */
    private void moneyTransfer(String cus_id, String beneAccountNo, String ifsc, String transferAmt) {
        if (new AppCommonMethods(mContext).isNetworkAvailable()) {
            new ShreeaainathApiCalls(mContext, DMRMONEYTRANSFER, this).moneyTransfer(cus_id, beneAccountNo, ifsc, transferAmt);
        } else {
            Toast.makeText(mContext, "Internet Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for the PIN before an account transfer. An empty PIN marks the field and keeps the
     * dialog open. Any text is sent together with the cus_mobile preference, and the dialog closes
     * at once, before the reply arrives.
     */
    private void showPinDialog() {
        final AlertDialog dialogBuilder = new AlertDialog.Builder(mContext).create();
        final View pinDialogView = getLayoutInflater().inflate(R.layout.layout_dialog_pin, null);
        final EditText etPin = pinDialogView.findViewById(R.id.etEnterPin);

        Button btnPinOk = pinDialogView.findViewById(R.id.btnForgotOk);
        Button btnPinCancel = pinDialogView.findViewById(R.id.btnForgotCancel);

        // Focus is requested before the dialog shows, so that showSoftInput in the show listener
        // targets the PIN field.
        etPin.requestFocus();

        btnPinOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (etPin.getText().toString().isEmpty()) {
                    etPin.requestFocus();
                    etPin.setError("Enter Valid Pin");
                } else {
                    verifyPin(AppPrefs.getStringPref("cus_mobile", mContext), etPin.getText().toString());
                    dialogBuilder.dismiss();
                }
            }
        });

        btnPinCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();

            }
        });

        // Now set the dialog to show the keyboard when it appears
        dialogBuilder.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager mgr = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.showSoftInput(etPin, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        dialogBuilder.setView(pinDialogView);
        dialogBuilder.show();
    }

    /**
     * Coming-soon dialog for the DMR tab, built the same way as the ones made inline for funds and
     * payment request.
     */
    public void showCommingSoonDialog(){
        AlertDialog mAlertDialog = new AlertDialog.Builder(mContext).create();
        mAlertDialog.setTitle("Pleas Wait..");
        mAlertDialog.setMessage("Coming Soon");
        mAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mAlertDialog.show();
    }
}
