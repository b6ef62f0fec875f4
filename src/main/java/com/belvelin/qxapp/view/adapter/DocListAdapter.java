/*
 * Base adapter for document rows, each with the real amount, document number, a check icon for
 * selection and a detail toggle that expands an inner list of name/value pairs filled by the
 * subclass through setDetailData. getView stores the bound holder and item in viewHolder and
 * mCurrentData, which subclasses read right after calling super.getView and inside setDetailData,
 * so those reads must follow the base binding. Only one row is expanded at a time, tracked by
 * mExpandIndex, and toggling it rebinds the whole list. Selection lives on each DocItemVO, and the
 * inherited check-all button mirrors whether every item is selected.
 */
package com.belvelin.qxapp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvelin.common.element.iconfont.IconFontSelectorTextView;
import com.belvelin.common.util.MoneyTextUtil;
import com.belvelin.common.vo.NameValueVO;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.vo.DocItemVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 单据列表适配器
 */
public abstract class DocListAdapter extends SelectedItemTipAdapter<DocItemVO> {

    /**
     * Item bound by the latest getView call; it stays valid only until the next row is bound.
     */
    protected DocItemVO mCurrentData; //当前数据
    protected DocListViewHolder viewHolder;
    /**
     * Position of the expanded row, or -1 when none: tapping row 3 sets 3, tapping row 3 again
     * resets it to -1, and tapping row 5 instead moves it to 5.
     */
    private int mExpandIndex = -1; //展开的列表

    public DocListAdapter(Context context, List<DocItemVO> data){
        super(context, data);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new DocListViewHolder();
            convertView = inflater.inflate(R.layout.doc_list_item, null);
            viewHolder.amountText = (TextView)convertView.findViewById(R.id.tvAmount);
            viewHolder.checkIcon = (IconFontSelectorTextView)convertView.findViewById(R.id.itvCheck);
            viewHolder.idText = (TextView)convertView.findViewById(R.id.tvId);
            viewHolder.dateText = (TextView)convertView.findViewById(R.id.tvDate);
            viewHolder.detailIcon = (IconFontSelectorTextView)convertView.findViewById(R.id.itvDetail);
            viewHolder.statusText = (TextView)convertView.findViewById(R.id.tvStatus);
            viewHolder.checkLayout = convertView.findViewById(R.id.layoutCheck);
            viewHolder.detailLayout = convertView.findViewById(R.id.layoutDetail);
            viewHolder.detailContentLayout = convertView.findViewById(R.id.layoutDetailContent);
            viewHolder.detailList = (ListView)convertView.findViewById(R.id.lvDetailContent);

            convertView.setTag(viewHolder);
        } else {
            // Recycled rows carry their holder in the tag, so the shared viewHolder field points
            // at this row's views for the rest of the bind.
            viewHolder = (DocListViewHolder) convertView.getTag();
        }


        // With an empty list nothing is bound, and the view is returned as inflated or recycled.
        if(mDataList!=null && mDataList.size()>0){
            mCurrentData = getItem(position);

            MoneyTextUtil.setMoneyText(mContext,viewHolder.amountText, mCurrentData.getRealAmount());
            viewHolder.idText.setText(mContext.getString(R.string.doc_id_text, mCurrentData.getDocumentNo()));

            viewHolder.checkIcon.setChecked(getItem(position).isSelected());
            // The position goes into the tag and is read at click time, so the handler acts on the
            // item of the row as last bound.
            viewHolder.checkIcon.setTag(position);
            viewHolder.checkIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DocItemVO item = getItem((Integer)v.getTag());
                    // Selection is flipped on the item itself, so it survives scrolling and
                    // rebinding.
                    item.setSelected(!item.isSelected());

                    if(checkAllButton!=null){
                        // Check-all shows checked only when every item is selected; 3 of 3 checks
                        // it, and 2 of 3 clears it.
                        if(getSelectedCount() == getCount()){
                            checkAllButton.setChecked(true);
                        }else{
                            checkAllButton.setChecked(false);
                        }
                    }
                    // The inherited listener gets the icon view and the new state, and then the
                    // subclass hook records the change.
                    onItemCheckedChangeListener.onItemCheckedChange(v, item.isSelected());

                    statItemCheckedChageEvent(item.isSelected());
                }
            });

            viewHolder.checkLayout.setTag(viewHolder.checkIcon);
            // Touches on the wider check area are forwarded to the icon stored in the tag, so
            // tapping anywhere in it acts like tapping the icon, including the icon's click
            // handling.
            viewHolder.checkLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return((IconFontSelectorTextView)v.getTag()).onTouchEvent(event);
                }
            });

            viewHolder.detailIcon.setTag(position);
            viewHolder.detailIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int)v.getTag();

                    if(mExpandIndex!=pos){ //当前展开不是该列表
                        mExpandIndex = pos;
                    }else{
                        mExpandIndex = -1;
                    }
                    statLookItemDetialEvent();
                    // Rebinding every row is what closes the previously expanded row and opens the
                    // new one.
                    notifyDataSetChanged();
                }
            });

            viewHolder.detailLayout.setTag(viewHolder.detailIcon);
            viewHolder.detailLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return ((IconFontSelectorTextView)v.getTag()).onTouchEvent(event);
                }
            });


            // Each bind sets both the content visibility and the icon state, so a recycled row
            // never keeps another row's expanded look.
            if(mExpandIndex!=-1 && mExpandIndex == position){ //当前展开
                viewHolder.detailContentLayout.setVisibility(View.VISIBLE);
                viewHolder.detailIcon.setChecked(true);
            }else{
                viewHolder.detailContentLayout.setVisibility(View.GONE);
                viewHolder.detailIcon.setChecked(false);
            }

            // A fresh list and inner adapter are built on every bind; setDetailData reads
            // mCurrentData, which at this point is the row being bound.
            List<NameValueVO> details = new ArrayList<>();
            setDetailData(details);

            DocDetailAdapter detailAdapter = new DocDetailAdapter(details);
            viewHolder.detailList.setAdapter(detailAdapter);

        }

        return convertView;
    }

    //统计项选择事件
    protected void statItemCheckedChageEvent(boolean isChecked) {}

    //统计查看项明细事件
    protected void statLookItemDetialEvent() {}


    //获取选中的数目
    private int getSelectedCount(){
        // Walks the whole list, so each check click costs one pass over all items.
        int count = 0;
        for(int i=0; i<mDataList.size(); i++){
            if(mDataList.get(i).isSelected()){
                count++;
            }
        }

        return count;
    }


    //数据缓存
    protected static class DocListViewHolder{
        TextView amountText; //金额
        IconFontSelectorTextView checkIcon; //勾选
        TextView idText; //凭证号
        TextView dateText; //应收账款到期日说明(创建时间)
        TextView statusText; //状态
        IconFontSelectorTextView detailIcon; //查看详情
        View checkLayout; //勾选按钮区域
        View detailLayout; //明细区域
        View detailContentLayout; //明细内容
        ListView detailList; //明细列表
    }


    //详情内容
    private class DocDetailAdapter extends BaseAdapter {

        /**
         * Pairs for one outer row, as filled by setDetailData during that row's bind.
         */
        private List<NameValueVO> details;

        public DocDetailAdapter(List<NameValueVO> dataList){
            details = dataList;
        }

        @Override
        public int getCount() {
            return details.size();
        }

        @Override
        public Object getItem(int position) {
            return details.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if(view == null){
                view = LayoutInflater.from(mContext).inflate(R.layout.doc_list_detail_item, null);
            }

            TextView tvName = (TextView)view.findViewById(R.id.tvName);
            TextView tvValue = (TextView)view.findViewById(R.id.tvValue);

            if(details!=null && details.size()>0){
                NameValueVO data = details.get(position);
                tvName.setText(data.getName());
                tvValue.setText(data.getValue());
            }

            return view;
        }

    }



    //为单据项设置详情数据
    protected abstract void setDetailData(List<NameValueVO> dataList);
}
