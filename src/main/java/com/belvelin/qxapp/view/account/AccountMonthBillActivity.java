/*
 * Draws a grouped bar chart of monthly income and expenditure for one bank account. onCreate reads
 * the account id and statement from the intent, titles the page with the statement's month,
 * configures the chart, marker and axes, then calls loadData. loadData fetches the bills and hands
 * a non-empty month list to renderChart, which fills or updates two datasets and lines the x-axis
 * up with calendar months. The chart is made visible after both success and failure.
 */
package com.belvelin.qxapp.view.account;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.common.util.MoneyTextUtil;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.LoanApi;
import com.belvelin.qxapp.vo.AccountBankStatementVO;
import com.belvelin.qxapp.vo.BillMonthVO;
import com.belvelin.user.context.UserBaseActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 月账单<br>
 *
 */
public class AccountMonthBillActivity extends UserBaseActivity {

    private TextView titleView;
    private BarChart barChart;
    private String bankAccountId;
    private AccountBankStatementVO bankStatement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bankAccountId = getIntent().getStringExtra("bank_account_id");
        // The statement must be present in the intent, since getMonthStr is called on it straight
        // away.
        bankStatement = (AccountBankStatementVO) getIntent().getSerializableExtra("bank_account_vo");

        titleView = (TextView) findViewById(R.id.tvTitle);
        barChart = (BarChart) findViewById(R.id.chartMonthBill);

        titleView.setText(bankStatement.getMonthStr() + "账单");
        barChart.setNoDataText("暂无数据");
        barChart.getDescription().setEnabled(false);

        // scaling can now only be done on x- and y-axis separately
        barChart.setPinchZoom(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);

        // 标记视图
        MarkerView markerView = new MarkerView(mContext, R.layout.chart_marker) {

            // Found in the marker's own chart_marker layout, because inside this subclass
            // findViewById resolves to the marker view.
            TextView valueView = (TextView) findViewById(R.id.tvValue);
            @Override
            public void refreshContent(Entry e, Highlight highlight) {
                // Shows the highlighted bar's value as money.
                MoneyTextUtil.setMoneyText(AccountMonthBillActivity.this.mContext, valueView, e.getY());
                super.refreshContent(e, highlight);
            }

            @Override
            public MPPointF getOffset() {
                // Centres the marker horizontally over the point and lifts it 5 px above it, e.g.
                // width 100 and height 40 give an offset of (-50, -45).
                return new MPPointF(-(getWidth() / 2), -getHeight() - 5);
            }
        };
        markerView.setChartView(barChart);
        barChart.setMarker(markerView);

        XAxis xAxis = barChart.getXAxis();
        // One label per whole x unit, centred under each group of two bars.
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.parseColor("#2c80fe"));
        // 格式化
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // x values are calendar month indices (0 to 11) that may run past 11; the int cast
                // happens before the modulo, so 9.5 gives 10 月, 12.5 gives 1 月 and 14.5 gives 3 月.
                int index = (int) value % 12 + 1;
                return String.valueOf(index) + " 月";
            }
        });

        YAxis leftAxis = barChart.getAxisLeft();
        // The left axis is hidden but still sets the scale: bars start at 0 with 35% headroom for
        // the marker.
        leftAxis.setSpaceTop(35f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);

        // 隐藏图例
        barChart.getLegend().setEnabled(false);
        loadData();
    }

    private void loadData() {
        LoadingDialog dialog = new LoadingDialog(mContext);
        dialog.show();
        LoanApi.getInstance().getMonthlyBills(bankAccountId, new LoadingCallback<String>(dialog) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                JSONObject object = CommonUtil.parseRetResponse(result, mContext);
                // The months sit under result.billBodyList; a missing or empty list leaves the
                // chart without data, showing its no-data text.
                if (object != null && object.containsKey("result")) {
                    object = object.getJSONObject("result");
                    if (object != null && object.containsKey("billBodyList")) {
                        List<BillMonthVO> monthDatas = new BillMonthVO(object.getString("billBodyList")).getList();
                        if (monthDatas != null && monthDatas.size() > 0) {
                            renderChart(monthDatas);
                        }
                    }
                }
                // The chart is shown whether or not there was data to render.
                barChart.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                barChart.setVisibility(View.VISIBLE);
            }
        });
    }

    private void renderChart(List<BillMonthVO> monthDatas){
        // One group is 2 × (0.1875 + 0.0625) + 0.5 = 1.0 x unit wide, which is why the axis range
        // below is exactly groupCount units long.
        float groupSpace = 0.5f;
        float barSpace = 0.0625f; // x2 dataset
        float barWidth = 0.1875f; // x2 dataset
        int groupCount = monthDatas.size();


        ArrayList<BarEntry> values1 = new ArrayList<>();
        ArrayList<BarEntry> values2 = new ArrayList<>();
        // Entry i holds month i's income and expenditure; groupBars later moves the x positions.
        for (int i = 0; i < groupCount; i++) {

            values1.add(new BarEntry(i, (float) (monthDatas.get(i).getIncome())));
            values2.add(new BarEntry(i, (float) (monthDatas.get(i).getExpenditure())));
        }

        BarDataSet set1, set2;
        // On a reload the two existing datasets, at index 0 and 1, get the new values instead of
        // being rebuilt.
        if (barChart.getData() != null &&
                ((BarData) barChart.getData()).getDataSetCount() > 0) {
            set1 = (BarDataSet) ((BarData) barChart.getData()).getDataSetByIndex(0);
            set2 = (BarDataSet) ((BarData) barChart.getData()).getDataSetByIndex(1);
            set1.setValues(values1);
            set2.setValues(values2);
            ((BarData) barChart.getData()).notifyDataChanged();
            barChart.notifyDataSetChanged();
        } else {
            // create 2 datasets
            set1 = new BarDataSet(values1, "收入");
            set1.setColor(Color.parseColor("#6acbb1"));
            set1.setDrawValues(false);

            set2 = new BarDataSet(values2, "支出");
            set2.setColor(Color.parseColor("#ff8160"));
            set2.setDrawValues(false);

            BarData data = new BarData(set1, set2);
            data.setValueFormatter(new LargeValueFormatter());

            barChart.setData(data);
        }

        // restrict the x-axis range
        Calendar startCalendar = Calendar.getInstance();
        // x 轴从最早一组所在的月份开始
        startCalendar.add(Calendar.MONTH, -(groupCount - 1));
        // The last group is taken as the current month, so the axis starts at the month groupCount
        // - 1 back; e.g. in March with 6 groups it starts at October (index 9) and runs to 15,
        // labelled 10 月 to 3 月.
        barChart.getXAxis().setAxisMinimum(startCalendar.get(Calendar.MONTH));
        barChart.getXAxis().setAxisMaximum(barChart.getXAxis().getAxisMinimum() + groupCount);

        // specify the width each bar should have
        barChart.getBarData().setBarWidth(barWidth);
        // The groups are laid out from the axis minimum, so each one fills one unit starting at a
        // month index.
        barChart.groupBars(barChart.getXAxis().getAxisMinimum(), groupSpace, barSpace);
        barChart.invalidate();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_account_month_bill;
    }
}
