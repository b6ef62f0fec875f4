package com.belvelin.common.element.searchbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelin.common.AppResources;

/**
 * 搜索框：输入关键字后点键盘搜索触发搜索，清空关键字时通知清除
 */
public class QXSearchView extends LinearLayout {

    private EditText keywordEdit;
    private View clearButton;
    private OnSearchListener onSearchListener;
    private OnKeywordClearListener onKeywordClearListener;

    public QXSearchView(Context context) {
        this(context, null);
    }

    public QXSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(AppResources.LayoutRes.qx_search_view, this);
        keywordEdit = (EditText) findViewById(AppResources.IdRes.etKeyword);
        clearButton = findViewById(AppResources.IdRes.iftvClear);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.StyleableRes.QXSearchView);
        String hint = typedArray.getString(AppResources.StyleableRes.QXSearchView_android_hint);
        typedArray.recycle();
        if (hint != null) {
            keywordEdit.setHint(hint);
        }

        keywordEdit.setSingleLine(true);
        keywordEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (onSearchListener != null && getKeyword().length() > 0) {
                        onSearchListener.onSearch(getKeyword());
                    }
                    return true;
                }
                return false;
            }
        });
        keywordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 有关键字时显示清除按钮，关键字清空时通知
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    if (onKeywordClearListener != null) {
                        onKeywordClearListener.onClear();
                    }
                }
            }
        });
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                keywordEdit.setText("");
            }
        });
    }

    /**
     * 当前关键字（去掉首尾空格）
     */
    public String getKeyword() {
        return keywordEdit.getText().toString().trim();
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.onSearchListener = listener;
    }

    public void setOnKeywordClearListener(OnKeywordClearListener listener) {
        this.onKeywordClearListener = listener;
    }

    public interface OnSearchListener {
        void onSearch(String keyword);
    }

    public interface OnKeywordClearListener {
        void onClear();
    }
}
