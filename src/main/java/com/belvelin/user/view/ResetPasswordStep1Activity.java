/*
 * First step of password reset: the user enters a phone number and an image captcha, and the
 * server validates the captcha. The phone is then checked for registration before step two opens
 * with that number. The captcha image is loaded and validated under the same requestId, and a new
 * image is fetched on every resume and after a wrong answer. For a logged-in user, the phone is
 * filled from the session and locked.
 */
package com.belvelin.user.view;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.util.EditTextUtils;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.network.DialogCallback;
import com.belvelin.network.HttpCallback;
import com.belvelin.network.RequestError;
import com.belvelin.user.ResourceIds;
import com.belvelin.user.account.UserApi;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.support.Keys;
import com.belvelin.user.vo.UserVO;
import com.garnovio.tools.toast.PopupUtil;
import com.garnovio.tools.utils.BitmapUtils;

import java.util.UUID;

/**
 * 找回密码第一页
 */
public class ResetPasswordStep1Activity extends UserBaseActivity {

    private EditText phoneEdit;
    private EditText verifyCodeEdit;
    private Button nextButton;
    private ImageView verifyCodeImage;
    private TextView refreshView;
    /**
     * Stays fixed for this activity instance, so every captcha image and its validation share one
     * id; a new instance gets a new id.
     */
    private final String requestId = UUID.randomUUID().toString();

    //手机号码
    private String mPhoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCallPid(true);
        Intent intent = getIntent();
        mPhoneNum = intent.getStringExtra(Keys.PHONE_NUM);

        phoneEdit = (EditText) findViewById(ResourceIds.Id.etPhoneNum);
        verifyCodeEdit = (EditText) findViewById(ResourceIds.Id.etVerifyCode);
        nextButton = (Button) findViewById(ResourceIds.Id.btnNext);
        verifyCodeImage = (ImageView) findViewById(ResourceIds.Id.imgVerifyCode);
        refreshView = (TextView) findViewById(ResourceIds.Id.tvRefresh);

        // For a logged-in user the field is filled from the session and disabled, so only that
        // number can be submitted. Otherwise an incoming phone extra is only a prefill the user
        // may edit.
        if (UserSession.getInstance().isLoggedIn()) {
            UserVO userVO = UserSession.getInstance().getCurrentUser();
            if (userVO != null) {
                phoneEdit.setText(userVO.getCellphone());
                phoneEdit.setEnabled(false);
            }
        } else {
            if (mPhoneNum != null) {
                EditTextUtils.setTextSafely(phoneEdit, mPhoneNum);
            }
        }

        nextButton.setOnClickListener(v -> submitPhone());
        refreshView.setOnClickListener(v -> loadVerifyCode());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, for example when coming back from step two, so
        // the image is always fresh.
        loadVerifyCode();
        verifyCodeEdit.requestFocus();
    }

    @Override
    protected int getContentViewResId() {
        return ResourceIds.Layout.ac_reset_password_step1;
    }

    private void loadVerifyCode() {
        UserApi.generateCaptcha(requestId, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // An empty response leaves the previous image in place; BitmapUtils decodes the
                // string into a bitmap.
                if (!TextUtils.isEmpty(data)) {
                    verifyCodeImage.setBackgroundDrawable(new BitmapDrawable(BitmapUtils.decodeBitmap(data)));
                }
            }

            @Override
            public boolean onFailure(RequestError error) {
                return false;
            }
        });
    }

    private void submitPhone() {
        // Reads the field even when it is disabled, so the session phone is the one that gets
        // checked.
        mPhoneNum = phoneEdit.getText().toString();
        String inputCode = verifyCodeEdit.getText().toString();
        // The phone format is checked before the code, so a bad number is reported even if the
        // code is also empty.
        if (!CommonUtil.isValidMobile(mPhoneNum)) {
            PopupUtil.showMessage("请输入正确的手机号码", mContext);
        } else if (inputCode.equals("")) {
            PopupUtil.showMessage("请输入验证码", mContext);
        } else {
            LoadingDialog loadingDialog = new LoadingDialog(mContext);
            loadingDialog.show();

            // 校验是否输入正确
            UserApi.validateCaptcha(requestId, inputCode, new DialogCallback<Boolean>(loadingDialog) {
                @Override
                public void onSuccess(Boolean data) {
                    handleVerifyResult(data);
                }

                public void handleVerifyResult(Boolean data) {
                    super.onSuccess(data);
                    // Null counts as a wrong answer, and a new image is fetched under the same
                    // requestId.
                    if (data == null || !data) {
                        PopupUtil.showMessage("验证码输入错误", mContext);
                        //刷新验证码
                        loadVerifyCode();
                    } else {
                        LoadingDialog loadingDialog = new LoadingDialog(mContext);
                        loadingDialog.show();
                        // 校验手机号是否注册
                        UserApi.checkRegisterStatus(mPhoneNum, new DialogCallback<Boolean>(loadingDialog) {
                            @Override
                            public void onSuccess(Boolean data) {
                                handleRegisterResult(data);
                            }

                            public void handleRegisterResult(Boolean data) {
                                super.onSuccess(data);
                                // Null or false means the number is not registered; only true
                                // opens step two, passing the phone as the PHONE_NUM extra.
                                if (data != null && data == true) {
                                    Intent intent = new Intent(mContext, ResetPasswordStep2Activity.class);
                                    intent.putExtra(Keys.PHONE_NUM, mPhoneNum);
                                    startActivity(intent);
                                } else {
                                    PopupUtil.showMessage("您输入的手机号码不存在，请输入正确的手机号码", mContext);
                                }
                            }
                        });
                    }
                }
            });
        }
    }
}
