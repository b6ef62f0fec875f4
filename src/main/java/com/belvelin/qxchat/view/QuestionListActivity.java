/*
 * Lists the problems of one approval stage fetched from the server. A tapped problem is sent
 * either to capital selection or straight to agent allocation. The stage comes in the intent and
 * drives both the tip text and the fetch. The fetched problems replace the adapter contents when
 * the call succeeds.
 */
package com.belvelin.qxchat.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.network.DialogCallback;
import com.belvelin.qxchat.api.ChatApi;
import com.belvelin.qxchat.vo.StageProblemVO;
import com.belvelin.qxchat.vo.StageVO;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.CustomerVO;
import com.easemob.chatuidemo.R;

import java.util.List;

public class QuestionListActivity extends SubListActivity {

	private StageVO stageVO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before super.onCreate, because that call invokes getTipText, which reads
		// stageVO.
		stageVO = (StageVO) getIntent().getSerializableExtra("stageVOKey");
		super.onCreate(savedInstanceState);
		loadQuestions(stageVO.getId());
	}

	@Override
	protected String getTipText() {
		return CommonUtil.getFormattedString(this, R.string.question_selection_tip, stageVO.getStageName());
	}

	@Override
	protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Stays null if reading the session customers throws. In that case the tap goes to the
		// direct allocation branch with an empty customer id.
		List<CustomerVO> coreCustomerVOs = null;
		try {
			coreCustomerVOs = UserSession.getInstance().getCustomers();
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		StageProblemVO stageProblem = (StageProblemVO) adapter.getItem(position);
		// Sources org and corecorp with more than one customer need the user to pick a capital.
		// For example, org with three customers opens CapitalListActivity, while org with one
		// customer uses that customer's capital directly below.
		if ((stageProblem.getServiceSource().equals("org")
				|| stageProblem.getServiceSource().equals("corecorp")) && coreCustomerVOs != null
				&& coreCustomerVOs.size() > 1) {
			Intent intent = new Intent(this, CapitalListActivity.class);
			intent.putExtra("stageProblemVOKey", stageProblem);
			startActivity(intent);
		} else {
			String toCustomerId = "";
			// Any source other than qxcs takes the first customer's capital id. A qxcs source, or
			// no customers, sends an empty string.
			if (!stageProblem.getServiceSource().equals("qxcs") && coreCustomerVOs != null
					&& coreCustomerVOs.size() > 0) {
				toCustomerId = coreCustomerVOs.get(0).getCapitalVO().getId();
			}
			allocateUser(UserSession.getInstance().getCurrentUser().getId(), stageProblem.getServiceSource(),
					stageProblem.getStageId(), stageProblem.getProblem(), stageProblem.getId(), toCustomerId);
		}
	}

	private void loadQuestions(String stageId) {
		// Called first so that loadingDialog exists before it is handed to the callback.
		showLoadingDialog();
		ChatApi.findStageProblems(stageId, new DialogCallback<List<StageProblemVO>>(loadingDialog) {
			@Override
			public void onSuccess(List<StageProblemVO> result) {
				super.onSuccess(result);
				adapter.update(result);
			}
		});
	}

	@Override
	protected SubListAdapter createAdapter() {
		return new QuestionListAdapter();
	}

	class QuestionListAdapter extends SubListAdapter {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			StageProblemVO item = (StageProblemVO) getItem(position);
			View v = getLayoutInflater().inflate(R.layout.sub_list_item, new FrameLayout(QuestionListActivity.this));
			TextView questionTxt = (TextView) v.findViewById(R.id.sub_list_item_txt);
			questionTxt.setText(item.getProblem());
			return v;
		}
	}
}
