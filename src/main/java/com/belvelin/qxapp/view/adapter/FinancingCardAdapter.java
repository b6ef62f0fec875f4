/*
 * Builds one financing card per contract with total loan amount, day range, document count and
 * cost, plus a status tip chosen from serviceStatus. A card whose totalNumber is zero shows only
 * the empty view. For service status 50 on an unfrozen contract, the card becomes interactive: the
 * info area opens FinancingListActivity with the contract's figures. When the usable credit covers
 * the total loan amount, an action button replaces the quota tip and starts a financing
 * application through FinancingController. The button and click handlers are cleared at the start
 * of each non-empty bind, so recycled cards do not keep another contract's handlers.
 */
package com.belvelin.qxapp.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvelin.common.element.button.BlueButton;
import com.belvelin.common.util.MoneyTextUtil;
import com.belvelin.common.util.NumberFormatUtils;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.controller.FinancingController;
import com.belvelin.qxapp.data.QxModel;
import com.belvelin.qxapp.view.financing.FinancingListActivity;
import com.belvelin.qxapp.vo.ContractFinaningInfoVO;
import com.belvelin.tracking.events.LoanEvents;
import com.belvelin.user.support.PermissionHelper;

import java.util.Arrays;
import java.util.List;

/**
 * 融资项目卡片
 */
public class FinancingCardAdapter extends BaseAdapter {
    private Context mContext;
    private List<ContractFinaningInfoVO> financingInfoList;
    private LayoutInflater inflater;

    public FinancingCardAdapter(Context context, List<ContractFinaningInfoVO> financingInfoList){
        mContext = context;
        // The inflater is built from the application context, while mContext is kept for
        // resources, tracking and starting activities.
        inflater = LayoutInflater.from(context.getApplicationContext());

        this.financingInfoList = financingInfoList;
    }

    @Override
    public int getCount() {
        return financingInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return financingInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FinancingCardViewHolder mViewHolder;

        if(convertView == null){
            convertView = inflater.inflate(R.layout.financing_card_item, null);

            mViewHolder = new FinancingCardViewHolder();
            mViewHolder.tipContainer = convertView.findViewById(R.id.view_tip_container);
            mViewHolder.financingInfoContainer = convertView.findViewById(R.id.view_financing_info_container);
            mViewHolder.emptyView = convertView.findViewById(R.id.tv_empty);
            mViewHolder.blueEdgeView = convertView.findViewById(R.id.view_blue_edge);
            mViewHolder.contractNameText = (TextView)convertView.findViewById(R.id.tv_contract_name);
            mViewHolder.tipContentText = (TextView)convertView.findViewById(R.id.tv_tip_content);
            mViewHolder.amountText = (TextView)convertView.findViewById(R.id.tv_financing_amount);
            mViewHolder.daysText = (TextView)convertView.findViewById(R.id.tv_days);
            mViewHolder.numberText = (TextView)convertView.findViewById(R.id.tv_number);
            mViewHolder.costText = (TextView)convertView.findViewById(R.id.tv_cost);
            mViewHolder.moreIcon = convertView.findViewById(R.id.icon_more);
            mViewHolder.actionButton = (BlueButton)convertView.findViewById(R.id.btn_action);

            convertView.setTag(mViewHolder);
        }else{
            mViewHolder = (FinancingCardViewHolder)convertView.getTag();
        }

        final ContractFinaningInfoVO finaningInfoVO = financingInfoList.get(position);

        // A single card, or none, gets the blue edge and no contract name; with two or more cards,
        // each is labelled with its core customer's name.
        if(financingInfoList.size() <= 1){
            mViewHolder.blueEdgeView.setVisibility(View.VISIBLE);
            mViewHolder.contractNameText.setVisibility(View.GONE);
        }else{
            mViewHolder.blueEdgeView.setVisibility(View.GONE);
            mViewHolder.contractNameText.setVisibility(View.VISIBLE);

            mViewHolder.contractNameText.setText(finaningInfoVO.coreCustomerName);
        }

        // With zero documents only the empty view shows, and the tip, figures and handlers are not
        // bound.
        if(finaningInfoVO.totalNumber == 0){
            mViewHolder.emptyView.setVisibility(View.VISIBLE);
            mViewHolder.tipContainer.setVisibility(View.GONE);
            mViewHolder.financingInfoContainer.setVisibility(View.GONE);
        }else{
            mViewHolder.emptyView.setVisibility(View.GONE);
            mViewHolder.financingInfoContainer.setVisibility(View.VISIBLE);
            mViewHolder.tipContainer.setVisibility(View.VISIBLE);
            // Reset before the status switch, because only the status 50 branch shows the button
            // or sets click handlers again.
            mViewHolder.actionButton.setVisibility(View.GONE);
            mViewHolder.actionButton.setOnClickListener(null);
            mViewHolder.financingInfoContainer.setOnClickListener(null);

            switch (finaningInfoVO.serviceStatus){
                // Statuses 0, 10, 20 and 40 each show a fixed message and hide the more icon, and
                // the card stays non-clickable.
                case 0:
                    mViewHolder.tipContentText.setText("您还未开通融资服务，暂不能融资");
                    mViewHolder.moreIcon.setVisibility(View.GONE);
                    break;
                case 10:
                    mViewHolder.tipContentText.setText("您的申请正在审核中，暂不能融资");
                    mViewHolder.moreIcon.setVisibility(View.GONE);
                    break;
                case 20:
                    mViewHolder.tipContentText.setText("您的申请材料审核失败，暂不能融资，请重新上传");
                    mViewHolder.moreIcon.setVisibility(View.GONE);
                    break;
                case 40:
                    mViewHolder.tipContentText.setText("您尚未签约，暂不能融资");
                    mViewHolder.moreIcon.setVisibility(View.GONE);
                    break;
                case 50:
                    if(finaningInfoVO.frozen){ //额度已冻结
                        mViewHolder.tipContentText.setText("当前额度被冻结");
                        mViewHolder.moreIcon.setVisibility(View.GONE);
                    }else{
                        // Greater or equal: if credit is 100000 and the total is 100000, the button
                        // is shown instead of the tip with the available quota.
                        if(finaningInfoVO.canUseCreditLine >= finaningInfoVO.totalLoanAmount){
                            mViewHolder.tipContainer.setVisibility(View.GONE);
                            mViewHolder.actionButton.setVisibility(View.VISIBLE);
                            mViewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(!PermissionHelper.checkPermission(mContext, Arrays.asList(new String[]{PermissionHelper.PermissionCodes.LOAN_APPLY_OPERATE}))){//检查权限
                                        LoanEvents.trackInstantFinancingClick(mContext);
                                        QxModel.sharedValue = finaningInfoVO.contractId;
                                        // The document ids are sent as fastjson text together with
                                        // this card's total amount and document count.
                                        FinancingController.create(mContext).applyFinancingByIds(JSON.toJSON(finaningInfoVO.documentIds).toString(), finaningInfoVO.totalLoanAmount, finaningInfoVO.totalNumber);
                                    }
                                }
                            });
                        }else{
                            // Shown when credit falls short; for example, credit 80000 against a
                            // total of 100000 shows the 80000 quota formatted with its unit.
                            mViewHolder.tipContentText.setText("当前可用额度为 " + NumberFormatUtils.formatMoneyWithUnit(finaningInfoVO.canUseCreditLine));
                        }

                        // Whether or not the button shows, an unfrozen status-50 card gets the
                        // more icon and opens the detail list on tap.
                        mViewHolder.moreIcon.setVisibility(View.VISIBLE);
                        mViewHolder.financingInfoContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoanEvents.trackViewBillDetail(mContext);
                                Intent intent = new Intent(mContext, FinancingListActivity.class);
                                // Extra keys are passed as spelled here, so any reader of this
                                // intent must use the same strings.
                                intent.putExtra("contractId", finaningInfoVO.contractId);
                                intent.putExtra("avaliableQuota", finaningInfoVO.canUseCreditLine);
                                intent.putExtra("totalAmount", finaningInfoVO.totalLoanAmount);
                                intent.putExtra("minValidDays", finaningInfoVO.minAvailableDays);
                                intent.putExtra("maxValidDays", finaningInfoVO.maxAvailableDays);

                                mContext.startActivity(intent);
                            }
                        });

                    }
                    break;
                default:
                    break;
            }

            MoneyTextUtil.setMoneyText(mContext, mViewHolder.amountText, finaningInfoVO.totalLoanAmount);
            // Equal bounds show one number such as 30; otherwise a range such as 15~45 is shown,
            // and the %d format needs integral day values.
            if(finaningInfoVO.minAvailableDays == finaningInfoVO.maxAvailableDays){
                mViewHolder.daysText.setText(String.valueOf(finaningInfoVO.minAvailableDays));
            }else{
                String formatStr = "%d~%d";
                mViewHolder.daysText.setText(String.format(formatStr, finaningInfoVO.minAvailableDays, finaningInfoVO.maxAvailableDays));
            }
            mViewHolder.numberText.setText(String.valueOf(finaningInfoVO.totalNumber));
            // Cost is shown as its raw String.valueOf text, unlike the amount, which goes through
            // MoneyTextUtil.
            mViewHolder.costText.setText(String.valueOf(finaningInfoVO.totalLoanCost));
        }

        return convertView;
    }



    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }



    /**
     * Views of one card, looked up once on inflate and kept in the row's tag.
     */
    class FinancingCardViewHolder{
        public View tipContainer; //提示信息
        public View financingInfoContainer; //融资信息
        public View emptyView; //空数据项
        public TextView contractNameText; //当前订单名称
        public View blueEdgeView; //蓝边
        public TextView tipContentText; //提示内容
        public TextView amountText; //融资项目金额
        public TextView daysText; //预计融资天数
        public TextView numberText; //融资单数
        public TextView costText; //预计融资成本
        public View moreIcon; //更多
        public BlueButton actionButton; //融资按钮
    }
}
