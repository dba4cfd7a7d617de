/*
 * Covers the other MainActivity pages and the screens reached from them: recent recharges,
 * reports, profile, support, the user list, browse plan and user creation. Tests log in as seeded
 * accounts, sometimes change server state first through server(), and read lists with rows, which
 * binds each adapter position into a new holder and joins its texts. Report buttons replace the
 * list's adapter, so report() waits for a new adapter with the expected row count before reading.
 */
package com.obrirel.msrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obrirel.msrecharge.activity.BrowsePlanActivity;
import com.obrirel.msrecharge.activity.CreateUserActivity;
import com.obrirel.msrecharge.activity.MainActivity;
import com.obrirel.msrecharge.adapters.DmrReportAdapter;
import com.obrirel.msrecharge.adapters.LedgerReportAdapter;
import com.obrirel.msrecharge.fragment.ProfileFragment;
import com.obrirel.msrecharge.fragment.RecentRechargesFragment;
import com.obrirel.msrecharge.fragment.ReportFragment;
import com.obrirel.msrecharge.fragment.ServicesFragment;
import com.obrirel.msrecharge.fragment.SupportFragment;
import com.obrirel.msrecharge.fragment.UserListFragment;
import com.obrirel.msrecharge.models.DmrReportModel;
import com.obrirel.msrecharge.models.LedgerReportModel;
import com.obrirel.msrecharge.utils.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The tabs Recent Recharges, Report, Profile, Support and the Browse Plan list. */
public class TabsTest extends AppTestBase {

    @Test
    public void recentRechargesReloadWhenThePageIsSelected() throws Exception {
        MainActivity main = login("9000000003", "ret@1");
        RecyclerView list = page(main, 1, RecentRechargesFragment.class).getView().findViewById(R.id.rvRecentRecharges);
        // The seed data gives account 3 one recharge.
        waitUntil(() -> count(list) == 1);
        // The label's TextView holds a line break, so it shows in the joined text before the
        // number.
        assertTrue(rows(list).contains("Recharge of Jio ,No.\n9811111111|₹ 149|"));

        server("recharge", "cus_id=3&mobile=9876543210&amount=10&operator=12");
        page(main, 0, ServicesFragment.class);
        // Selecting another page and coming back reloads the list from the server.
        page(main, 1, RecentRechargesFragment.class);
        waitUntil(() -> count(list) == 2);
        // settle and a second count confirm the reload did not add the rows twice.
        settle();
        assertEquals(2, count(list));
        // The new recharge comes first, with its closing balance 990 = 1000 − 10.
        assertTrue(rows(list).startsWith("Recharge of Airtel ,No.\n9876543210|₹ 10|₹ 990|"));
    }

    @Test
    public void browsePlanListsTheOperatorsPlansAndTappingOneFillsTheAmount() {
        ActivityController<MainActivity> controller = loginController("9000000003", "ret@1");
        View services = page(controller.get(), 0, ServicesFragment.class).getView();
        ((TextView) services.findViewById(R.id.mobileNoET)).setText("9876543210");
        services.findViewById(R.id.operatorET).performClick();
        clickDialog(dialog(), R.id.tvJio);
        services.findViewById(R.id.tvBrowsePlan).performClick();
        BrowsePlanActivity plans = openStarted(controller.get(), BrowsePlanActivity.class);
        RecyclerView list = plans.findViewById(R.id.rvPlans);
        // The server lists two plans for the chosen operator.
        waitUntil(() -> count(list) == 2);
        assertTrue(rows(list).contains("1 GB data for the current plan's validity|₹15|"));
        // Taps the amount button of the second plan, whose amount is expected to be 25.
        list.getChildAt(1).findViewById(R.id.btnAmount).performClick();
        assertTrue(plans.isFinishing());

        // Pausing and resuming MainActivity runs the fragment's onResume, which copies the chosen
        // amount into the field.
        controller.pause().resume();
        assertEquals("25", ((TextView) services.findViewById(R.id.amountET)).getText().toString());
    }

    @Test
    public void operatorWithoutPlansGivesAnEmptyList() {
        MainActivity main = login("9000000003", "ret@1");
        AppPrefs.putStringPref("opname", "BSNL", main);
        // Opened straight from the main activity with the operator already set in preferences,
        // skipping the Services tab; this operator has no plans on the server.
        BrowsePlanActivity plans = open(BrowsePlanActivity.class, new Intent(main, BrowsePlanActivity.class));
        settle();
        assertEquals(0, count(plans.findViewById(R.id.rvPlans)));
    }

    private static String report(MainActivity main, int button, int expectedRows) {
        View view = page(main, 2, ReportFragment.class).getView();
        RecyclerView list = view.findViewById(R.id.rvReport);
        // The adapter before the click is kept so the wait can tell a new report from an old list
        // of the same size.
        RecyclerView.Adapter<?> before = list.getAdapter();
        view.findViewById(button).performClick();
        waitUntil(() -> list.getAdapter() != before && count(list) == expectedRows);
        return rows(list);
    }

    @Test
    public void reportsLoadTheAccountsRowsThroughTheirAdapters() throws Exception {
        // Server state prepared before login: a 100 fund transfer from account 2 to 3 and a 50 DMR
        // by account 3, so each report below has one row.
        server("fund_transfer", "cus_id=2&user_id=3&amount=100");
        server("money_transfer", "cus_id=3&account=50100012345678&ifsc=HDFC0000123&amount=50");
        MainActivity distributor = login("9000000002", "dist@1");
        assertTrue(report(distributor, R.id.btnLedger, 1).startsWith("Debit :|₹100|"));

        MainActivity retailer = login("9000000003", "ret@1");
        String ledger = report(retailer, R.id.btnLedger, 1);
        assertTrue(ledger.startsWith("Credit :|₹100|"));
        // Closing balance 1100 = 1000 + 100.
        assertTrue(ledger.contains("|₹1100|"));
        assertTrue(report(retailer, R.id.btnFundReceive, 1).contains("9000000002|₹ 1100|"));
        assertTrue(report(retailer, R.id.btnDmrReport, 1).startsWith("Debit :|₹50|"));
        assertTrue(report(retailer, R.id.btnDmrHistory, 1).contains("Account Number 50100012345678"));
        String commission = report(retailer, R.id.btnCommission, 3);
        assertTrue(commission.startsWith("Operator : Airtel|Rec. Commission : 3.00 %|"));

        // The day book button starts an activity instead of filling the list, so the started
        // intent is opened.
        page(retailer, 2, ReportFragment.class).getView().findViewById(R.id.btnDayBook).performClick();
        openStarted(retailer, UserdayBookReportactivity.class);
    }

    /** A holder bound to a debit row and then to the next row shows what a fresh one shows. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void assertReboundAsFresh(RecyclerView parent, RecyclerView.Adapter adapter) {
        // Both holders use view type 0; texts also reads hidden TextViews, so text left over from
        // the first binding shows even when its view was hidden.
        RecyclerView.ViewHolder recycled = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(recycled, 0);
        adapter.bindViewHolder(recycled, 1);
        RecyclerView.ViewHolder fresh = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(fresh, 1);
        assertEquals(texts(fresh.itemView), texts(recycled.itemView));
    }

    @Test
    public void reportRowsOfAnotherTypeShowNothingOfTheRowBefore() {
        MainActivity main = login("9000000003", "ret@1");
        RecyclerView list = page(main, 2, ReportFragment.class).getView().findViewById(R.id.rvReport);
        // The second argument fills the day digit and, through %2$s, the agent and from/to ids, so
        // the second row gets A2 and B2.
        String row = "{txn_type:'%s',txn_dbdt:'100',txn_time:'2026-12-0%s',cus_name:'Ravi',txn_agentid:'A%2$s',txn_fromto:'B%2$s',txn_clbal:'900'}";
        Gson gson = new Gson();
        // A transfer row followed by a refund row, so the second binding must undo what a debit
        // row set.
        assertReboundAsFresh(list, new LedgerReportAdapter(main, new ArrayList<>(List.of(
                gson.fromJson(String.format(row, "Fund Transfer", 1), LedgerReportModel.class),
                gson.fromJson(String.format(row, "Refund", 2), LedgerReportModel.class)))));
        assertReboundAsFresh(list, new DmrReportAdapter(main, new ArrayList<>(List.of(
                gson.fromJson(String.format(row, "Money Transfer", 1), DmrReportModel.class),
                gson.fromJson(String.format(row, "Refund", 2), DmrReportModel.class)))));
    }

    @Test
    public void profileShowsTheAccountAndCreateUserOnlyForDistributors() {
        View retailer = page(login("9000000003", "ret@1"), 3, ProfileFragment.class).getView();
        assertEquals("Ravi Kumar", ((TextView) retailer.findViewById(R.id.tvProfileName)).getText().toString());
        assertEquals("9000000003", ((TextView) retailer.findViewById(R.id.tvProfileMobile)).getText().toString());
        // Shown in upper case, although login stores the type in lower case.
        assertEquals("RETAILER", ((TextView) retailer.findViewById(R.id.tvProfileType)).getText().toString());
        assertEquals(View.GONE, retailer.findViewById(R.id.btnCreateUser).getVisibility());

        MainActivity main = login("9000000002", "dist@1");
        View distributor = page(main, 3, ProfileFragment.class).getView();
        distributor.findViewById(R.id.btnCreateUser).performClick();
        openStarted(main, CreateUserActivity.class);
    }

    private static CreateUserActivity createUser(String mobile, String name, String password) {
        // Built without an intent and clicked once; callers wait for the reply dialog themselves.
        CreateUserActivity create = Robolectric.buildActivity(CreateUserActivity.class).setup().get();
        setText(create, R.id.etCreateUserMobile, mobile);
        setText(create, R.id.etCreateUserName, name);
        setText(create, R.id.etCreateUserPassword, password);
        click(create, R.id.btnSignup);
        return create;
    }

    @Test
    public void distributorCreatesARetailerWhoCanLogIn() throws Exception {
        login("9000000002", "dist@1");
        createUser("9000000010", "Asha Mobiles", "asha@1");
        waitForDialog("New User Added Succesffully");
        // Logging in as the new user replaces the stored account, so its type is read from
        // preferences.
        assertEquals("retailer", AppPrefs.getStringPref("cus_type", login("9000000010", "asha@1")));

        // Logs in as the distributor again so the list loads that account's users; page 5 is the
        // user list.
        RecyclerView users = page(login("9000000002", "dist@1"), 5, UserListFragment.class).getView().findViewById(R.id.rvUserList);
        waitUntil(() -> count(users) == 3);
        // Three users, with the new one last and a zero balance.
        assertTrue(rows(users).endsWith("Asha Mobiles|9000000010|₹ 0|\n"));
        createUser("9000000010", "Asha Again", "asha@2");
        // Reusing a mobile number that already exists fails.
        waitForDialog("Adding New User Failed");
    }

    @Test
    public void masterCreatesADistributor() throws Exception {
        login("9000000001", "master@1");
        createUser("9000000011", "New Distributor", "nd@1");
        waitForDialog("New User Added Succesffully");
        assertEquals("distributor", AppPrefs.getStringPref("cus_type", login("9000000011", "nd@1")));
    }

    @Test
    public void invalidNewUserFieldsShowErrorsAndSendNothing() {
        login("9000000002", "dist@1");
        // A mobile number with a space is invalid, and the empty name and password are each
        // flagged.
        CreateUserActivity create = createUser("98765 43210", "", "");
        assertEquals("Enter Valid Mobile Number", ((TextView) create.findViewById(R.id.etCreateUserMobile)).getError().toString());
        assertEquals("Enter Name", ((TextView) create.findViewById(R.id.etCreateUserName)).getError().toString());
        assertEquals("Enter Password", ((TextView) create.findViewById(R.id.etCreateUserPassword)).getError().toString());
        settle();
        // No dialog even after settle shows that no request was answered.
        assertNull(dialog());
    }

    @Test
    public void supportShowsPhoneAndEmail() {
        View support = page(login("9000000003", "ret@1"), 4, SupportFragment.class).getView();
        String texts = rowsOf(support);
        // Compared with the string resources rather than fixed text.
        assertTrue(texts.contains(support.getContext().getString(R.string.support_phone)));
        assertTrue(texts.contains(support.getContext().getString(R.string.support_email)));
    }

    private static String rowsOf(View view) {
        StringBuilder texts = new StringBuilder();
        // Reads only direct children, unlike texts; a child that is not a TextView still adds an
        // empty entry and its '|'.
        for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View child = ((android.view.ViewGroup) view).getChildAt(i);
            texts.append(child instanceof TextView ? ((TextView) child).getText() : "").append('|');
        }
        return texts.toString();
    }
}
