/*
 * Searchable list of banks or of bank branches. The "requestCode" extra picks the mode: 10003
 * loads the branches of bankName in provinceName and cityName through ContractServiceApi, while
 * any other value, or no extras, loads bank types through CertVerifyApi. Both paths fill bankVOs,
 * which the search box filters by name and BankItemAdapter displays. Branch mode also switches the
 * adapter to branch display.
 */
package com.belvelin.auth.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.AuthResources;
import com.belvelin.auth.adapter.BankItemAdapter;
import com.belvelin.auth.api.CertVerifyApi;
import com.belvelin.auth.api.ContractServiceApi;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.common.vo.BankVO;
import com.belvelin.network.DialogCallback;
import com.belvelin.user.context.UserBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BankListActivity extends UserBaseActivity {

	/**
	 * Used only by loadBanks, which creates it on first use and reuses it afterwards. loadBranches
	 * uses its own local dialog.
	 */
	private LoadingDialog loadingDialog;

	/**
	 * Null until a load succeeds. The text watcher checks for null, so typing before data arrives
	 * changes nothing.
	 */
	private List<BankVO> bankVOs;
	
	private int requestType;

	private BankItemAdapter bankItemAdapter;

	private InputMethodManager inputMethodManager;
	
	private ImageButton clearSearch;

	private String bankName;

	private String province;
	
	private String city;

	private ListView listView;

	private EditText query;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		listView = (ListView) findViewById(AuthResources.id.bank_list_view);
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			// getInt returns 0 when the key is absent, which selects bank mode.
			requestType = bundle.getInt("requestCode");
			// The bank title is set first and replaced with the branch title in branch mode.
			titlebar.setText(AuthResources.string.bank_type_label);
			bankName = bundle.getString("bankName");
			province = bundle.getString("provinceName");
			city = bundle.getString("cityName");
		}
		bankItemAdapter = new BankItemAdapter(this);
		listView.setAdapter(bankItemAdapter);
		
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		query = (EditText) findViewById(AuthResources.id.query_text);
		query.setHint(AuthResources.string.search);
		clearSearch = (ImageButton) findViewById(AuthResources.id.search_clear);

		query.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (s.length() > 0) {
					clearSearch.setVisibility(View.VISIBLE);
				} else {
					clearSearch.setVisibility(View.INVISIBLE);
				}

				// Whitespace-only text restores the full list, and the clear button still shows.
				if (s == null || s.toString().trim().equals("")) {
					if (bankVOs != null) {
						bankItemAdapter.refresh(bankVOs);
					}
				} else if (bankVOs != null) {
					bankItemAdapter.refresh(filterBanks(s.toString(), bankVOs));
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		clearSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				query.getText().clear();
				hideSoftKeyboard();
			}
		});

		// 10003 is the only request code that selects branch mode.
		if(requestType == 10003) {
			titlebar.setText(AuthResources.string.branch_bank_label);
			loadBranches();
		}
		else
			loadBanks();
		
	}

	public void hideSoftKeyboard() {
		
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Case-sensitive substring match on bank name that keeps list order. Blank text returns the
	 * same list instance.
	 */
	private List<BankVO> filterBanks(String text, List<BankVO> banks) {
		List<BankVO> filterBanks;

		if (text == null || text.trim().equals("")) {
			filterBanks = banks;
		} else {
			filterBanks = new ArrayList<>();
			for (int i = 0; i < banks.size(); i++) {
				if (banks.get(i).getBankName().contains(text)) {
					filterBanks.add(banks.get(i));
				}
			}
		}

		return filterBanks;
	}

	@Override
	protected int getContentViewResId() {
		return AuthResources.layout.bank_list_view;
	}

	protected void loadBranches(){
		LoadingDialog loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		// bankName, province and city are null here if the extras lacked them.
		ContractServiceApi.getInstance().queryBranches(bankName,province,city,new LoadingCallback<String>(loadingDialog){
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				parseBranches(result);
			}
		});
	}

	/**
	 * Expects a raw JSON array string whose entries carry "bankName" and "logoUrl". A null result
	 * leaves the list as it was. This path does not pass through parseRetResponse.
	 */
	public void parseBanks(String result){
		if(result != null){
			JSONArray jsonArray = JSON.parseArray(result);
			bankVOs = new ArrayList<BankVO>();
			int len = jsonArray.size();
			for(int i=0;i<len;i++){
				BankVO bankVO = new BankVO();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				bankVO.setBankName(jsonObject.getString("bankName"));
				bankVO.setLogoURL(jsonObject.getString("logoUrl"));
				bankVOs.add(bankVO);
			}
			bankItemAdapter.refresh(bankVOs);
		}
	}

	public void parseBranches(String result){
		// A null from parseRetResponse leaves bankVOs and the adapter unchanged.
		JSONObject jsonObject = CommonUtil.parseRetResponse(result, this);
		if(jsonObject!=null){
			bankVOs = new ArrayList<BankVO>();
			bankItemAdapter.setBranch(true);
			JSONArray contractTypes = jsonObject.getJSONArray("result");
			int len = contractTypes.size();
			for(int i=0;i<len;i++){
				BankVO vo = new BankVO();
				// With request code 10003 each entry is an object supplying name, cnaps and id.
				// Otherwise each entry is a plain string used as the name.
				if(requestType == 10003){
					JSONObject jsonObj = contractTypes.getJSONObject(i);
					vo.setBankName(jsonObj.getString("branchName"));
					vo.setCnaps(jsonObj.getString("cnaps"));
					vo.setBankId(jsonObj.getString("id"));
				}else {
					vo.setBankName(contractTypes.getString(i));
				}
				bankVOs.add(vo);
			}
			bankItemAdapter.refresh(bankVOs);
		}
	}

	//获取银行列表
	private void loadBanks() {
		// Created lazily so repeated bank loads reuse one dialog.
		if(loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.show();

		CertVerifyApi.queryBankTypes(new DialogCallback<String>(loadingDialog) {
			@Override
			public void onSuccess(String o) {
				super.onSuccess(o);

				// parseBanks replaces bankVOs with a new list, so any earlier filtered view is
				// dropped.
				parseBanks(o);
			}
		});
	}

}
