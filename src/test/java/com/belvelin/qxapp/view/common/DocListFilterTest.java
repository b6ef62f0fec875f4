package com.belvelin.qxapp.view.common;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.belvelin.common.context.TestApp;
import com.belvelin.qxapp.AppDriver;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.Session;
import com.belvelin.qxapp.data.QxModel;
import com.belvelin.qxapp.view.financing.FinancingCardActivity;
import com.belvelin.qxapp.view.financing.FinancingListActivity;
import com.belvelin.qxapp.view.repay.RepayListActivity;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.CustomerVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The document list filters, against the stand-in's seed. Financing (contract K001: bills YS2024101 of
 * 80,000.00 due in 60 days, YS2024102 of 200,000.00 due in 90): the filter keeps the bills whose amount
 * and days lie within the bounds, edges included; a blank field takes the contract's range. Repay (loans
 * YS2023091 due today and YS2023092 overdue on K001 华远核心集团, YS2023093 due in 30 days on K002
 * 海川核心集团): the server is asked for the chosen contracts, statuses or due week, all when none is chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class, qualifiers = "w360dp-h1600dp") // a screen tall enough for every row
public class DocListFilterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final AppDriver app = new AppDriver(null);

    @Before
    public void signIn() throws Exception {
        Session.signIn();
    }

    @Test
    public void financingBoundsAreInclusiveBlankFieldsTakeTheContractRangeAndAMaxBelowItsMinIsRefused() {
        app.start(new Intent(context, FinancingCardActivity.class));
        assertTrue(app.waitFor(() -> app.current().findViewById(R.id.view_financing_info_container) != null, 30000));
        app.click(R.id.view_financing_info_container);
        assertTrue(app.waitFor(() -> app.current() instanceof FinancingListActivity, 30000));
        assertTrue(shows("YS2024101", "YS2024102"));

        filter("80000", "200000", "60", "90");
        assertTrue(shows("YS2024101", "YS2024102"));
        filter("", "", "60", "89");
        assertTrue(shows("YS2024101"));

        filter("200000", "80000", "", "");
        assertTrue(AppDriver.texts(app.current()).contains("最大金额不能小于最小金额"));
        filter("", "", "90", "60");
        assertTrue(AppDriver.texts(app.current()).contains("最长天数不能小于最短天数"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(asList("YS2024101"), docs());

        app.click(R.id.btn_reset);
        app.click(R.id.btn_confirm);
        assertTrue(shows("YS2024101", "YS2024102"));
        filter(".", "", "", "");
        assertTrue(shows("YS2024101", "YS2024102"));
    }

    @Test
    public void repayFilterAsksForTheChosenContractsAndStatusesOrForAllWhenNoneIsChosen() {
        app.start(new Intent(context, RepayListActivity.class).putExtra("fromHome", false).putExtra("isDue", true));
        assertTrue(shows("YS2023091", "YS2023092"));
        app.tap("筛选");
        assertTrue(app.waitFor(() -> AppDriver.texts(app.current()).containsAll(asList("华远核心集团", "海川核心集团")), 10000));
        app.tap("华远核心集团");
        app.click(R.id.view_overdue_container);
        app.click(R.id.btn_confirm);
        assertTrue(shows("YS2023092"));

        app.tap("筛选");
        app.click(R.id.btn_reset);
        app.click(R.id.btn_confirm);
        assertTrue(shows("YS2023091", "YS2023092"));

        app.start(new Intent(context, RepayListActivity.class).putExtra("fromHome", false).putExtra("isDue", false));
        assertTrue(shows("YS2023093"));
        app.tap("筛选");
        TextView week = ShadowDialog.getLatestDialog().findViewById(R.id.tv_next_week_date);
        assertTrue(week.getText().toString().matches("\\(\\d{4}-\\d{2}-\\d{2} 至 \\d{4}-\\d{2}-\\d{2}\\)"));
        app.click(R.id.view_next_week_container);
        app.click(R.id.btn_confirm);
        assertTrue(shows());
    }

    /** A core customer without a contract has no contract to filter the repay list by. */
    @Test
    public void repayFilterLeavesOutACoreCustomerWithoutAContract() {
        String cores = "[{'coreCustomerId':'B1','coreCustomerName':'华远核心集团','relationContractId':'K001'},{'coreCustomerId':'B9','coreCustomerName':'无合同核心'}]";
        UserSession.getInstance().setCustomers(new CustomerVO(cores).getList(), cores);
        assertEquals(1, QxModel.getInstance().getFilterItems().size());
    }

    /** Fills the financing filter (least and most amount, fewest and most days), opening it if closed, and confirms. */
    private void filter(String... fields) {
        if (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) {
            app.tap("筛选");
        }
        int[] ids = {R.id.et_mini_money, R.id.et_max_money, R.id.et_mini_days, R.id.et_max_days};
        for (int i = 0; i < ids.length; i++) {
            app.type(ids[i], fields[i]);
        }
        app.click(R.id.btn_confirm);
    }

    /** Waits until the list shows just these documents. */
    private boolean shows(String... documentNos) {
        return app.waitFor(() -> docs().equals(asList(documentNos)), 30000);
    }

    private List<String> docs() {
        List<String> docs = new ArrayList<>();
        for (String text : AppDriver.texts(app.current())) {
            for (String no : asList("YS2024101", "YS2024102", "YS2023091", "YS2023092", "YS2023093")) {
                if (text.equals(context.getString(R.string.doc_id_text, no))) {
                    docs.add(no);
                }
            }
        }
        return docs;
    }
}
