/*
 * Shows one image from a local file path and lets the user delete it on the server by id. The
 * "imagePath" and "id" extras are both checked; if either is empty a toast is shown and finish is
 * called. The right button in the title bar opens a confirmation dialog at the bottom of the
 * screen. A confirmed delete sends a request behind a loading dialog, and the activity returns
 * RESULT_OK and closes only when the server answers true.
 */
package com.belvelin.auth.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belvelin.auth.R;
import com.belvelin.auth.api.CertVerifyApi;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.network.DialogCallback;
import com.belvelin.user.context.UserBaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PreviewAuthImageActivity extends UserBaseActivity {

    private ImageView imageView;

    private String imagePath;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imagePath = getIntent().getStringExtra("imagePath");
        id = getIntent().getStringExtra("id");

        if(TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(id)) {
            Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
            finish();
        }

        initView();
    }

    private void initView() {
        imageView = (ImageView) findViewById(R.id.imageView);
        ImageLoader.getInstance().displayImage("file://"+imagePath,imageView);
        // The right button must be made visible here before it can open the delete dialog.
        titlebar.setRightVisibility(View.VISIBLE);
        titlebar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog();
            }
        });
    }

    /**
     * 显示是否删除图片窗口
     */
    private void showDeleteDialog() {
        final Dialog mDialog = new Dialog(this, R.style.transparent_dialog);
        mDialog.setContentView(R.layout.dialog_delete_confirm);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // The dialog closes on either button, and only delete goes on to the request.
                if (v.getId() == R.id.btn_delete) {
                    deleteAuthImage();
                }
            }
        };

        mDialog.findViewById(R.id.btn_delete).setOnClickListener(listener);
        mDialog.findViewById(R.id.btn_cancel).setOnClickListener(listener);

        Window window = mDialog.getWindow();
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        mDialog.show();
    }

    private void deleteAuthImage() {
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setContentText("处理中...");
        // Touches outside do not close the loading dialog, so the user waits for the reply.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        CertVerifyApi.deleteVerifyFile(id, new DialogCallback(loadingDialog){
            @Override
            public void onSuccess(Object o) {
                // The reply is expected to be a Boolean and is cast before handling.
                handleResult((Boolean)o);
            }

            public void handleResult(Boolean o) {
                // Passes the value to the base callback first. A false answer leaves the activity
                // open with no result set.
                super.onSuccess(o);
                if(o) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_preview_auth_image;
    }
}
