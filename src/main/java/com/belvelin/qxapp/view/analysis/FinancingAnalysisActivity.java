/*
 * Screen that loads financing amount and cost figures in one request. It shows them as a
 * cost-share ring, money totals, a cost percentage and a per-month stacked bar chart. onCreate
 * finds the views, configures the ring and the chart with their formatters and marker, starts
 * loadData, and records a tracking event when a user is logged in. The response handler fills the
 * bar chart from the monthly details, then the ring and totals from the summary, then the title,
 * and finally reveals both layouts. A failure reveals them too, so the sections appear even
 * without data.
 */
package com.belvelin.qxapp.view.analysis;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.util.MoneyTextUtil;
import com.belvelin.network.DialogCallback;
import com.belvelin.network.RequestError;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.QxApi;
import com.belvelin.qxapp.controller.StatTracker;
import com.belvelin.qxapp.vo.FinancingSummaryVO;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.session.UserSession;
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
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.garnovio.tools.utils.DensityUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FinancingAnalysisActivity extends UserBaseActivity {

    private final int ringBgStrokeWidthDp = 4;

    // 图表不显示所有数据值，超过一定个数后将不显示
    private final int maxVisibleValueCount = 6;

    /**
     * Shared by the ring and the bar chart; the chart's animateY treats it as 1000 milliseconds.
     */
    private final int animationDuration = 1000;

    // 图表单元宽度占比
    private final float barWidth = 0.57f;

    private RingView ringView;

    private TextView yearTitleView;
    private TextView totalAmountView;
    private TextView totalCostView;
    private TextView costPercentView;
    private View summaryLayout;
    private View detailLayout;

    private BarChart detailChart;
    private final String percentPattern = "0.00%";
    private final int monthsPerYear = 12;
    private final String noDataText = "暂无数据";

    /**
     * Holds one year-month label per bar, indexed by the bar's x value; setDetailData rebuilds it
     * and the x-axis formatter reads it.
     */
    private List<String> monthLabels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewGroup ringLayout = (ViewGroup) findViewById(R.id.layoutSummaryGraph);
        yearTitleView = (TextView) findViewById(R.id.tvYearTitle);
        totalAmountView = (TextView) findViewById(R.id.tvTotalAmount);
        totalCostView = (TextView) findViewById(R.id.tvTotalCost);
        costPercentView = (TextView) findViewById(R.id.tvCostPercent);
        summaryLayout = findViewById(R.id.layoutSummary);
        detailLayout = findViewById(R.id.layoutDetail);

        // 环状图
        ringView = new RingView(mContext, DensityUtils.dip2px(mContext, 131));
        ringLayout.addView(ringView);
        ringView.setStartAngle(270);
        ringView.setBgStrokeWidthDp(ringBgStrokeWidthDp);
        ringView.setStrokeWidthDp(10);
        ringView.setGapAngle(2);
        ringView.setBgArcColors(0xFF7BA3EF);
        ringView.setArcColors(0xFFFF9898);
        ringView.setAnimationDuration(animationDuration);
        ringView.setNoDataNotice(noDataText);

        // 柱状图
        detailChart = (BarChart) findViewById(R.id.chartDetail);
        detailChart.setDrawBarShadow(false);
        detailChart.setDrawValueAboveBar(true);

        detailChart.getDescription().setEnabled(false);

        // 只显示限定个limit的条目
        detailChart.setMaxVisibleValueCount(maxVisibleValueCount);

        // 拉伸缩放倍数
        float maxScaleX = 3;
        // Pinch zoom is off and y scaling is disabled below, so the user can only stretch the bars
        // horizontally, up to three times.
        detailChart.getViewPortHandler().setMaximumScaleX(maxScaleX);

        // 动画时间
        detailChart.animateY(animationDuration);

        // 无数据说明
        detailChart.setNoDataText(noDataText);

        XAxis xAxis = detailChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps x labels on whole numbers, so the int cast below maps each label to
        // exactly one entry of monthLabels.
        xAxis.setGranularity(1);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return monthLabels.get((int)value);
            }
        });

        YAxis leftAxis = detailChart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(0xFFA6B1BE);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setXOffset(8f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Values from 1000 up are divided by 1000 and get a k suffix, e.g. 2500 shows as
                // 2.5k; smaller values show as whole numbers, e.g. 800.
                return value >= 1000 ?
                        new DecimalFormat("#,###.##k").format(value / 1000d)
                        : new DecimalFormat("0").format(value);
            }
        });

        detailChart.setHighlightPerDragEnabled(false);
        detailChart.setDrawGridBackground(false);
        // scaling can now only be done on x- and y-axis separately
        detailChart.setPinchZoom(false);
        detailChart.setScaleYEnabled(false);
        detailChart.getAxisRight().setEnabled(false);
        detailChart.getLegend().setEnabled(false);

        MarkerView markerView = new MarkerView(mContext, R.layout.chart_marker) {
            TextView valueText = (TextView) findViewById(R.id.tvValue);

            @Override
            public void refreshContent(Entry e, Highlight highlight) {
                valueText.setText(
                        new DecimalFormat("#,###.00").format(e.getY()));
                super.refreshContent(e, highlight);
            }

            @Override
            public MPPointF getOffset() {
                // This offset centers the marker horizontally on the touched bar and lifts it by
                // its full height plus 5 pixels above the point.
                return new MPPointF(-(getWidth() / 2), -getHeight() - 5);
            }
        };
        markerView.setChartView(detailChart);
        detailChart.setMarker(markerView);

        loadData();

        // 埋点
        if (UserSession.getInstance().getCurrentUser() != null) {
            String corpName = UserSession.getInstance().getCurrentUser().getCustomerName();
            String userName = UserSession.getInstance().getCurrentUser().getUserName();
            StatTracker.trackFinancingAnalysis(mContext, corpName, userName);
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_financing_analysis;
    }

    private void loadData() {
        final LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        QxApi.getLoanCostSummary(new DialogCallback<String>(loadingDialog) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                // Each of the three blocks below runs only when its key is present and its parsed
                // value is not null, so a partial response still fills whatever it carries.
                JSONObject jsonObject = JSON.parseObject(response);

                // 提取财务总监我的筹资成本统计数据
                if (jsonObject.containsKey("financingSummaryDetails")) {
                    String detailsJsonArrayString = jsonObject.getString("financingSummaryDetails");
                    List<FinancingSummaryVO> voList = (new FinancingSummaryVO(
                            detailsJsonArrayString)).getList();
                    if (voList != null) {
                        setDetailData(voList);
                    }
                }

                // 本年筹资金额和成本汇总数据
                if (jsonObject.containsKey("financingSummary")) {
                    String detailJsonString = jsonObject.getString("financingSummary");
                    FinancingSummaryVO vo = (new FinancingSummaryVO(
                            detailJsonString)).get();
                    if (vo != null) {
                        updateSummary(vo);
                    }
                }

                // 标题
                if (jsonObject.containsKey("titleName")) {
                    yearTitleView.setText(jsonObject.getString("titleName"));
                }

                // Both layouts are revealed only after the data has been applied, and
                // ringView.create runs here whether or not the summary block ran.
                detailLayout.setVisibility(View.VISIBLE);
                summaryLayout.setVisibility(View.VISIBLE);
                ringView.create();
            }

            @Override
            public boolean onFailure(RequestError error) {
                // On failure the same layouts are shown and the ring is created without new
                // values; the base class result is returned unchanged.
                detailLayout.setVisibility(View.VISIBLE);
                summaryLayout.setVisibility(View.VISIBLE);
                ringView.create();
                return super.onFailure(error);
            }
        });
    }

    // 更新摘要和占比
    private void updateSummary(FinancingSummaryVO vo) {
        float amounts = (float)vo.getLendingAmount();
        float costs = (float)vo.getTotalCost();

        // The percentage divides cost by totalValue minus cost, which is the amount again. For
        // example, amount 1000 and cost 50 give a total of 1050 and 50 / 1000 = 5.00%.
        float totalValue = amounts + costs;
        // A zero total becomes 1 so the percentage stays defined: amount 0 and cost 0 give 0 / (1
        // - 0) = 0.00% instead of 0/0.
        if (totalValue == 0) {
            totalValue = 1;
        }
        // The ring receives amount plus cost as its total and the cost as its value before create
        // is called.
        ringView.setTotalValue(totalValue);
        ringView.setValue(costs);
        ringView.create();

        // 总筹资金额
        MoneyTextUtil.setMoneyText(mContext, totalAmountView, amounts);

        // 总成本
        MoneyTextUtil.setMoneyText(mContext, totalCostView, costs);

        // 成本占比，占金额
        costPercentView.setText(new DecimalFormat(percentPattern).format(
                costs / (totalValue - costs)));
    }

    // 设置明细图表数据
    private void setDetailData(List<FinancingSummaryVO> voList) {
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        // monthLabels is replaced on every call so that its indices match the new bar entries one
        // to one.
        monthLabels = new ArrayList<>();
        for (int i = 0; i < voList.size(); i++) {
            FinancingSummaryVO vo = voList.get(i);
            monthLabels.add("" + (vo.getYearNum()) + "-" + vo.getMonthNum());

            float amounts = (float) vo.getLendingAmount();
            float costs = (float) vo.getTotalCost();
            // Each bar is stacked with cost at index 0 at the bottom and amount at index 1 on top;
            // the two colors set below follow the same order.
            yVals1.add(new BarEntry(i, new float[]{costs, amounts}));
        }

        BarDataSet set1;
        set1 = new BarDataSet(yVals1, "");
        set1.setColors(getResources().getColor(R.color.financing_analysis_chart_bottom),
                getResources().getColor(R.color.financing_analysis_chart_top));

        // 柱状图数据
        BarData data = new BarData(set1);
        data.setValueTextSize(10f);
        data.setDrawValues(false);
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                                   ViewPortHandler viewPortHandler) {
                // Labels are drawn only for the top segment of a stacked entry and show cost
                // divided by amount. For example, cost 50 and amount 1000 give 5.00%, while a zero
                // amount shows 0.00%.
                if (entry == null || !(entry instanceof BarEntry)) {
                    return "";
                }

                // 只显示第二个值，即成本占比
                BarEntry barEntry = (BarEntry) entry;
                if (barEntry.getYVals() == null || barEntry.getYVals().length <= 1) {
                    return "";
                }
                // MPAndroidChart calls the formatter once per stack segment, so matching the value
                // against index 1 leaves the cost segment unlabeled.
                if (value != barEntry.getYVals()[1]) {
                    // 注意！不为堆叠顶部的不显示
                    return "";
                }

                // 显示百分比
                double costPercent = (barEntry.getYVals()[1] == 0 ? 0 :
                        (barEntry.getYVals()[0] / barEntry.getYVals()[1]));
                return new DecimalFormat("0.00%").format(costPercent);
            }
        });
        data.setDrawValues(true);
        // Each bar takes 0.57 of the space between neighbouring x positions, and the rest is gap.
        data.setBarWidth(barWidth);

        detailChart.setData(data);

        // 纵轴取值不大于0时设为10
        if (detailChart.getAxisLeft().getAxisMaximum() <= 0) {
            // When every value is zero, the computed maximum can equal the fixed 0 minimum;
            // forcing it to 10 gives the axis a visible range.
            detailChart.getAxisLeft().setAxisMaximum(10);
        }
        detailChart.invalidate();
    }
}
