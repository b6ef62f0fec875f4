/*
 * Base activity that wires each screen into the shared lifecycle handling. It forwards lifecycle
 * calls and outgoing launches to an ActivityController, routes both the title bar's left button
 * and the back key to the overridable onBack, and attaches a customer-service helper to the title
 * bar. Subclasses supply the layout through getContentViewResId and may override onBack,
 * onRequestPermissionGranted and the ICsInterface defaults.
 */
package com.belvelin.common.context;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.belvelin.common.controller.CustomerServiceHelper;
import com.belvelin.common.element.titlebar.TitleControl;
import com.belvelin.common.util.KeyboardAdjuster;
import com.belvelin.common.util.ToastUtils;
import com.belvelin.common.vo.ICsInterface;

public abstract class QXBaseActivity extends Activity implements ICsInterface {

    protected Context mContext;
    protected TitleControl titlebar;
    // 页面生命周期控制
    private ActivityController controller = new ActivityController(this);
    protected CustomerServiceHelper csController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置状态栏透明
        controller.setTranslucentStatusBar();
        super.onCreate(savedInstanceState);

        mContext = this;
        //初始化
        titlebar = controller.setup(savedInstanceState, getContentViewResId());
        KeyboardAdjuster.attach(this);
        //设置左侧监听
        if (titlebar != null) {
            titlebar.setOnLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBack();
                }
            });
        }
        csController = new CustomerServiceHelper(mContext, this);
        csController.attachToTitlebar(titlebar);
    }

    /**
     * Activity 跳转
     */
    @Override
    public void startActivity(Intent intent) {
        // The callPid extra goes on the intent before the launch so the new activity can read it
        // in its own setup.
        controller.startActivity(intent);
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        controller.startActivity(intent);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        controller.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        controller.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are delivered before onResume, so the controller marks the activity active here
        // to let dialogs show while a result is handled.
        controller.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        controller.onDestroy();
        super.onDestroy();
    }

    /**
     * 左侧点击回退
     */
    protected void onBack() {
        // The default back action only finishes; an override changes both the title bar button and
        // the back key.
        finish();
    }

    /**
     * 设置 callPid
     */
    public void setCallPid(boolean containThis) {
        controller.setCallPid(containThis);
    }

    public int getCallPid() {
        return controller.getCallPid();
    }

    /**
     * 是否可以显示 dialog
     */
    public boolean isShowDialog() {
        return controller.isShowDialog();
    }

    /**
     * 获取布局xml
     */
    protected abstract int getContentViewResId();

    /**
     * 重写处理返回键操作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 回退
            onBack();
            // Returning true consumes the key, so the system's default back handling does not also
            // run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked; an empty array, as with a cancelled request, counts as
        // denied and shows a short toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onRequestPermissionGranted(requestCode);
        } else {
            ToastUtils.showToast(mContext, "\u9700\u8981\u6388\u6743\u624d\u80fd\u7ee7\u7eed", Toast.LENGTH_SHORT);
        }
    }

    protected void onRequestPermissionGranted(int requestCode) {
    }

    @Override
    public boolean isCsOnlineShow() {
        return false;
    }

    @Override
    public boolean hasCsMenuByUrl() {
        return false;
    }

    @Override
    public void uploadScreenShot(View screenShot) {
        // Passes null for the helper's first three arguments and only the captured view.
        csController.submitScreenShot(null, null, null, screenShot);
    }
}
