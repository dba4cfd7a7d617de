package com.obrirel.msrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.msrecharge.activity.MainActivity;
import com.obrirel.msrecharge.fragment.ServicesFragment;
import com.obrirel.msrecharge.fragment.UserListFragment;
import com.obrirel.msrecharge.fragment.UserRechargeHistoryFragment;

import org.junit.Test;

/** The USER LIST and USER RECHARGE HISTORY tabs, and one user's recharge history. */
public class UsersTest extends AppTestBase {

    private static void search(View page, String name) {
        ((TextView) page.findViewById(R.id.etSearch)).setText(name);
        page.findViewById(R.id.ivSearcBtn).performClick();
    }

    @Test
    public void userListShowsUsersWithBalanceAndSearchesByName() {
        View page = page(login("9000000002", "dist@1"), 5, UserListFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.rvUserList);
        waitUntil(() -> count(list) == 2);
        assertEquals("Ravi Kumar|9000000003|₹ 1000|\nSita Devi|9000000004|₹ 500|\n", rows(list));

        search(page, "sita");
        waitUntil(() -> count(list) == 1);
        assertEquals("Sita Devi|9000000004|₹ 500|\n", rows(list));

        search(page, "");
        assertEquals("Please Enter Name", ((TextView) page.findViewById(R.id.etSearch)).getError().toString());
        settle();
        assertEquals(1, count(list));
    }

    @Test
    public void masterSeesItsDistributors() {
        View page = page(login("9000000001", "master@1"), 5, UserListFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.rvUserList);
        waitUntil(() -> count(list) == 2);
        assertTrue(rows(list).startsWith("Dinesh Distributor|9000000002|₹ 20000|"));
    }

    @Test
    public void tappingABalanceOpensFundsForThatUser() throws Exception {
        MainActivity main = login("9000000002", "dist@1");
        RecyclerView list = page(main, 5, UserListFragment.class).getView().findViewById(R.id.rvUserList);
        waitUntil(() -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.btnRs).performClick();

        MainActivity forUser = openStarted(main, MainActivity.class);
        View services = page(forUser, 0, ServicesFragment.class).getView();
        assertEquals(View.VISIBLE, services.findViewById(R.id.fundTransferRelativeLayout).getVisibility());
        assertEquals("9000000004", ((TextView) services.findViewById(R.id.etFundTransMobile)).getText().toString());
        services.findViewById(R.id.tvWalletBalance).performClick();
        TextView userBalance = services.findViewById(R.id.tvWalletBalance);
        waitUntil(() -> userBalance.getText().toString().equals("₹ 500"));
        ((TextView) services.findViewById(R.id.etFundTransferAmount)).setText("50");
        services.findViewById(R.id.btnFundTransPay).performClick();
        waitForDialog("Fund Transfer Successful");
        assertEquals("550", serverBalance("4"));
    }

    @Test
    public void userRechargeHistoryListsUsersReversedAndFiltersByExactName() {
        View page = page(login("9000000002", "dist@1"), 6, UserRechargeHistoryFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.rvUserList);
        waitUntil(() -> count(list) == 2);
        assertEquals("Sita Devi|9000000004|History|\nRavi Kumar|9000000003|History|\n", rows(list));

        search(page, "RAVI KUMAR");
        assertEquals("Ravi Kumar|9000000003|History|\n", rows(list));
        search(page, "ravi");
        assertEquals(0, count(list));
    }

    @Test
    public void historyButtonOpensTheUsersRechargesAndRefreshShowsNewOnes() throws Exception {
        MainActivity main = login("9000000002", "dist@1");
        RecyclerView users = page(main, 6, UserRechargeHistoryFragment.class).getView().findViewById(R.id.rvUserList);
        waitUntil(() -> users.getChildCount() == 2);
        users.getChildAt(1).findViewById(R.id.btnRechHistory).performClick();

        Intent intent = org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity();
        assertEquals("3", intent.getStringExtra("user_id"));
        UserRechargeHistoryActivity history = openStarted(main, UserRechargeHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.rvUserRecHistory);
        waitUntil(() -> count(list) == 1);
        assertTrue(rows(list).startsWith("Recharge of Jio ,No.\n9811111111|"));

        server("recharge", "cus_id=3&mobile=9876543210&amount=10&operator=12");
        click(history, R.id.ivRefresh);
        waitUntil(() -> count(list) == 2);
        settle();
        assertEquals(2, count(list));
        assertTrue(rows(list).startsWith("Recharge of Airtel ,No.\n9876543210|"));
    }
}
