/*
 * Collects a bank, a province and city area, and a branch through three picker screens started for
 * result. It lets the user type a card number that is regrouped into blocks of four while typing,
 * then submits that number with the branch's id and the contract id through VerifyChecker. The
 * pickers depend on each other: the area picker needs a bank, the branch picker needs both, and
 * the chosen branch's id is written into selectedBank, so that id is the one submitted. viewFrom
 * decides the reply: a FinancingAccountInSignVO with RESULT_OK when it is 10008, otherwise a
 * FinancingAccountVO plus a broadcast.
 */
package com.belvelin.auth.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.R;
import com.belvelin.auth.utils.AuthConstants;
import com.belvelin.auth.utils.VerifyChecker;
import com.belvelin.auth.vo.AreaVO;
import com.belvelin.auth.vo.FinancingAccountInSignVO;
import com.belvelin.auth.vo.FinancingAccountVO;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.vo.BankVO;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.session.UserSession;
import com.garnovio.tools.toast.PopupUtil;

/**
 * 功能描述：融资所用的绑定银行卡界面
 */
public class FinancingBankActivity extends UserBaseActivity {


	/**
	 * Set from the area picker (request 10002). It must be set before the branch picker opens, and
	 * it supplies that picker's city and province names.
	 */
	private AreaVO selectedArea;
	/**
	 * Set from the bank picker (request 10001). The branch picker (request 10003) later overwrites
	 * its bank id and branch name.
	 */
	private BankVO selectedBank;
	private RelativeLayout bankItemBtn;
	private RelativeLayout provinceItemBtn;
	private RelativeLayout branchItemBtn;
	private Button commitBtn;

	private TextView bankNameText;
	private TextView provinceText;
	private TextView branchText;
	private EditText bankCardText;
	private TextView accountNameText;	
	
	/**
	 * Passed in by the caller and forwarded unchanged to submitBankAccount.
	 */
	private String contractId;
	
	/**
	 * Caller marker read from the viewFromKey extra, or 0 when absent.
	 * FinancingSelectAccountActivity sends 10008, which changes both the back result and the
	 * submit result.
	 */
	private int viewFrom = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		contractId = getIntent().getStringExtra("contractId");
		viewFrom = getIntent().getIntExtra("viewFromKey", 0);
		initView();
		// The holder name is not user input: it is the current session user's customer name.
		accountNameText.setText(UserSession.getInstance().getCurrentUser().getCustomerName());
		
		// Attached after initView because the watcher writes back into bankCardText.
		bankCardText.addTextChangedListener(cardNumberWatcher);
	}

	@Override
	protected int getContentViewResId() {
		return R.layout.financing_bank_view;
	}

	private void initView(){
		bankItemBtn = (RelativeLayout)this.findViewById(R.id.bank_item_btn);
		provinceItemBtn = (RelativeLayout)this.findViewById(R.id.province_item_btn);
		branchItemBtn = (RelativeLayout)this.findViewById(R.id.branch_item_btn);
		commitBtn = (Button)this.findViewById(R.id.commit_action_btn);
		
		bankNameText = (TextView)this.findViewById(R.id.bank_name_text);
		provinceText = (TextView)this.findViewById(R.id.province_item_text);
		branchText = (TextView)this.findViewById(R.id.branch_item_text);
		bankCardText = (EditText)this.findViewById(R.id.bank_card_text);
		accountNameText = (TextView)this.findViewById(R.id.bank_account_name_text);

		bankItemBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectedBankHandler(v);
			}
		});
		
		provinceItemBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedAreaHandler(v);
			}
		});
		
		branchItemBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedBranchBankHandler(v);
			}
		});
		
		commitBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				commitBankInfoHandler(v);
			}
		});
		
		
	}

	public void selectedAreaHandler(View v){
		
		//判断开户银行是否选择
		if(selectedBank == null){
			PopupUtil.showMessage("请选择开户银行", FinancingBankActivity.this);
			return;
		}
		
		Intent intent = new Intent(FinancingBankActivity.this, AreaCityActivity.class);
		intent.putExtra("bankName", selectedBank.getBankName());
		// The reply arrives in onActivityResult under request code 10002, which stores it as
		// selectedArea.
		startActivityForResult(intent, 10002);
	}
	
	public void selectedBankHandler(View v){
		
		Intent intent = new Intent(FinancingBankActivity.this, BankListActivity.class);
		// BankListActivity serves both the bank list and the branch list, and the requestCode
		// extra tells it which to show: 10001 for banks.
		intent.putExtra("requestCode", 10001);
		startActivityForResult(intent, 10001);
	}
	
	public void selectedBranchBankHandler(View v){

		if(selectedBank == null){
			PopupUtil.showMessage("请选择开户银行", FinancingBankActivity.this);
			return;
		}
		
		if (selectedArea == null) {
			PopupUtil.showMessage("请选择所在地区", this);
			return;
		}
		
		// Request 10003 asks BankListActivity for branches of the chosen bank in the city and
		// province taken from selectedArea.
		Intent intent = new Intent(FinancingBankActivity.this, BankListActivity.class);
		intent.putExtra("requestCode", 10003);
		intent.putExtra("bankName", selectedBank.getBankName());
		intent.putExtra("cityName", selectedArea.getAreaName());
		intent.putExtra("provinceName", selectedArea.getTopAreaName());
		startActivityForResult(intent, 10003);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// A picker closed without a choice returns no data, so earlier selections stay as they
		// were.
		if(data == null){
			return;
		}
		
		if(requestCode == 10001){
			selectedBank = (BankVO)data.getSerializableExtra("bankVO");
			bankNameText.setText(selectedBank.getBankName());
			// A new bank clears the shown branch, so commitBankInfoHandler refuses to submit until
			// a branch is picked again. selectedArea is kept.
			branchText.setText("");
		}else if(requestCode == 10002){
			selectedArea = (AreaVO)data.getSerializableExtra("areaVO");
			provinceText.setText(selectedArea.toString());
		}else if(requestCode == 10003){
			BankVO bankVO = (BankVO)data.getSerializableExtra("bankVO");
			// The branch's id replaces the bank id, so the id later sent to submitBankAccount is
			// the branch's. The branch's name goes into branchName, while bankName keeps the
			// bank's name.
			selectedBank.setBankId(bankVO.getBankId());
			selectedBank.setBranchName(bankVO.getBankName());
			branchText.setText(selectedBank.getBranchName());
		}
		
	}

	@Override
	public void onBack() {

		// Callers that sent 10008 get result 203 on back; it is set before finish, which sends it.
		if (viewFrom == 10008) {
			setResult(203);
		}
		finish();
	}

	/**
	 * Regroups the card number into blocks of four separated by single spaces. beforeTextChanged
	 * records the old length and space count, onTextChanged copies the new text and decides
	 * whether to reformat, and afterTextChanged rebuilds the text and moves the cursor.
	 */
	TextWatcher cardNumberWatcher = new TextWatcher() {
		int lastLength = 0;
		int newLength = 0;

		// Guards against re-entry. The setText in afterTextChanged fires this watcher again while
		// formatting is still true, so onTextChanged flips it to false and the nested
		// afterTextChanged does nothing.
		boolean formatting = false;
		int cursorPos = 0;
		private StringBuffer buffer = new StringBuffer();
		char[] chars;
		int spaceCount = 0;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int before,
				int after) {
			lastLength = s.length();
			if (buffer.length() > 0) {
				buffer.delete(0, buffer.length());
			}

			// Number of spaces before the edit; compared later with the spaces inserted, to decide
			// how far the cursor shifts.
			spaceCount = 0;
			for (int i = 0; i < s.length(); i++) {
				if (s.charAt(i) == ' ') {
					spaceCount++;
				}
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			newLength = s.length();
			buffer.append(s.toString());
			// Reformatting runs only when the length changed, by typing or deleting, and the text
			// is longer than three characters.
			if (newLength != lastLength && newLength > 3 && formatting == false) {
				formatting = true;
			} else {
				formatting = false;
			}

		}

		@Override
		public void afterTextChanged(Editable s) {

			if (formatting) {

				// 取显示的光标位置
				cursorPos = bankCardText.getSelectionEnd();
				int i = 0;
				// 去除空格
				while (i < buffer.length()) {
					if (buffer.charAt(i) == ' ') {
						buffer.deleteCharAt(i);
					} else {
						i++;
					}
				}

				// 插入空格
				int konggeNumberC = 0;
				// After stripping, inserting at indexes 4, 9, 14 and 19 of the growing buffer puts
				// a space after every fourth digit, up to four spaces; for example 123456789
				// becomes 1234 5678 9.
				for (i = 0; i < buffer.length(); i++) {
					if (i == 4 || i == 9 || i == 14 || i == 19) {
						buffer.insert(i, ' ');
						konggeNumberC++;
					}
				}

				// The cursor moves right by the spaces added beyond those already there. For
				// example, typing a fifth digit after 1234 gives 12345; one space is inserted
				// where none existed, so the cursor goes from 5 to 6, after 1234 5. Fewer spaces
				// than before leave the cursor unchanged.
				if (konggeNumberC > spaceCount) {
					cursorPos += konggeNumberC - spaceCount;
				}

				chars = new char[buffer.length()];
				buffer.getChars(0, buffer.length(), chars, 0);
				String str = buffer.toString();
				// Clamped so setSelection gets an index inside the new text.
				if (cursorPos > str.length()) {
					cursorPos = str.length();
				} else if (cursorPos < 0) {
					cursorPos = 0;
				}

				bankCardText.setText(str);
				Editable etable = bankCardText.getText();
				Selection.setSelection(etable, cursorPos);
				formatting = false;
			}
		}
	};
	
	/**
	 * 功能描述：提交绑定的银行卡信息，提交成功后返回到原界面
	 */
	public void commitBankInfoHandler(View v) {

		// Checks run in order: branch first, then card number. The card check looks at the text
		// with its spaces.
		if(branchText.getText().equals("")){
			PopupUtil.showMessage("请选择开户行", FinancingBankActivity.this);
			return;
		}
		
		// The spaces added by the watcher are stripped before sending; for example 6222 0212 3456
		// becomes 622202123456.
		final String accountNo = bankCardText.getText().toString().replace(" ", "");
		if(bankCardText.getText().toString().equals("")){
			PopupUtil.showMessage("请输入银行卡号", FinancingBankActivity.this);
			return;
		}
		
		VerifyChecker checker = new VerifyChecker(mContext);
		// The callback acts only when the first result is a non-null JSONObject; otherwise the
		// screen stays open.
		checker.submitBankAccount(accountNo, selectedBank.getBankId(), contractId, new ResultCallback() {
			
			@Override
			public void execute(Object... objects) {
				
				if (objects == null || objects.length == 0) {
					return;
				}
				
				JSONObject jo = (JSONObject) objects[0];
				if (jo == null) {
					return;
				}
				
				// For the account selection screen, the new account is returned with the id the
				// server sent under result. That screen lists it and passes the id on.
				if (viewFrom == 10008) {
					FinancingAccountInSignVO resultAccount = new FinancingAccountInSignVO();
					resultAccount.setAccountNo(accountNo);
					resultAccount.setBankType(selectedBank.getBankName());
					resultAccount.setLogoURL(selectedBank.getLogoURL());
					
					resultAccount.setId(jo.getString("result"));

					Intent intent = new Intent();
					intent.putExtra("fiancingAccountVO", resultAccount);
					FinancingBankActivity.this.setResult(RESULT_OK, intent);
					FinancingBankActivity.this.finish();
					
				} else {
					// Other callers get back only the holder name, the card number and the branch
					// text.
					FinancingAccountVO account = new FinancingAccountVO();
					account.setAccountName(UserSession.getInstance().getCurrentUser().getCustomerName());
					account.setAccountNo(accountNo);
					account.setBranchBank(branchText.getText().toString());
					
					Intent intent = new Intent();
					intent.putExtra("fiancingAccountVO", account);
					// Other callers get result code 200 and a com.belvelin.action.FINANCING broadcast.
					FinancingBankActivity.this.setResult(AuthConstants.RESULT_OK, intent);
					
					Intent intent1 = new Intent("com.belvelin.action.FINANCING"); 
					FinancingBankActivity.this.sendBroadcast(intent1);  
					FinancingBankActivity.this.finish();
				}
			}
		});
	}
}
