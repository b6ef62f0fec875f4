/*
 * Builds the repayment list filter dialog: a list of filter items that toggle on tap, plus one of
 * two condition pairs chosen by the isDue flag passed to the constructor. When isDue is true it
 * shows the overdue and due-today statuses, which are multi-select; otherwise it shows the
 * next-week and next-month deadlines, which are single-select. Selection is held in the
 * containers' selected flag and on the FilterItemVO objects of the list taken from QxModel.
 * onReset clears both, and collectFilterData turns them into two lists appended to the caller's
 * list: item codes first, then status codes or a pair of date values.
 */
package com.belvelin.qxapp.view.repay;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvelin.tracking.events.RepayEvents;
import com.belvelin.common.element.iconfont.IconFontSelectorTextView;
import com.belvelin.common.util.DateUtils;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.data.QxModel;
import com.belvelin.qxapp.view.common.DocListFilterDialog;
import com.belvelin.qxapp.vo.FilterItemVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 还款列表过滤提示框
 */
public class RepayListFilterDialog extends DocListFilterDialog {
	
	private Context mContext;
	/**
	 * 是否为应还款列表
	 */
	private boolean isDue;
	
	/**
	 * Built from the application context and used only by FilterAdapter to inflate rows.
	 */
	private LayoutInflater mInflater;
	/**
	 * Backs the adapter, and its per-item selected flags are what onReset clears and
	 * collectFilterData reads.
	 */
	private List<FilterItemVO> filterItems;
	private FilterAdapter filterAdapter;
	private ListView mListView;
	
	/**
	 * Assigned only when isDue is true; these stay null otherwise.
	 */
	private LinearLayout overdueContainer;
	private LinearLayout dueTodayContainer;
	/**
	 * Assigned only when isDue is false; these stay null otherwise.
	 */
	private LinearLayout nextWeekContainer;
	private LinearLayout nextMonthContainer;
	
	public RepayListFilterDialog(Context context, boolean isDue) {
		super(context);
		this.mContext = context;
		this.isDue = isDue;
		this.mInflater = LayoutInflater.from(context.getApplicationContext());
		this.filterItems = QxModel.getInstance().getFilterItems();
		
		// Must run after filterItems is set, because the adapter created here reads it for its
		// count and rows.
		initView();
	}
	
	private void initView() {
		mListView = (ListView) findViewById(R.id.listView);
		filterAdapter = new FilterAdapter();
		mListView.setAdapter(filterAdapter);
		
		if(isDue){
			findViewById(R.id.view_status_container).setVisibility(View.VISIBLE);
			overdueContainer = (LinearLayout) findViewById(R.id.view_overdue_container);
			dueTodayContainer = (LinearLayout) findViewById(R.id.view_due_today_container);
			
			overdueContainer.setOnClickListener(statusClickListener);
			// The check icon consumes every touch by returning true and turns ACTION_UP into a
			// click on its container. A tap on the icon therefore toggles the whole option, the
			// same as a tap elsewhere in it.
			overdueContainer.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_UP){
						overdueContainer.performClick();
					}
					return true;
				}
			});
			
			dueTodayContainer.setOnClickListener(statusClickListener);
			dueTodayContainer.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_UP){
						dueTodayContainer.performClick();
					}
					return true;
				}
			});
			
		} else {
			// Only the deadline pair is shown; its date labels below are filled with the same
			// range values that collectFilterData later sends.
			findViewById(R.id.view_deadline_container).setVisibility(View.VISIBLE);
			nextWeekContainer = (LinearLayout) findViewById(R.id.view_next_week_container);
			nextMonthContainer = (LinearLayout) findViewById(R.id.view_next_month_container);
			
			nextWeekContainer.setOnClickListener(deadlineClickListener);
			nextWeekContainer.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_UP){
						nextWeekContainer.performClick();
					}
					return true;
				}
			});
			
			nextMonthContainer.setOnClickListener(deadlineClickListener);
			nextMonthContainer.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_UP){
						nextMonthContainer.performClick();
					}
					return true;
				}
			});
			
			((TextView) findViewById(R.id.tv_next_week_date)).setText(
					String.format("(%s 至 %s)", 
							DateUtils.formatDateRaw(DateUtils.mondayOfNextWeek()), 
							DateUtils.formatDateRaw(DateUtils.sundayOfTwoWeeksAhead())));
			((TextView) findViewById(R.id.tv_next_month_date)).setText(
					String.format("(%s 至 %s)", 
							DateUtils.formatDateRaw(DateUtils.firstDayOfNextMonth()), 
							DateUtils.formatDateRaw(DateUtils.lastDayOfNextMonth())));
		}
	}
	
	/**
	 * Behaves like a radio pair: tapping the already selected option does nothing, so a chosen
	 * deadline can only be cleared by onReset.
	 */
	private View.OnClickListener deadlineClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.isSelected()) return;
				
			// Any id other than next week is treated as next month, which holds only while these
			// two containers are the sole users of this listener.
			if(v.getId() == R.id.view_next_week_container){
				if(nextMonthContainer.isSelected()){
					nextMonthContainer.setSelected(false);
					updateDeadlineStyle(nextMonthContainer);
				}
			} else {
				if(nextWeekContainer.isSelected()){
					nextWeekContainer.setSelected(false);
					updateDeadlineStyle(nextWeekContainer);
				}
			}
			
			v.setSelected(true);
			updateDeadlineStyle(v);
		}
	};
	
	/**
	 * Expects child 0 to be the check icon and child 1 a LinearLayout holding the title and then
	 * the date. It styles from v.isSelected(), so callers set selection first.
	 */
	private void updateDeadlineStyle(View v){
		IconFontSelectorTextView icon_check = (IconFontSelectorTextView) ((LinearLayout)v).getChildAt(0);
		LinearLayout secondChild = (LinearLayout) ((LinearLayout)v).getChildAt(1);
		TextView tv_title = (TextView) secondChild.getChildAt(0);
		TextView tv_date = (TextView) secondChild.getChildAt(1);
		
		if(v.isSelected()){
			v.setBackgroundResource(R.drawable.round_corner_blue_outline_shape);
			icon_check.setChecked(true);
			tv_title.setTextColor(mContext.getResources().getColor(R.color.navigation_color_blue));
			tv_date.setTextColor(mContext.getResources().getColor(R.color.navigation_color_blue));
		} else {
			v.setBackgroundResource(R.drawable.round_corner_eef2f8_bg);
			icon_check.setChecked(false);
			tv_title.setTextColor(Color.parseColor("#32373f"));
			tv_date.setTextColor(Color.parseColor("#32373f"));
		}
	}
	
	/**
	 * Each status toggles on its own, so both, one or neither can be selected.
	 */
	private View.OnClickListener statusClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			v.setSelected(!v.isSelected());
			
			IconFontSelectorTextView icon_check = (IconFontSelectorTextView)((LinearLayout)v).getChildAt(0);
			// Unlike the deadline layout, child 1 here is the title itself rather than a nested
			// layout.
			TextView tv_title = (TextView)((LinearLayout)v).getChildAt(1);
			
			if (v.isSelected()) {
				v.setBackgroundResource(R.drawable.round_corner_blue_outline_shape);
				icon_check.setChecked(true);
				tv_title.setTextColor(mContext.getResources().getColor(R.color.navigation_color_blue));
			} else {
				v.setBackgroundResource(R.drawable.round_corner_eef2f8_bg);
				icon_check.setChecked(false);
				tv_title.setTextColor(Color.parseColor("#32373f"));
			}
		}
	};
	
	@Override
	protected int getContentViewResId() {
		return R.layout.dialog_repay_filter;
	}
	
	@Override
	protected void onReset() {
		RepayEvents.trackRepayFilterReset(getContext());
		
		//重置条件项
		int size = filterItems.size();
		for (int i=0; i<size; i++) {
			filterItems.get(i).setSelected(false);
		}
		// Redraws the rows so the cleared flags show at once.
		filterAdapter.notifyDataSetChanged();
		
		//重置状态或日期条件
		if(isDue){
			// Reset goes through a click so statusClickListener both clears the flag and restores
			// the unselected style.
			clickIfSelected(overdueContainer);
			clickIfSelected(dueTodayContainer);
		} else {
			// Only one deadline can be selected at a time, so else-if is enough to clear it.
			if(nextWeekContainer.isSelected()){
				nextWeekContainer.setSelected(false);
				updateDeadlineStyle(nextWeekContainer);
			} else if(nextMonthContainer.isSelected()){
				nextMonthContainer.setSelected(false);
				updateDeadlineStyle(nextMonthContainer);
			}
		}
	}
	
	/**
	 * 选中时点击view，以取消选中
	 */
	private void clickIfSelected(View view){
		if(view.isSelected()){
			view.performClick();
		}
	}
	
	/**
	 * 收集过滤条件项
	 */
	@Override
	protected boolean collectFilterData(List<Object> dataList) {
		//筛选条件项
		ArrayList<String> mSelectedContracts = new ArrayList<>();
		for (int i=0, size=filterItems.size(); i<size; i++) {
			FilterItemVO mFilterItemVO = filterItems.get(i);
			if (mFilterItemVO.isSelected()) {
				mSelectedContracts.add(mFilterItemVO.getItemCode());
			}
		}
		// No ticked item counts as every item. For example, with items A, B and C and none ticked,
		// the list becomes [A, B, C].
		if ( mSelectedContracts.size() == 0) {
			for (int i=0, size=filterItems.size(); i<size; i++) {
				mSelectedContracts.add(filterItems.get(i).getItemCode());
			}
		}
		dataList.add(mSelectedContracts);
		
		if(isDue){
			//筛选条件：逾期、今日应还
			ArrayList<String> mSelectedData = new ArrayList<String>(2);
			// Overdue maps to "2" and due today to "1". Both selected gives ["2", "1"], and
			// neither gives ["1", "2"], so an empty choice means both statuses.
			if(overdueContainer.isSelected()){
				mSelectedData.add("2");
			}
			if(dueTodayContainer.isSelected()){
				mSelectedData.add("1");
			}
			if(mSelectedData.size() == 0){
				mSelectedData.add("1");
				mSelectedData.add("2");
			}
			dataList.add(mSelectedData);
		} else {
			//筛选条件：下期应还款时间
			ArrayList<Long> mSelectedData = new ArrayList<>(2);
			// Adds a start and an end value. With no deadline selected the list stays empty rather
			// than defaulting.
			if(nextWeekContainer.isSelected()){
				mSelectedData.add(DateUtils.mondayOfNextWeek());
				mSelectedData.add(DateUtils.sundayOfTwoWeeksAhead());
			} else if(nextMonthContainer.isSelected()){
				mSelectedData.add(DateUtils.firstDayOfNextMonth());
				mSelectedData.add(DateUtils.lastDayOfNextMonth());
			}
			dataList.add(mSelectedData);
		}
		// Collection never rejects the input here.
		return true;
	}
	
	private class FilterAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return filterItems.size();
		}
		
		@Override
		public Object getItem(int position) {
			return filterItems.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final FilterItemVO filterItemVO;
			final ViewHolder viewHolder;
			
			if(convertView == null){
				viewHolder = new ViewHolder();
				// Inflated without a parent, so the row's own layout root attributes are not tied
				// to the ListView.
				convertView = mInflater.inflate(R.layout.repay_filter_item, null);
				
				viewHolder.itemContainer = convertView.findViewById(R.id.item_container);
				viewHolder.iconCheck = (IconFontSelectorTextView) convertView.findViewById(R.id.icon_check);
				viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			filterItemVO = filterItems.get(position);
			
			viewHolder.tvTitle.setText(filterItemVO.getItemName());
			if (filterItemVO.isSelected()) {
				viewHolder.itemContainer.setBackgroundResource(R.drawable.round_corner_blue_outline_shape);
				viewHolder.iconCheck.setChecked(true);
				viewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.navigation_color_blue));
			} else {
				viewHolder.itemContainer.setBackgroundResource(R.drawable.round_corner_eef2f8_bg);
				viewHolder.iconCheck.setChecked(false);
				viewHolder.tvTitle.setTextColor(Color.parseColor("#32373f"));
			}
			// A fresh listener is set on every bind, so a recycled row always toggles the item at
			// its current position rather than the one it first showed.
			viewHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Flips the item's flag, then notifyDataSetChanged rebinds the rows so the
					// style follows the flag.
					filterItemVO.setSelected(!filterItemVO.isSelected());
					notifyDataSetChanged();
				}
			});
			viewHolder.iconCheck.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_UP){
						// Same routing as the status icons: a release on the icon becomes a click
						// on the row container.
						viewHolder.itemContainer.performClick();
					}
					return true;
				}
			});
			
			return convertView;
		}
		
		class ViewHolder {
			public View itemContainer;
			public IconFontSelectorTextView iconCheck;
			public TextView tvTitle;
		}
	}
}
