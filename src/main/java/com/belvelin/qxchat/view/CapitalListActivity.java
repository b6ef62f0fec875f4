/*
 * Shows one row per distinct capital among the session's customers and, when a row is tapped, asks
 * for a service agent for the chosen capital. It is opened with a stage problem in the intent. On
 * create it fills the inherited adapter from the session. A tap passes that problem's fields plus
 * the chosen capital id to the shared allocateUser flow.
 */
package com.belvelin.qxchat.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvelin.qxchat.vo.StageProblemVO;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.CustomerVO;
import com.easemob.chatuidemo.R;

import java.util.ArrayList;
import java.util.List;

public class CapitalListActivity extends SubListActivity {

	/**
	 * Problem chosen on the previous screen, read from the same intent key QuestionListActivity
	 * writes. Every tap reads its fields, so it must be present in the intent.
	 */
	StageProblemVO stageProblem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<CustomerVO> coreCustomerVOs = UserSession.getInstance().getCustomers();
		List<CustomerVO> unDuplicatedCapitalList = removeDuplicateCapitals(coreCustomerVOs);
		adapter.update(unDuplicatedCapitalList);
		stageProblem = (StageProblemVO) getIntent().getSerializableExtra("stageProblemVOKey");
	}

	@NonNull
	private List<CustomerVO> removeDuplicateCapitals(List<CustomerVO> coreCustomerVOs) {
		List<CustomerVO> unDuplicatedCapitalList = new ArrayList<>();
		List<String> capitalIDList = new ArrayList<>();
		for (int i = 0; i < coreCustomerVOs.size(); i++) {
			CustomerVO customerVO = coreCustomerVOs.get(i);
			if (capitalIDList.contains(customerVO.getCapitalVO().getId())) {
				continue;
			}
			capitalIDList.add(customerVO.getCapitalVO().getId());
			unDuplicatedCapitalList.add(customerVO);
		}
		return unDuplicatedCapitalList;
	}

	@Override
	protected String getTipText() {
		return getResources().getString(R.string.capital_selection_tip);
	}

	@Override
	protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
		CustomerVO customerVO = (CustomerVO) adapter.getItem(position);
		allocateUser(UserSession.getInstance().getCurrentUser().getId(), stageProblem.getServiceSource(),
				stageProblem.getStageId(), stageProblem.getProblem(), stageProblem.getId(), customerVO.getCapitalVO().getId());
	}

	@Override
	protected SubListAdapter createAdapter() {
		return new CapitalListAdapter();
	}

	class CapitalListAdapter extends SubListAdapter {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CustomerVO item = (CustomerVO) getItem(position);
			// With a fresh FrameLayout as root, inflate attaches the row to it and returns that
			// FrameLayout, which still holds the text view. Each call builds a new row.
			View v = getLayoutInflater().inflate(R.layout.sub_list_item, new FrameLayout(CapitalListActivity.this));
			TextView subListItemTxt = (TextView) v.findViewById(R.id.sub_list_item_txt);
			subListItemTxt.setText(item.getCapitalVO().getCapitalName());
			return v;
		}
	}
}
