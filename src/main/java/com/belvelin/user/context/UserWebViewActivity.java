/*
 * Web view screen that adds the signed-in user's details to the page's base parameters and lets
 * the web view save images to the gallery. A save-image event from the web view stores the URL and
 * requests storage permission. Saving runs from the permission callback or, when the grant arrives
 * later, from onRequestPermissionGranted. saveImage downloads into the app image directory behind
 * a loading dialog, then registers the file with MediaStore and the media scanner.
 * Customer-support display and screenshot upload follow the logged-in state.
 */
package com.belvelin.user.context;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.context.QXBaseApplication;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.common.util.RequestCodes;
import com.belvelin.common.util.ToastUtils;
import com.belvelin.framework.hybrid.wrapper.QXWebView;
import com.belvelin.framework.hybrid.wrapper.view.WebViewActivity;
import com.belvelin.user.account.FileDownloadApi;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.UserVO;

import java.io.File;
import java.io.FileNotFoundException;

public class UserWebViewActivity extends WebViewActivity {

    /**
     * Last URL handed over by the web view; both permission paths read it, so a newer request
     * replaces an older one not yet saved.
     */
    private String imageUrl;

    @Override
    protected void initWebView() {
        super.initWebView();
        // The listener is set only when the wrapper and its web view exist after the parent's
        // setup.
        if (webWrapper != null && webWrapper.getWebView() != null) {
            webWrapper.getWebView().setOnSaveImageListener(
                new QXWebView.SaveImageListener() {
                    @Override
                    public void onSaveImage(String imgUrl) {
                        UserWebViewActivity.this.imageUrl = imgUrl;
                        CommonUtil.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            RequestCodes.PERMISSION_CODE_STORAGE, new ResultCallback() {
                            @Override
                            public void execute(Object... objects) {
                                saveImage(imageUrl);
                            }
                        });
                    }
                }
            );
        }
    }

    @Override
    protected JSONObject buildBaseParams() {
        JSONObject param = super.buildBaseParams();
        // Session keys are added only when a current user exists; token, customer name, user name
        // (as userId) and id (as userPK) come from that user, customerId from the session.
        if (UserSession.getInstance().getCurrentUser() != null) {
            param.put("token", UserSession.getInstance().getCurrentUser().getToken());
            param.put("customerId", UserSession.getInstance().getCustomerId());
            param.put("customerName", UserSession.getInstance().getCurrentUser().getCustomerName());
            param.put("userId", UserSession.getInstance().getCurrentUser().getUserName());
            param.put("userPK", UserSession.getInstance().getCurrentUser().getId());
        }
        return param;
    }

    protected void saveImage(String imgUrl) {
        LoadingDialog dialog = new LoadingDialog(mContext);
        dialog.setContentText("加载中...");
        dialog.show();
        // The file name is the current time in milliseconds, e.g. 12345 gives imageDir +
        // "12345.jpg"; two saves in the same millisecond share a path.
        String path = QXBaseApplication.imageDir + System.currentTimeMillis() + ".jpg";
        FileDownloadApi.getInstance().downloadFile2(imgUrl, path, new LoadingCallback(dialog) {
            @Override
            public void onSuccess(Object file) {
                onImageSaved((File) file);
            }

            public void onImageSaved(File file) {
                // Passes the result to LoadingCallback's own onSuccess, which holds the loading
                // dialog, before the gallery work.
                super.onSuccess(file);
                try {
                    MediaStore.Images.Media.insertImage(UserWebViewActivity.this.mContext.getContentResolver(),
                        file.getAbsolutePath(), file.getName(), null);
                } catch (FileNotFoundException e) {
                    // A missing file is only printed; the scan broadcast and success toast still
                    // follow.
                    e.printStackTrace();
                }
                // 通知图库更新
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                UserWebViewActivity.this.mContext.sendBroadcast(scanIntent);
                ToastUtils.showToast(UserWebViewActivity.this.mContext, "图片已保存", Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public boolean isCsOnlineShow() {
        return !(UserSession.getInstance() == null || !UserSession.getInstance().isLoggedIn()) ||
            super.isCsOnlineShow();
    }

    @Override
    public void uploadScreenShot(View view) {
        if (UserSession.getInstance() == null || !UserSession.getInstance().isLoggedIn()) {
            super.uploadScreenShot(view);
        } else {
            UserVO userVO = UserSession.getInstance().getCurrentUser();
            csController.submitScreenShot(userVO.getCustomerName(), userVO.getUserName(), userVO.getId(), view);
        }
    }

    @Override
    protected void onRequestPermissionGranted(int requestCode) {
        // Only the storage code triggers a save; other granted codes are ignored here.
        switch (requestCode) {
            case RequestCodes.PERMISSION_CODE_STORAGE:
                saveImage(imageUrl);
                break;
        }

    }
}
