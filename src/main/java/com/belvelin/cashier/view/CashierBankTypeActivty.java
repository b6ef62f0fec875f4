/*
 * Lists the banks passed in "repayBankVOsKey" in a ListView, with a search box that filters the
 * adapter on every keystroke. The activity gives itself to the adapter as a ResultCallback. When
 * execute receives a BankVO, it returns that bank under "bankVO" with RESULT_OK and closes.
 * CashierBankCardAddActivity reads that extra in onActivityResult. A clear button empties the
 * query and hides the soft keyboard.
 */
package com.belvelin.cashier.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.belvelin.cashier.ResourceIds.IdRes;
import com.belvelin.cashier.ResourceIds.LayoutRes;
import com.belvelin.cashier.adapter.CashierBankTypeAdatper;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.vo.BankVO;
import com.belvelin.user.context.UserBaseActivity;

import java.util.List;

public class CashierBankTypeActivty extends UserBaseActivity implements ResultCallback {
    
    private CashierBankTypeAdatper bankAdapter;
    private List<BankVO> bankVOs;
    private ListView bankListView;
    private InputMethodManager inputMethodManager;
    private EditText query;
    private ImageButton clearSearch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast of the list sent by CashierBankCardAddActivity.
        this.bankVOs = (List<BankVO>)this.getIntent().getSerializableExtra("repayBankVOsKey");
        this.bankListView = (ListView) findViewById(IdRes.bank_list_view);
        // The second argument is this activity acting as the ResultCallback whose execute returns
        // the pick.
        bankAdapter = new CashierBankTypeAdatper(this, this,bankVOs);
        this.bankListView.setAdapter(bankAdapter);
        initFilterDialog();
    }
    private void initFilterDialog() {
    	this.inputMethodManager = ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE));
        this.query = (EditText)findViewById(IdRes.query_text);
        this.query.setHint("搜索");
        this.clearSearch = ((ImageButton)findViewById(IdRes.search_clear));

        this.query.addTextChangedListener(new TextWatcher()
        {
          public void onTextChanged(CharSequence s, int start, int before, int count)
          {
            // Filters on every change. The clear button stays INVISIBLE (still taking up layout
            // space) while the query is empty.
            CashierBankTypeActivty.this.bankAdapter.getFilter().filter(s);
            if (s.length() > 0)
            {
              CashierBankTypeActivty.this.clearSearch.setVisibility(View.VISIBLE);
            }
            else {
              CashierBankTypeActivty.this.clearSearch.setVisibility(View.INVISIBLE);
            }
          }

          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }
          public void afterTextChanged(Editable editable) {
          }
        });
        this.clearSearch.setOnClickListener(new View.OnClickListener() {
          public void onClick(View view) {
            // Clearing the text fires onTextChanged with an empty string, which resets the filter
            // and hides this button.
            CashierBankTypeActivty.this.query.getText().clear();
            CashierBankTypeActivty.this.hideSoftKeyboard();
          }
        });
      }
    
    public void hideSoftKeyboard() {
        // getCurrentFocus supplies the window token, so nothing is done without a focused view.
        // The flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getCurrentFocus() != null)
          {
            this.inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
          }
      }
    /**
	 * 选择银行回调事件
	 */
	@Override
	public void execute(Object... objs) {
		// objs[0] must be a BankVO; it is sent back under the key the caller reads.
		Intent intent = new Intent();
		intent.putExtra("bankVO", (BankVO)objs[0]);
		setResult(RESULT_OK, intent);
		finish();
	}
	@Override
	protected int getContentViewResId() {
		return LayoutRes.bank_type_view;
	}
}
