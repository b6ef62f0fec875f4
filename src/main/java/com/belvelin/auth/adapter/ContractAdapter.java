/*
 * Renders contract rows from the contracts held by the AuthStateManager singleton. Each row shows
 * the core customer name, a coloured contract-state badge, the institution name, the formatted
 * credit line, a verification status label, a service action button and up to two agreement
 * entries. The adapter keeps no list of its own: getCount, getItem and the per-row service lookup
 * all read the singleton's current state, so the host must call notifyDataSetChanged after that
 * state changes. The action button either starts TradeRelationAuthActivity for a result or runs
 * SignFlowManager's signing flow, and both paths cast the context to Activity, so the adapter must
 * be built with one.
 */
package com.belvelin.auth.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvelin.auth.AuthResources;
import com.belvelin.auth.sign.SignFlowManager;
import com.belvelin.auth.state.AuthStateManager;
import com.belvelin.auth.view.SupplyChainInvitationActivity;
import com.belvelin.auth.view.TradeRelationAuthActivity;
import com.belvelin.auth.vo.ContractVO;
import com.belvelin.auth.vo.ServiceVO;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.element.iconfont.IconFontTextView;
import com.belvelin.common.util.CommonUtil;
import com.garnovio.tools.utils.DensityUtils;

public class ContractAdapter extends BaseAdapter {
    /**
     * Widths in dp, converted to pixels with DensityUtils.dip2px and subtracted from the screen
     * width to cap the core customer name so it does not push the badge and button out of the row.
     */
    private final int CONTRACT_STATE_VIEW_WIDTH = 44;
    private final int SERVICE_ACTION_VIEW_WIDTH = 80;
    private final int LEFT_RIGHT_PADDINGS = 10;
    private final int EXTRAS_WIDTH = 2;

    private Context context;
    private LayoutInflater inflater;
    private Resources resources;

    public ContractAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.resources = context.getResources();
    }

    @Override
    public int getCount() {
        return AuthStateManager.getInstance().getContractVOs().size();
    }

    @Override
    public ContractVO getItem(int position) {
        return AuthStateManager.getInstance().getContractVOs().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ContractViewHolder item = null;

        if (convertView == null) {
            item = new ContractViewHolder();
            // Inflated with a null parent, so the row gets no layout params from the list.
            convertView = inflater.inflate(AuthResources.layout.contract_list_item, null);
            item.coreCorpName = (TextView) convertView.findViewById(AuthResources.id.core_corp_name_txt);
            item.contractState = (TextView) convertView.findViewById(AuthResources.id.contract_state_txt);
            item.corpValue = (TextView) convertView.findViewById(AuthResources.id.corp_value_txt);
            item.allFinancingValue = (TextView) convertView.findViewById(AuthResources.id.all_financing_value_txt);
            item.serviceAction = (TextView) convertView.findViewById(AuthResources.id.service_action_btn);
            item.businessContractStatus = (TextView)convertView.findViewById(AuthResources.id.business_contract_status);
            item.protocolView1=convertView.findViewById(AuthResources.id.view_protocol_1);
            item.protocolView2=convertView.findViewById(AuthResources.id.view_protocol_2);
            item.protocolTitle1=(TextView)convertView.findViewById(AuthResources.id.tv_protocol_title_1);
            item.protocolTitle2=(TextView)convertView.findViewById(AuthResources.id.tv_protocol_title_2);
            item.protocolIcon1=(IconFontTextView) convertView.findViewById(AuthResources.id.protocol_icon_1);
            item.protocolIcon2=(IconFontTextView) convertView.findViewById(AuthResources.id.protocol_icon_2);
            item.more1=(IconFontTextView)convertView.findViewById(AuthResources.id.more_1);
            item.more2=(IconFontTextView)convertView.findViewById(AuthResources.id.more_2);

            convertView.setTag(item);
        } else {
            item = (ContractViewHolder) convertView.getTag();
        }

        //计算核心企业的最大宽度
        int coreCorpNameMaxWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, LEFT_RIGHT_PADDINGS) * 4 - DensityUtils.dip2px(context, EXTRAS_WIDTH);

        final ContractVO contractVO = getItem(position);
        item.coreCorpName.setText(contractVO.getCoreCustomerName());

        //显示合同状态
        String contractStateText = "";
        int contractStateBgResId = 0;
        // States 0 and 4 share the gray badge, and 1, 2 and 3 get green, orange and red; any other
        // value leaves the text empty and the resource 0, which hides the badge below.
        switch (contractVO.getContractState()) {
            case 0:
            case 4: { //无效状态
                contractStateText = resources.getString(AuthResources.string.contract_state_invalid);
                contractStateBgResId = AuthResources.drawable.icon_contract_status_gray;
                break;
            }
            case 1: { //正常状态
                contractStateText = resources.getString(AuthResources.string.contract_state_normal);
                contractStateBgResId = AuthResources.drawable.icon_contract_status_green;
                break;
            }
            case 2: { //暂停状态
                contractStateText = resources.getString(AuthResources.string.contract_state_stop);
                contractStateBgResId = AuthResources.drawable.icon_contract_status_orange;
                break;
            }
            case 3: { //终止状态
                contractStateText = resources.getString(AuthResources.string.contract_state_terminated);
                contractStateBgResId = AuthResources.drawable.icon_contract_status_red;
                break;
            }
        }
        //显示融资总额度
        item.allFinancingValue.setText(CommonUtil.formatMoney(contractVO.getCreditLine()));

        // Only a matched state shows the badge and narrows the name; an unmatched state leaves the
        // full width to the name.
        if (contractStateText == null
                || contractStateText.equals("")
                || contractStateBgResId == 0) {
            item.contractState.setVisibility(View.GONE);
        } else {
            item.contractState.setText(contractStateText);
            item.contractState.setBackgroundResource(contractStateBgResId);
            item.contractState.setVisibility(View.VISIBLE);
            //计算核心企业最大宽度时需要去除合同状态的宽度
            coreCorpNameMaxWidth = coreCorpNameMaxWidth - DensityUtils.dip2px(context, CONTRACT_STATE_VIEW_WIDTH);
        }

        //服务按钮显示逻辑
        final ServiceVO serviceVo = AuthStateManager.getInstance().getServiceByTargetId(contractVO.getContractPkey());
        //显示服务动作
        String serviceActionText = "";
        // These views are reset first because a recycled row keeps whatever an earlier contract
        // set on them. The button starts enabled and hidden, and the label starts with the preset
        // text in gray.
        item.serviceAction.setEnabled(true);
        item.serviceAction.setVisibility(View.GONE);
        item.businessContractStatus.setText("\u672a\u8ba4\u8bc1");
        item.businessContractStatus.setTextColor(context.getResources().getColor(AuthResources.color.text_color_5a6372));
        // The service status is consulted only when the verification status is nonzero; otherwise
        // the preset gray label stays and the button stays hidden.
        if(AuthStateManager.getInstance().getVerifyInfo().status != 0) {//已经认证
            if (serviceVo != null) {
                // The second label in green is the default once a service exists. Statuses 0, 10,
                // 30 and 20 overwrite it; status 40 and statuses outside the switch keep it.
                item.businessContractStatus.setText("\u5df2\u8ba4\u8bc1");
                item.businessContractStatus.setTextColor(0xFF6FC196);
                switch (serviceVo.getStatus()) {
                    case 0: {//可申请
                        serviceActionText = "\u7acb\u5373\u7533\u8bf7";
                        item.businessContractStatus.setText("\u672a\u8ba4\u8bc1");
                        item.businessContractStatus.setTextColor(context.getResources().getColor(AuthResources.color.text_color_5a6372));
                        break;
                    }
                    // Statuses 10 and 30 disable the button, set the orange label and fall into
                    // case 40 to take its action text, so the button shows but cannot be pressed.
                    case 10:
                    case 30: {//审核中/待签约
                        item.serviceAction.setEnabled(false);
                        item.businessContractStatus.setText("\u5ba1\u6838\u4e2d");
                        item.businessContractStatus.setTextColor(context.getResources().getColor(AuthResources.color.status_color_ff8b2c));
                        // falls through: the sign action is shown, but disabled
                    }
                    // For 40 the button stays enabled only while the verification status is at
                    // least 40. Example: verification status 30 with service status 40 gives a
                    // visible but disabled button.
                    case 40: {//审核通过/待签约状态
                        serviceActionText = "\u6211\u8981\u7b7e\u7ea6";
                        if (AuthStateManager.getInstance().getVerifyInfo().status < 40) {
                            item.serviceAction.setEnabled(false);
                        }
                        break;
                    }
                    // Status 20 keeps the button enabled, gives it the retry text and shows the
                    // red label.
                    case 20: {//审核失败（打回申请人）
                        serviceActionText = "\u91cd\u65b0\u7533\u8bf7";
                        item.businessContractStatus.setText("\u5ba1\u6838\u5931\u8d25");
                        item.businessContractStatus.setTextColor(context.getResources().getColor(AuthResources.color.status_color_ff7979));
                        break;
                    }
                }
            }
        }
        // The text is non-empty only for service statuses 0, 10, 20, 30 and 40. Any other status
        // leaves the button hidden and takes no width from the name.
        if (serviceActionText != null
                && !serviceActionText.equals("")) {
            item.serviceAction.setText(serviceActionText);
            item.serviceAction.setVisibility(View.VISIBLE);

            //计算最大宽度需要去除服务动作的宽度
            coreCorpNameMaxWidth = coreCorpNameMaxWidth - DensityUtils.dip2px(context, SERVICE_ACTION_VIEW_WIDTH);

            if (serviceVo != null) {
                int s = serviceVo.getStatus();
                // Only statuses 0, 20 and 40 attach a listener here; 10 and 30 show a disabled
                // button, so none is attached for them.
                if (s == 0 || s == 20) {
                    item.serviceAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The contract key travels as "contractId". When the apply screen
                            // returns, the host activity sees REQ_SERVICE_APPLY in
                            // onActivityResult.
                            Intent i = new Intent(context, TradeRelationAuthActivity.class);
                            i.putExtra("contractId", contractVO.getContractPkey());
                            ((Activity) context).startActivityForResult(i, REQ_SERVICE_APPLY);
                        }
                    });

                } else if (s == 40) {
                    item.serviceAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The signing flow reports through ResultCallback, and a first
                            // parameter of Boolean true means it succeeded.
                            SignFlowManager.getInstance().startSign(context,
                                    contractVO.getContractPkey(), new ResultCallback() {
                                        @Override
                                        public void execute(Object... paramsts) {
                                            // On success the financing screen is started by
                                            // package and class name strings and the host activity
                                            // finishes. Otherwise the rows are redrawn, re-reading
                                            // the singleton so any state the flow changed shows.
                                            if (paramsts != null && (Boolean) paramsts[0]) {
                                                //组装跳转至融资页面的Intent
                                                Intent i = new Intent();
                                                i.setClassName("com.belvelin.qxapp", "com.belvelin.qxapp.view.financing.FinancingCardActivity");
                                                i.putExtra("contractId", contractVO.getContractPkey());
                                                context.startActivity(i);
                                                ((Activity)context).finish();
                                            } else {
                                                notifyDataSetChanged();
                                            }
                                        }
                                    });
                        }
                    });
                }
            }
        }

        //计算后的最大宽度
        item.coreCorpName.setMaxWidth(coreCorpNameMaxWidth);

        item.corpValue.setText(contractVO.getInstitutionName());

        //协议展示
        int disableColor = resources.getColor(AuthResources.color.text_color_a6b1be);
        int iconNormalColor = resources.getColor(AuthResources.color.navigation_color_blue);
        int textNormalColor = resources.getColor(AuthResources.color.text_color_32373f);
        // Agreements appear only when a service exists and the contract carries a protocol list.
        // Only the first two entries are used, each shown only when it is present and non-null.
        if(serviceVo!=null&&contractVO.contractProtocolVOList!=null){
            item.protocolView1.setVisibility(View.VISIBLE);
            item.protocolView2.setVisibility(View.VISIBLE);
            int size =contractVO.contractProtocolVOList.size();
            if(size>=1&&contractVO.contractProtocolVOList.get(0)!=null){
                item.protocolTitle1.setText(contractVO.contractProtocolVOList.get(0).agreementName);
                // An entry opens SupplyChainInvitationActivity only at service status 50. At any
                // other status its listener is cleared, it is grayed, and its arrow is made
                // INVISIBLE so the row keeps its size.
                if(serviceVo.getStatus() == 50){
                    item.protocolView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(context,SupplyChainInvitationActivity.class);
                            // The agreement's own id goes under "contractId" here, not the
                            // contract key, and its name becomes the page title.
                            intent.putExtra("contractId",contractVO.contractProtocolVOList.get(0).id);
                            intent.putExtra("page_title",contractVO.contractProtocolVOList.get(0).agreementName);
                            context.startActivity(intent);
                        }
                    });
                    item.protocolTitle1.setTextColor(textNormalColor);
                    item.protocolIcon1.setTextColor(iconNormalColor);
                    item.more1.setVisibility(View.VISIBLE);
                }else{
                    item.protocolView1.setOnClickListener(null);
                    item.protocolTitle1.setTextColor(disableColor);
                    item.protocolIcon1.setTextColor(disableColor);
                    item.more1.setVisibility(View.INVISIBLE);
                }
            }else{
                // An empty list hides the first entry.
                item.protocolView1.setVisibility(View.GONE);
            }
            if(size>=2&&contractVO.contractProtocolVOList.get(1)!=null){
                item.protocolTitle2.setText(contractVO.contractProtocolVOList.get(1).agreementName);
                if(serviceVo.getStatus() == 50){
                    item.protocolView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(context,SupplyChainInvitationActivity.class);
                            intent.putExtra("contractId",contractVO.contractProtocolVOList.get(1).id);
                            intent.putExtra("page_title",contractVO.contractProtocolVOList.get(1).agreementName);
                            context.startActivity(intent);
                        }
                    });
                    item.protocolTitle2.setTextColor(textNormalColor);
                    item.protocolIcon2.setTextColor(iconNormalColor);
                    item.more2.setVisibility(View.VISIBLE);
                }else{
                    item.protocolView2.setOnClickListener(null);
                    item.protocolTitle2.setTextColor(disableColor);
                    item.protocolIcon2.setTextColor(disableColor);
                    item.more2.setVisibility(View.INVISIBLE);
                }
            }else{
                // A list of fewer than two entries, or a null second entry, hides the second slot.
                item.protocolView2.setVisibility(View.GONE);
            }
        }else{
            item.protocolView1.setVisibility(View.GONE);
            item.protocolView2.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Request code for the apply screen started above; the host activity matches it in
     * onActivityResult.
     */
    public static final int REQ_SERVICE_APPLY = 10;

    /**
     * Holds the row's child views in the view tag, so recycled rows skip the findViewById lookups.
     */
    private class ContractViewHolder {
        public TextView coreCorpName;//核心企业名称
        public TextView contractState;//合同状态
        public TextView corpValue;
        public TextView allFinancingValue;
        public TextView serviceAction;//服务动作
        public TextView businessContractStatus;//服务状态
        //合同协议
        public View protocolView1;
        public View protocolView2;
        public TextView protocolTitle1;
        public TextView protocolTitle2;
        public IconFontTextView protocolIcon1;
        public IconFontTextView protocolIcon2;
        public IconFontTextView more1;
        public IconFontTextView more2;
    }
}
