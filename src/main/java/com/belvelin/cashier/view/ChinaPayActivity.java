/*
 * Confirms a pending payment with an SMS code. The calling pid from the intent registers the
 * activity in ActivityGroups and selects the shared PayModel, whose PayVO fills a masked summary
 * of card, name and ID. Watchers on the phone and code fields enable the fetch button at an
 * 11-character phone, and the next button once the code has at least 6 characters. Fetch starts a
 * countdown and calls verifyInstantPay; next calls instantPay and stores the PayResult in the
 * model. Back asks for confirmation and stores a cancel result before closing.
 */
package com.belvelin.cashier.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvelin.cashier.ResourceIds.ColorRes;
import com.belvelin.cashier.ResourceIds.IdRes;
import com.belvelin.cashier.ResourceIds.LayoutRes;
import com.belvelin.cashier.ResourceIds.StringRes;
import com.belvelin.cashier.api.CashierApi;
import com.belvelin.cashier.controller.ActivityGroups;
import com.belvelin.cashier.controller.PayModel;
import com.belvelin.cashier.controller.PayModelCache;
import com.belvelin.cashier.controller.PayResult;
import com.belvelin.cashier.vo.PayVO;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.controller.CountdownButton;
import com.belvelin.common.element.AlertEventPopup;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.network.DialogCallback;
import com.belvelin.user.context.UserBaseActivity;
import com.garnovio.tools.utils.DensityUtils;

public class ChinaPayActivity extends UserBaseActivity 
{
    private EditText captchaEdit;
    
    private EditText phoneNumEdit;
    
    private ImageView phoneDelBtn;
    
    private ImageView captchaImgBtn;
    
    private Button fetchCaptchaBtn;
    
    private Button nextActionBtn;
     
    private PayVO payVO;
    
    private TextView bankTypeText;
    
    private TextView payMoneyText;
    
    private TextView cardNoText;
    
    private TextView acctNameText;
    
    private TextView idNoText;
    
    private ScrollView scrollView;
    
    /**
     * From the "CallingPid" extra, 0 when absent; it is the key into both ActivityGroups and
     * PayModelCache.
     */
    private int callingPid;
    
    /**
     * Shared with other screens through PayModelCache; payHandler and onBack write their outcome
     * into it.
     */
    private PayModel payController;
    
    Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(); 
        this.phoneNumEdit.setOnTouchListener(new DelIconTouchListener(phoneDelBtn));
        this.captchaEdit.setOnTouchListener(new DelIconTouchListener(captchaImgBtn));
        this.phoneDelBtn.setOnClickListener(new ClearTextClickListener(phoneNumEdit));
        this.captchaImgBtn.setOnClickListener(new ClearTextClickListener(captchaEdit));
        this.phoneNumEdit.addTextChangedListener(new InputChangeWatcher(phoneNumEdit));
        this.captchaEdit.addTextChangedListener(new InputChangeWatcher(captchaEdit));
        
        callingPid = this.getIntent().getIntExtra("CallingPid", 0);
        ActivityGroups.addActivity(callingPid, this);
        // fillPayInfo reads payController, so the lookup has to come before it.
        payController = PayModelCache.getModel(callingPid);
        fillPayInfo();
    }
    
    private void initView() {
    	this.payMoneyText = (TextView) this.findViewById(IdRes.pay_money_amount);
        this.cardNoText = (TextView) this.findViewById(IdRes.card_no_text);
        this.acctNameText = (TextView) this.findViewById(IdRes.user_name_text);
        this.idNoText = (TextView) this.findViewById(IdRes.id_card_no_text);
        
        this.captchaEdit = (EditText) this.findViewById(IdRes.captcha_text);
        this.phoneNumEdit = (EditText) this.findViewById(IdRes.phone_num_text);
        this.phoneDelBtn = (ImageView) this.findViewById(IdRes.phone_num_del_btn);
        this.captchaImgBtn = (ImageView) this.findViewById(IdRes.captcha_img_btn);
        this.fetchCaptchaBtn = (Button) this.findViewById(IdRes.fetch_captcha_btn);
        this.nextActionBtn = (Button) this.findViewById(IdRes.next_action_btn);   
        this.scrollView = (ScrollView)this.findViewById(IdRes.scroll_view);
        
        this.bankTypeText = (TextView)this.findViewById(IdRes.bank_type_text);
        
        fetchCaptchaBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fetchSmsCode(v);
			}
		});
        
        nextActionBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payHandler(v);
			}
		});
	}
    
    /**
     * 填充支付信息 
     */
    private void fillPayInfo() {
    	payVO = payController.getPayVO();
    	bankTypeText.setText(payVO.getBankType());
    	
    	this.payMoneyText.setText(CommonUtil.getFormattedString(this, StringRes.repay_money_num, payVO.getMoneyOrder()));
    	
    	// Keeps the first six and last four digits, so the card number needs at least ten
    	// characters. For example, "6222021234567890" has num 6 and shows as "622202******7890".
    	String sx_cardno = payVO.getCardNo().substring(0, 6);
    	String ex_cardno = payVO.getCardNo().substring(payVO.getCardNo().length() - 4, payVO.getCardNo().length());
    	int num = payVO.getCardNo().length() - 4 - 6;
    	StringBuffer sb = new StringBuffer(sx_cardno);
    	for(int i = 0; i < num; i++){
            sb.append("*");
        }
    	sb.append(ex_cardno);
        this.cardNoText.setText(sb.toString());
        // Replaces only the first character, e.g. "ABC" shows as "*BC".
        this.acctNameText.setText("*" + payVO.getAcctName().substring(1, payVO.getAcctName().length()));
        // Reuses the card variables to keep the first and last ID characters; an 18-character ID
        // shows 16 stars between them.
        sx_cardno = payVO.getIdNo().substring(0, 1);
    	ex_cardno = payVO.getIdNo().substring(payVO.getIdNo().length() - 1, payVO.getIdNo().length());
    	num = payVO.getIdNo().length() - 2;
    	sb = new StringBuffer(sx_cardno);
    	for(int i = 0; i < num; i++){
            sb.append("*");
        }
    	sb.append(ex_cardno);
        this.idNoText.setText(sb.toString());
    }
    
    protected void finishIfPayClosed() {
    	// Closes this screen unless ActivityGroups reports it as the only activity under
    	// callingPid.
    	if (!ActivityGroups.hasSingleActivity(this.callingPid)) {
			this.finish();
		}
        
    }
    /**
     * 获取短信验证码
     */
    public void fetchSmsCode(View v) {
    	if (!this.phoneNumEdit.equals("")) {
    		// The countdown starts before the request is sent. verifyInstantPay is given a null
    		// callback, so its reply is not handled here.
    		new CountdownButton.CountdownButtonBuilder(this.fetchCaptchaBtn).build().start();
        	CashierApi.verifyInstantPay(payVO.getNoOrder(), this.phoneNumEdit.getText().toString().trim(), null);
    	}
    }
    
    /**
     * 进行支付
     */
    public void payHandler(View v) {
    	// The dialog goes to DialogCallback, which takes it over while instantPay runs.
    	LoadingDialog loadingDialog = new LoadingDialog(this);
    	loadingDialog.setContentText("支付中...");
    	loadingDialog.show();
    	CashierApi.instantPay(this.captchaEdit.getText().toString().trim(), payVO.getNoOrder(), new DialogCallback(loadingDialog) {
        	
        	@Override
        	public void onSuccess(Object result) {
        		handlePayResult((PayResult)result);
        	}
        	
			public void handlePayResult(PayResult payResult) {
        		super.onSuccess(payResult);
        		
        		// Only records the result in the shared model; this screen does not close here.
        		payController.setPayResult(payResult);
        	}
        });

	}
    
    /**
     * One class serves both fields and branches on the field's id. Phone edits switch the clear
     * icon and enable the fetch button at exactly 11 characters, blue on white, or grey and
     * disabled otherwise. Only code edits re-check the next button, which needs 6 or more code
     * characters and an 11-character phone.
     */
    class InputChangeWatcher implements TextWatcher {
    	private EditText editText;
    	
    	public InputChangeWatcher(EditText et) {
			this.editText = et;
		}
    	
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			String phoneNum = ChinaPayActivity.this.phoneNumEdit.getText().toString();
			
			if (this.editText.getId() == (IdRes.phone_num_text)) {//清除按钮显示 
				ChinaPayActivity.this.phoneDelBtn.setVisibility((!phoneNum.equals("")) ? View.VISIBLE : View.INVISIBLE);
				if (!phoneNum.equals("") && phoneNum.length() == 11) {//获取按钮状态
					ChinaPayActivity.this.fetchCaptchaBtn.setBackgroundResource(ColorRes.navigation_color_blue);
					ChinaPayActivity.this.fetchCaptchaBtn.setTextColor(Color.WHITE);
					ChinaPayActivity.this.fetchCaptchaBtn.setEnabled(true);
				} else {
					ChinaPayActivity.this.fetchCaptchaBtn.setBackgroundResource(ColorRes.gray_color);
					ChinaPayActivity.this.fetchCaptchaBtn.setTextColor(getResources().getColor(ColorRes.app_label_color));
					ChinaPayActivity.this.fetchCaptchaBtn.setEnabled(false);
				}
			} else {
				String capchaText = ChinaPayActivity.this.captchaEdit.getText().toString();
				ChinaPayActivity.this.captchaImgBtn.setVisibility((!capchaText.equals("")) ? View.VISIBLE : View.INVISIBLE);
				//下一步按钮状态
				if (!capchaText.equals("") && capchaText.length() >= 6 && !phoneNum.equals("") && phoneNum.length() == 11) {
					ChinaPayActivity.this.nextActionBtn.setEnabled(true);
				}else{
					ChinaPayActivity.this.nextActionBtn.setEnabled(false);
				}
			}
		}
		
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		public void afterTextChanged(Editable s) {
		}
	}
	
    /**
     * On any touch it schedules the scroll and hides both clear icons. It then shows only the icon
     * paired with this field, and only if that field has text. Returning false leaves the touch to
     * the EditText.
     */
    class DelIconTouchListener implements View.OnTouchListener
    {
        private ImageView imageView;
        
        public DelIconTouchListener(ImageView imageView) {
			super();
			this.imageView = imageView;
		}

		@Override
        public boolean onTouch(View v, MotionEvent event)
        {
    		scrollToBottom();
        	
        	ChinaPayActivity.this.phoneDelBtn.setVisibility(View.INVISIBLE);
        	ChinaPayActivity.this.captchaImgBtn.setVisibility(View.INVISIBLE);
            
            if (ChinaPayActivity.this.phoneDelBtn == this.imageView && !ChinaPayActivity.this.phoneNumEdit.getText().toString().equals("")) {
                 ChinaPayActivity.this.phoneDelBtn.setVisibility(View.VISIBLE);
            } else if (ChinaPayActivity.this.captchaImgBtn == this.imageView && !ChinaPayActivity.this.captchaEdit.getText().toString().equals("")) {
                 ChinaPayActivity.this.captchaImgBtn.setVisibility(View.VISIBLE);
            }
			return false;
        }
        
    }
    
    class ClearTextClickListener implements View.OnClickListener
    {
        private EditText targetText;
        
        public ClearTextClickListener(EditText textView) {
			super();
			this.targetText = textView;
		}

		@Override
        public void onClick(View view) {
        	
            // Emptying the field fires InputChangeWatcher, which updates the icon and button
            // states.
            targetText.setText("");
        }
    }
    
    Runnable scrollRunableObj = new Runnable(){

		@Override
		public void run() {
			// 300dp in pixels, as an absolute scroll target for when the keyboard covers the
			// fields.
			int y = DensityUtils.dip2px(ChinaPayActivity.this,300);
			scrollView.scrollTo(0, y);
		}
		
	};
	
	private void scrollToBottom(){
		handler.postDelayed(scrollRunableObj, 200);
	}

    @Override
	protected int getContentViewResId() {
		return LayoutRes.china_pay_view;
	}
	
    
    /**
     * 重写返回事件 
     */
    @Override
    protected void onBack() {
    	// objs[0] is read as a Boolean. When true, a PayResult with code "1006" and message "支付取消"
    	// goes into the shared model before the screen closes; otherwise the payment screen stays.
    	AlertEventPopup eventPopup = new AlertEventPopup(this, "正在支付,是否终止支付?", new ResultCallback() {
			public void execute(Object... objs) {
				boolean terminate = (Boolean)objs[0];
				if (terminate) {
					PayResult payResult = new PayResult();
        			payResult.setRetCode("1006");
        			payResult.setRetMsg("支付取消");
        			
        			payController.setPayResult(payResult);
					
					ChinaPayActivity.this.finish();
				}
			}
		});
    	// Sets the two button labels, cancel first and confirm second.
    	eventPopup.setButtonTexts(getString(StringRes.cancel_action_label), getString(StringRes.ok_label));
    	eventPopup.show();
	}
}
