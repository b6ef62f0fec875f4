package com.belvelin.cashier.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.util.CommonUtil;

/**
 * Watches an EditText, undoing input that fails a regex check and cutting text beyond maxLength.
 * beforeTextChanged saves the text into previousText while changed is true. onTextChanged checks
 * grown text and, on failure, writes previousText back. Then it passes the current text to the
 * callback on each change. afterTextChanged trims whatever is longer than maxLength.
 */
public class LengthLimitTextWatcher implements TextWatcher {

	/** 总字数 */
	private int totalCount = 0;
	/** 光标结束位置 */
	int selectionEnd = 0;
	/** 设置字数 -默认 50 */
	int maxLength = 50;
	/** 监听的编辑框 */
	private EditText editText;
	private String previousText;
	//输入校验用的正则
	private String regEx;
	//是否记录变化前的文本
	private boolean changed=true;
	private ResultCallback callback;

	public LengthLimitTextWatcher(EditText mTextView, int maxLenth,String regEx,ResultCallback callback) {
		this.editText = mTextView;
		maxLength = maxLenth;
		this.regEx=regEx;
		this.callback=callback;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 变化后的字数
		totalCount = before + count;
		// Relies on beforeTextChanged, which runs first, having stored previousText.
		if(s.length()>previousText.length()){
			String cText=s.subSequence(previousText.length(), s.length()).toString();
			// The whole new text, not only the added tail, is tested against regEx.
			Boolean mataches=!cText.equals("")?CommonUtil.isValidName(s.toString(),regEx):true;
			if(mataches==false){
				// Cleared before setText so that the nested beforeTextChanged keeps the saved text
				// instead of the rejected one.
				changed = false;
				editText.setText(previousText);
				editText.setSelection(editText.length());
			}
		}
		changed = true;
		// The count is taken again from the editor so afterTextChanged sees the final length,
		// including after an undo.
		totalCount = editText.length();
		if(callback!=null){
			callback.execute(editText.getText().toString());
		}

	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if(changed){
			previousText = s.toString();
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
		if(totalCount > maxLength)
		{
			selectionEnd = editText.getSelectionEnd();
			// Removes everything from maxLength up to the cursor, or to the end when the cursor sits
			// before maxLength. Example: maxLength 50, cursor at 53 deletes 3 chars.
			s.delete(maxLength, selectionEnd > maxLength ? selectionEnd : s.length());
			// Writing the text back runs this watcher again, which counts the length once more and
			// trims again if it is still over maxLength.
			editText.setText(s.toString());
		}
	}
}
