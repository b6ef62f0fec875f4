/*
 * Collects a new bank card (bank, holder name, ID number and card number) and saves it through
 * CashierApi.saveInstantCard. The bank is picked in CashierBankTypeActivty through
 * startActivityForResult. Picking a bank empties the three inputs and fetches the single-payment
 * limit for that bank and totalMoney. After a successful save, if the cache holds no bank cards,
 * the bank list is loaded and its first card is returned in the result intent; otherwise the
 * activity returns RESULT_OK with no data. The card number field is regrouped into blocks of four
 * by a TextWatcher whose three callbacks share buffer and counter state.
 */
package com.belvelin.cashier.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.belvelin.cashier.ResourceIds.IdRes;
import com.belvelin.cashier.ResourceIds.LayoutRes;
import com.belvelin.cashier.ResourceIds.StringRes;
import com.belvelin.cashier.api.CashierApi;
import com.belvelin.cashier.cache.CashierCache;
import com.belvelin.cashier.constants.CashierConstants;
import com.belvelin.cashier.controller.LengthLimitTextWatcher;
import com.belvelin.cashier.controller.OrderCreator;
import com.belvelin.cashier.vo.BankCardVO;
import com.belvelin.cashier.vo.PayModelVO;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.common.vo.BankVO;
import com.belvelin.network.DialogCallback;
import com.belvelin.user.context.UserBaseActivity;
import com.garnovio.tools.utils.DensityUtils;

import java.util.ArrayList;

public class CashierBankCardAddActivity extends UserBaseActivity{
	
	private EditText userNameEdit;
	
	private EditText idNoEdit;
	
	private EditText bankCardEdit;
	
	private Button addBankCardBtn;
	
	/**
	 * Null until a bank is picked; addBankCardHandler does nothing while it is null, and
	 * queryPayLimit reads its bank id.
	 */
	private BankVO selectedBank;
	
	private ArrayList<BankVO> bankVOs;
	
	/**
	 * Read from the "totalMoneyKey" extra, 0 when absent, and sent to both getBankRoute and
	 * loadBankList.
	 */
	private double totalMoney;
	
	private RelativeLayout bankTypeBtn;
	
	private TextView bankTypeText;
	
	private TextView payMoneyLimitText;
	
	private ScrollView scrollView;
	
	/**
	 * Created with the activity on the main thread, so the delayed scroll runnable runs on the UI
	 * thread.
	 */
	Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    	// Loaded before initView so the bank picker can be handed the list.
    	bankVOs = CashierCache.getInstance().getAvailBanks();
    	this.totalMoney = this.getIntent().getDoubleExtra("totalMoneyKey", 0);
        
        initView(); 
        bankCardEdit.addTextChangedListener(cardNoWatcher);
        userNameEdit.addTextChangedListener(new LengthLimitTextWatcher(userNameEdit, 15, null, null));
        // Touching the ID field schedules a scroll of the form.
        idNoEdit.setOnTouchListener(new ScrollOnTouchListener());
        
        setCallPid(true);
    }
    
    private void initView() {
    	scrollView = (ScrollView)findViewById(IdRes.pay_scroll_view);
    	payMoneyLimitText = (TextView)findViewById(IdRes.newbank_pay_money_limit);
    	bankTypeText = (TextView)findViewById(IdRes.bank_type_text);
    	bankTypeBtn = (RelativeLayout)findViewById(IdRes.bank_type_btn);
    	
        userNameEdit = (EditText)findViewById(IdRes.repay_user_name_text);
        idNoEdit = (EditText)findViewById(IdRes.repay_id_no_text);
        bankCardEdit = (EditText)findViewById(IdRes.repay_bank_card_text);
        addBankCardBtn = (Button)findViewById(IdRes.add_bankcard_btn);
        
        bankTypeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedBankTypeHandler(v);
			}
		});
        
        addBankCardBtn.setOnClickListener(new View.OnClickListener() {
			@Override
        	public void onClick(View v) {
        		addBankCardHandler(v);
        	}
        });
	}
	
    /**
     * Sends the cached bank list under "repayBankVOsKey", the key the picker reads back.
     */
    protected void selectedBankTypeHandler(View v) {
		Intent intent = new Intent(this, CashierBankTypeActivty.class);
		intent.putExtra("repayBankVOsKey", bankVOs);
		// REQUEST_CODE_BANK_TYPE must match the check in onActivityResult.
		this.startActivityForResult(intent, CashierConstants.REQUEST_CODE_BANK_TYPE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data);
		// A picker closed without a result intent gives null data, and the current choice and
		// inputs are left unchanged.
		if (data != null) {
			if (requestCode == CashierConstants.REQUEST_CODE_BANK_TYPE) {
				this.selectedBank = (BankVO)data.getExtras().getSerializable("bankVO");
				this.bankTypeText.setText(this.selectedBank.getBankName());
				this.selectedBank.getBankName();
				// A new bank choice wipes the card, name and ID entries, so they are entered again
				// for that bank.
				this.bankCardEdit.setText("");
				this.userNameEdit.setText("");
                this.idNoEdit.setText("");
			}
			// Runs for any non-null result, after selectedBank has been set by the branch above.
			this.queryPayLimit();
        }
	}

	protected void queryPayLimit() {
    	// Passing null as the dialog means no loading indicator is shown for this request.
    	CashierApi.getBankRoute(selectedBank.getBankId(), totalMoney, new DialogCallback(null) {
        	@Override
        	public void onSuccess(Object result) {
        		showPayLimit((PayModelVO)result);
        	}
        	
        	public void showPayLimit(PayModelVO payModelVO) {
        		// The base callback runs first; then the limit text is shown with the single limit
        		// filled into limit_money_label.
        		super.onSuccess(payModelVO);
        		
        		payMoneyLimitText.setVisibility(View.VISIBLE);
        		payMoneyLimitText.setText(CommonUtil.getFormattedString(CashierBankCardAddActivity.this, StringRes.limit_money_label, payModelVO.getSingleLimit()));
        	}
        });
    }

	protected void addBankCardHandler(View v) {
    	if (selectedBank == null) {
    		return;
    	}
    	// The dialog is handed to DialogCallback, which takes it over for the length of the
    	// request.
    	LoadingDialog dialog = new LoadingDialog(this);
    	dialog.show();
    	
    	CharSequence str = bankCardEdit.getText().toString();
    	// Removes the separators added by cardNoWatcher, e.g. "6222 0212 3456" becomes
    	// "622202123456".
    	str = str.toString().replaceAll(" ", "");
        CashierApi.saveInstantCard(userNameEdit.getText().toString(), str.toString(), idNoEdit.getText().toString(), selectedBank.getBankId(), new DialogCallback<String>(dialog) {
        	@Override
        	public void onSuccess(String result) {
        		super.onSuccess(result);
        		
        		// With no cached cards, the newly saved card is found by reloading the list;
        		// otherwise the caller only gets RESULT_OK.
        		if (CashierCache.getInstance().getBankCards() == null || CashierCache.getInstance().getBankCards().size() == 0) {
        			openCardSelector();
        		} else {
        			CashierBankCardAddActivity.this.setResult(RESULT_OK);
        			CashierBankCardAddActivity.this.finish();
        		}
        	}
        });
    }
	
    /**
     * Loads cards for totalMoney and returns the first one under "repayBankCardVOKey". When the
     * list is null or empty, the extra is null. A failed cast or lookup is printed, and the
     * activity then stays open.
     */
    private void openCardSelector() {
    	@SuppressWarnings("unchecked")
		OrderCreator<BankCardVO> controller = new OrderCreator(this);
    	controller.loadBankList(totalMoney, new ResultCallback() {	
			@Override
			public void execute(Object... objs) {
				try {
					@SuppressWarnings("unchecked")
					ArrayList<BankCardVO> data = (ArrayList<BankCardVO>)objs[0];
					BankCardVO item = null;
					Intent intent = new Intent();
					if (data != null && data.size() > 0) {
						item = data.get(0);
					}
					intent.putExtra("repayBankCardVOKey", item);
					CashierBankCardAddActivity.this.setResult(RESULT_OK, intent);
					CashierBankCardAddActivity.this.finish();
				} catch (Exception e) {
					ThrowableExtension.printStackTrace(e);
				}
			}
		});
	}
    
	@Override
	protected int getContentViewResId() {
		return LayoutRes.new_bank_view;
	}
	
	/**
	 * beforeTextChanged clears buffer and counts the old spaces. onTextChanged copies the new text
	 * into buffer and sets formatting when the length changed and is over 3. afterTextChanged
	 * regroups buffer and writes it back. That setText calls the watcher again while formatting is
	 * still true, so the nested onTextChanged resets it to false and the nested afterTextChanged
	 * does nothing, which ends the recursion.
	 */
	TextWatcher cardNoWatcher = new TextWatcher() {
        int beforeLength = 0;  
        int afterLength = 0; 
        boolean formatting = false;		//是否格式化中
        int cursorPos = 0;				//当前光标的位置
        private StringBuffer buffer = new StringBuffer(); 
        private char[] charArray;
        int spaceCount = 0;				//字符串中空格的数量
		@Override
		public void afterTextChanged(Editable s) {
			if(formatting){				//如果是正在格式化状态,进行格式化
				cursorPos = bankCardEdit.getSelectionEnd();
	        	// The index only advances when no space was removed, so runs of spaces are removed
	        	// completely.
	        	for (int i = 0; i < buffer.length(); ) {			//将字符串中的%20 去掉
					if(buffer.charAt(i)==' '){
						buffer.deleteCharAt(i);
					} else {
						i++;
					}
				}
				int spacerNumberC = 0;				//字符中空格数
				// The loop bound grows with each insert. For 16 digits, spaces go at 4, 9 and 14,
				// giving "1234 5678 9012 3456" (19 chars). Index 19 is never reached, so no space
				// is added at the end.
				for(int i=0;i<buffer.length();i++){
					if(i==4||i==9||i==14||i==19){
						buffer.insert(i, ' ');		//将字符串中本该有空格的位置插入空格
						spacerNumberC++;
					}
				}
				// Typing the fifth digit: spaceCount 0, spacerNumberC 1, so the cursor moves from
				// 5 to 6, past the new space. Deletions never move it back.
				if(spacerNumberC>spaceCount){		//有空格字符串增大，则光标增大
					cursorPos = cursorPos+(spacerNumberC-spaceCount);
				}
				charArray = new char[buffer.length()];   
	        	buffer.getChars(0,buffer.length(),charArray, 0);
	        	String str = buffer.toString();
	        	// Keeps the shifted cursor inside the rebuilt text, since setSelection needs a
	        	// valid index.
	        	if(cursorPos>str.length()){				//光标不能超出字符串
	        		cursorPos=str.length();
	        	}else if(cursorPos<0){
	        		cursorPos = 0;
	        	}
	        	bankCardEdit.setText(str);
	        	Editable etable = bankCardEdit.getText();
	        	Selection.setSelection(etable, cursorPos);		//设置当前光标位置
	        	formatting = false;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			beforeLength = s.length();
			if (buffer.length() > 0){
				buffer.delete(0, buffer.length());
			}
			spaceCount = 0;
			for (int i = 0; i < s.length(); i++) {
				if (s.charAt(i) == ' ') {
					spaceCount++;					//原始字符串中的空格数
				}
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			afterLength = s.length();
			buffer.append(s.toString());
			// Going from 3 to 4 characters starts formatting; a change that keeps the length the
			// same does not.
			if(afterLength != beforeLength && afterLength>3 && !formatting) {
				formatting = true;
			}else{
				formatting = false;
			}
		}
    };
	
	Runnable scrollRunableObj = new Runnable(){
		@Override
		public void run() {
			// 200dp converted to pixels for this screen, used as an absolute scroll position.
			int y = DensityUtils.dip2px(CashierBankCardAddActivity.this,200);
			scrollView.scrollTo(0, y);
		}
	};
	
	private void scrollToBottom(){
		// Each touch posts another run 200 ms later, so repeated touches queue several scrolls.
		handler.postDelayed(scrollRunableObj, 200);
	}
	class ScrollOnTouchListener implements View.OnTouchListener{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			scrollToBottom();
			// Returning false lets the EditText still handle the touch for focus and cursor
			// placement.
			return false;
		}
	}
}
