/*
 * Provides the shared screen for picking an item from a list, then asking the server to allocate a
 * service agent and open a chat with it. Subclasses supply the tip text, an adapter and the tap
 * handler. onCreate wires the views, and a tap is forwarded to onListItemClick, which in both
 * subclasses ends in allocateUser or opens another picker. A successful allocation fills a
 * ChatExtInfoVO and hands it to ChatController to start the chat.
 */
package com.belvelin.qxchat.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.network.DialogCallback;
import com.belvelin.qxchat.api.ChatApi;
import com.belvelin.qxchat.controller.ChatController;
import com.belvelin.qxchat.vo.AllocateUserVO;
import com.belvelin.qxchat.vo.ChatExtInfoVO;
import com.belvelin.user.context.UserBaseActivity;
import com.easemob.chatuidemo.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class SubListActivity extends UserBaseActivity {

	protected ListView listView;
	protected LoadingDialog loadingDialog;
	protected SubListAdapter adapter;
	protected TextView tipView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = (ListView) findViewById(R.id.sub_list_view);
		tipView = (TextView) findViewById(R.id.tip_view);
		// getTipText runs here, inside the subclass's super.onCreate call. Any state it reads must
		// therefore be set before that call.
		tipView.setText(getTipText());
		adapter = createAdapter();
		listView.setOnItemClickListener(new ItemClickListener());
		listView.setAdapter(adapter);
	}

	protected abstract String getTipText();

	@Override
	protected int getContentViewResId() {
		return R.layout.sub_list_layout;
	}

	protected abstract SubListAdapter createAdapter();

	protected abstract void onListItemClick(AdapterView<?> parent, View view, int position, long id);

	protected abstract class SubListAdapter extends BaseAdapter {

		/**
		 * Holds items of any Serializable type. Subclasses cast items back to the type they
		 * loaded.
		 */
		private List<Serializable> list = new ArrayList<>();

		@Override
		public int getCount() {
			return list.size();
		}

		public void update(List<? extends Serializable> list) {
			// A null list is ignored and the old rows stay. Otherwise the elements are copied in,
			// so later changes to the caller's list do not reach the adapter.
			if (list != null) {
				this.list.clear();
				this.list.addAll(list);
				notifyDataSetChanged();
			}
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
	}

	/**
	 * Creates one dialog lazily and reuses it, showing it only when hidden, so repeated calls do
	 * not stack dialogs.
	 */
	protected void showLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	protected void allocateUser(String fromUserId, final String serviceSource, final String stageId,
			String stageProblem, final String stageProblemId, final String toCustomerId) {
		showLoadingDialog();
		ChatApi.allocateUser(fromUserId, serviceSource, stageId, stageProblem, stageProblemId, toCustomerId,
				new DialogCallback(loadingDialog) {

					@Override
					public void onSuccess(Object result) {
						handleAllocation((AllocateUserVO) result);
					}

					public void handleAllocation(AllocateUserVO allocateUserVO) {
						// Lets the base callback handle the result before checking it. A null
						// result, or one lacking imId or userName, stops here without opening a
						// chat.
						super.onSuccess(allocateUserVO);
						if (allocateUserVO == null || allocateUserVO.getImId() == null
								|| allocateUserVO.getUserName() == null) {
							return;
						}
						ChatExtInfoVO extInfo = new ChatExtInfoVO();
						extInfo.setToImUserId(allocateUserVO.getImId());
						extInfo.setToImUserNick(allocateUserVO.getUserName());
						extInfo.setToCsUserId(allocateUserVO.getUserId());
						extInfo.setStageId(stageId);
						extInfo.setStageProblemId(stageProblemId);
						extInfo.setToCustomerId(toCustomerId);
						extInfo.setToCustomerName(allocateUserVO.getCustomerName());
						extInfo.setServiceSource(serviceSource);
						ChatController.getInstance(SubListActivity.this).startChat(extInfo);
					}
				});
	}

	private class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			onListItemClick(parent, view, position, id);
		}

	}

}
