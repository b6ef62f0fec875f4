/*
 * Lists the contracts held by AuthStateManager. For each contract it sends one agreement search
 * and stores the parsed protocol list on that contract object. A shared atomic counter counts
 * every reply, success or failure, and the adapter is refreshed once when the count reaches the
 * number of contracts. The counter then resets to zero so a later load counts from scratch.
 * onRestart reloads when the first contract still has no protocols, and onDestroy unregisters the
 * sign receiver.
 */
package com.belvelin.auth.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.AuthResources;
import com.belvelin.auth.adapter.ContractAdapter;
import com.belvelin.auth.api.ContractServiceApi;
import com.belvelin.auth.sign.SignFlowManager;
import com.belvelin.auth.state.AuthStateManager;
import com.belvelin.auth.vo.ContractProtocolVO;
import com.belvelin.auth.vo.ContractVO;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.support.PermissionHelper;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ContractListActivity extends UserBaseActivity {
	private ListView listView;
	private ContractAdapter contractAdapter;
	/**
	 * Counts finished requests of the current load. Reply callbacks may run on different threads,
	 * so the increment is atomic.
	 */
	private AtomicInteger notifyCount = new AtomicInteger(0);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		listView = (ListView) findViewById(AuthResources.id.list);
		
        // Empty header and footer views. The header takes ListView position 0, so adapter
        // positions are shifted by one.
        listView.addFooterView(new View(this));
        
        listView.addHeaderView(new View(this));
        
		contractAdapter = new ContractAdapter(this);
		listView.setAdapter(contractAdapter);

		loadContracts();
	}
	
	private void loadContracts() {
		final List<ContractVO> contractVOList = AuthStateManager.getInstance().getContractVOs();
		// A null or empty list shows no dialog and sends no requests.
		if (contractVOList != null && contractVOList.size() > 0) {
			final LoadingDialog dialog = new LoadingDialog(this);
			dialog.show();
			ContractServiceApi delegate = ContractServiceApi.getInstance();
			for (int i = 0, len = contractVOList.size(); i < len; i++) {
				final ContractVO contractVO = contractVOList.get(i);
				delegate.searchContractAgreement(contractVO.getContractPkey(), new LoadingCallback<String>(dialog){
					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						// A null parse result leaves that contract's protocol list as it was, but
						// the reply is still counted below.
						JSONObject jb = CommonUtil.parseRetResponse(s, ContractListActivity.this.mContext);
						if(jb != null) {
							List<ContractProtocolVO> contractProtocolVOList = JSON.parseArray(jb.getString("result"), ContractProtocolVO.class);
							contractVO.contractProtocolVOList = contractProtocolVOList;
						}
						notifyDataSetChanged();
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						notifyDataSetChanged();
					}
					
					private void notifyDataSetChanged() {
						// With 3 contracts, the third reply in any order brings the count to 3.
						// That triggers one adapter refresh and resets the counter.
						if(notifyCount.incrementAndGet() == contractVOList.size()) {
							notifyCount.set(0);
							contractAdapter.notifyDataSetChanged();
						}
					}
				});
			}
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
        List<ContractVO> contracts = AuthStateManager.getInstance().getContractVOs();
        // Only the first contract is checked. An empty or null protocol list on it means the
        // earlier load did not fill it, so everything is requested again.
        if(contracts.size() > 0 && 
        		(contracts.get(0).contractProtocolVOList == null || contracts.get(0).contractProtocolVOList.size() == 0)) {
        	loadContracts();
        }
	}

	@Override
	protected int getContentViewResId() {
		return AuthResources.layout.contract_view;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Only request code 10 triggers a plain refresh of the adapter. Other codes are ignored.
		case 10:
			contractAdapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SignFlowManager.getInstance().unregisterSignReceiver();
	}
	
	@Override
	protected void setRequirePermission(List<String> requirePermission) {
		super.setRequirePermission(requirePermission);
		// Adds the enterprise profile view permission to the list the base class requires.
		requirePermission.add(PermissionHelper.PermissionCodes.ENTERPRISE_PROFILE_VIEW); // contract list
	}
}
