/*
 * Collects a phone number, pre-filled from the session user, and on submit validates it and asks
 * the server whether it is registered. A true answer opens LoginActivity, while false or null
 * opens RegisterActivity. Both get the number and the "WxBinding" flag this screen was started
 * with, so a WeChat binding flow continues on either path. ChangeUserActivity overrides
 * submitPhoneNum and calls this version first.
 */
package com.belvelin.qxapp.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.util.ClickDebouncer;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.common.util.EditTextUtils;
import com.belvelin.network.DialogCallback;
import com.belvelin.qxapp.R;
import com.belvelin.user.account.UserApi;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.UserVO;
import com.garnovio.tools.toast.PopupUtil;

public class InputPhoneNumActivity extends UserBaseActivity {

    protected EditText phoneNumInput;
    protected Button nextButton;
    /**
     * The trimmed number from the latest submit that got past the rapid-click check. Subclasses
     * read it after calling submitPhoneNum.
     */
    protected String mPhoneNum;

    private boolean wxBinding = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxBinding = getIntent().getBooleanExtra("WxBinding", false);
        phoneNumInput = (EditText) findViewById(R.id.etPhoneNum);
        nextButton = (Button) findViewById(R.id.btnNext);

        //通过持久化凭证获取用户手机号
        UserVO userVO = UserSession.getInstance().getUser();

        if (userVO != null) {
            EditTextUtils.setTextSafely(phoneNumInput, userVO.getCellphone());
        }

        nextButton.setOnClickListener(v -> submitPhoneNum());
    }

    protected void submitPhoneNum() {

        // Rapid repeated taps return here before the number is read, so mPhoneNum keeps its
        // earlier value.
        if (ClickDebouncer.isRapidClick()) {

            return;
        }

        mPhoneNum = phoneNumInput.getText().toString().trim();
        // An empty or invalid number stops here with a message, and no request is sent.
        if (mPhoneNum.equals("")) {
            PopupUtil.showMessage("手机号不能为空！", mContext);
        } else if (!CommonUtil.isValidMobile(mPhoneNum)) {
            PopupUtil.showMessage("手机号不正确！", mContext);
        } else {

            LoadingDialog loadingDialog = new LoadingDialog(mContext);
            loadingDialog.show();

            UserApi.checkRegisterStatus(mPhoneNum, new DialogCallback(loadingDialog) {
                @Override
                public void onSuccess(Object obj) {
                    handleLoginCheck((Boolean) obj);
                }

                public void handleLoginCheck(Boolean isRegistered) {
                    super.onSuccess(isRegistered);
                    Intent intent = new Intent();

                    // Only Boolean.TRUE leads to login. A null result is treated like false and
                    // opens registration.
                    if (isRegistered != null && isRegistered) {
                        intent.setClass(mContext, LoginActivity.class);
                    } else {
                        intent.setClass(mContext, RegisterActivity.class);
                    }

                    intent.putExtra("phoneNum", mPhoneNum);
                    intent.putExtra("WxBinding", wxBinding);
                    startActivity(intent);
                    // A zero transition makes the next screen appear without an animation.
                    // LoginActivity's back paths match this.
                    overridePendingTransition(0, 0);
                }
            });
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_input_phone_num;
    }

}
