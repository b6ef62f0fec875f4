/*
 * Decides on the splash screen whether to offer an app upgrade and where the user goes next. start
 * compares the server's AppVersionVO with the installed version code, and a newer server version
 * posts MSG_UPGRADE so the handler shows UpgradePopup. Accepting asks for storage permission,
 * downloads a channel-specific APK into the temp directory and installs it, killing the process on
 * success. Declining, any failure dialog and a finished optional download all lead to goNextPage,
 * which opens the gesture lock or the login flow. start sets appVersionVO before the prompt or
 * download can run, and the constructor needs a SplashActivity.
 */
package com.belvelin.qxapp.controller;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.common.util.RequestCodes;
import com.belvelin.common.util.ToastUtil;
import com.belvelin.common.storage.PreferenceStore;
import com.belvelin.config.local.ConfigStore;
import com.belvelin.config.vo.AppVersionVO;
import com.belvelin.network.HttpUtils;
import com.belvelin.network.ProgressCallback;
import com.belvelin.network.RequestError;
import com.belvelin.qxapp.context.QXApplication;
import com.belvelin.qxapp.data.QxModel;
import com.belvelin.qxapp.view.SplashActivity;
import com.belvelin.qxapp.view.element.UpgradePopup;
import com.belvelin.qxapp.view.gesturelock.GestureLock4MainPageActivity;
import com.belvelin.qxapp.view.guide.GuideActivity;
import com.belvelin.qxapp.view.login.ChangeUserActivity;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.UserVO;
import com.umeng.analytics.AnalyticsConfig;
import com.garnovio.tools.utils.ToolUtils;

import java.io.File;
import java.io.IOException;

public class UpgradeChecker {
    /**
     * The handler dispatches on these codes: MSG_UPGRADE shows the popup, and the three failure
     * codes each show a message dialog that continues to goNextPage.
     */
    private static final int MSG_UPGRADE = 0;
    private static final int MSG_DOWNLOAD_FAILED = 1;
    private static final int MSG_FETCH_FAILED = 2;
    private static final int MSG_INSTALL_FAILED = 3;

    /**
     * Every download targets this one file name under QXApplication.tempDir.
     */
    private static final String APK_FILE_NAME = "QXApp.apk";

    private SplashActivity activity;
    private String filePath;
    private ProgressDialog progressDialog;
    private AppVersionVO appVersionVO;

    public UpgradeChecker(Context activity) {
        this.activity = (SplashActivity) activity;
    }

    public void start() {
        // 有新版本时提示升级，否则进入下一页
        appVersionVO = ConfigStore.getAppVersionVO();
        if (appVersionVO != null) {
            int curVersionCode = ToolUtils.getVersionCode(activity);
            if (appVersionVO.getVersionCode() > curVersionCode) {
                // The prompt is posted through the handler rather than shown directly, so it runs
                // on the handler's looper after the work already queued.
                Message msg = new Message();
                msg.what = MSG_UPGRADE;
                handler.sendMessage(msg);
            } else {
                goNextPage();
            }
        } else {
            goNextPage();
        }
    }

    // 显示升级对话框
    protected void showUpgradePopup() {
        UpgradePopup dialog = new UpgradePopup(activity, appVersionVO.getVersionName(),
                appVersionVO.getVersionDesc(), appVersionVO.isForced(), new ResultCallback() {
            @Override
            public void execute(Object... objects) {
                // The popup reports its choice as a Boolean in objects[0]. true requests storage
                // permission and then downloads, and false skips the upgrade.
                boolean result = (boolean) objects[0];
                if (result) {
                    CommonUtil.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            RequestCodes.PERMISSION_CODE_STORAGE, new ResultCallback() {
                                @Override
                                public void execute(Object... objects) {
                                    downloadApk();
                                }
                            });
                } else {
                    goNextPage();
                }
            }
        });
        // The back key cannot dismiss the popup, so the user has to choose.
        dialog.setOnKeyListener(backKeyListener);
        dialog.show();
    }

    private DialogInterface.OnKeyListener backKeyListener = new DialogInterface.OnKeyListener() {
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // keyCode 4 is KeyEvent.KEYCODE_BACK. Consuming its ACTION_DOWN swallows the press,
            // and every other key passes through.
            if (keyCode == 4 && event.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            }
            return false;
        }
    };

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * this UpgradeChecker.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPGRADE:// 提示升级
                    showUpgradePopup();
                    break;
                case MSG_DOWNLOAD_FAILED:
                    showMessageDialog("下载新版本失败!");
                    break;
                case MSG_FETCH_FAILED:
                    showMessageDialog("获取服务器更新信息失败!");
                    break;
                case MSG_INSTALL_FAILED:
                    showMessageDialog("安装新版本失败,请重新更新!");
                    break;
                default:
                    break;
            }
        }
    };

    private void showMessageDialog(String content) {
        AlertDialog.Builder builer = new AlertDialog.Builder(activity);
        builer.setTitle("提示");
        builer.setMessage(content);
        // Every message dialog continues with goNextPage on OK, so a failed update never holds the
        // user on the splash screen.
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                goNextPage();
            }
        });
        AlertDialog dialog = builer.create();
        dialog.show();
    }

    public void downloadApk() {
        showProgressDialog();

        // 下载保存的地址
        filePath = QXApplication.tempDir + APK_FILE_NAME;

        final File file = new File(filePath);
        // An existing file at the path is reused as the download target. Otherwise parent
        // directories and an empty file are created, and if creation fails the progress dialog is
        // dismissed, a toast shown and MSG_DOWNLOAD_FAILED posted.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                boolean created = file.createNewFile();
                if (!created) {
                    progressDialog.dismiss();
                    ToastUtil.showToast(activity, "文件创建失败");
                    handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
                    return;
                }
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
                progressDialog.dismiss();
                ToastUtil.showToast(activity, "文件创建失败");
                handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
                return;
            }
        }

        String url = buildVersionedUrl(appVersionVO.getAppURL());
        HttpUtils.downloadFile(url, file, new ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                handleDownloaded(result);
            }

            @Override
            public void onProgress(long total, long current) {
                // Multiplies before dividing, in long arithmetic, to get a whole percentage. For
                // example, total 2,000,000 and current 500,000 give 50,000,000 / 2,000,000 = 25.
                progressDialog.setProgress((int) ((100 * current) / total));
            }

            @Override
            public boolean onFailure(RequestError error) {
                progressDialog.dismiss();
                handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
                return false;
            }

            public void handleDownloaded(File result) {
                progressDialog.dismiss();

                // An optional upgrade moves to the next page and then installs, while a forced one
                // only installs. The outer file handle is installed, not the callback's result.
                if (!appVersionVO.isForced()) {
                    goNextPage();
                }
                installApk(file);
            }
        });
    }

    private String buildVersionedUrl(String downloadUrl) {
        String versionedUrl = downloadUrl;
        // Inserts the channel before the extension, so "dl/app.apk" becomes "dl/app_" + channel +
        // ".apk". Requiring length above 4 means a name must precede ".apk", and a null or
        // non-.apk URL is returned unchanged.
        if (downloadUrl != null && downloadUrl.length() > 4 && downloadUrl.endsWith(".apk")) {
            int position = downloadUrl.length() - 4;
            versionedUrl = downloadUrl.substring(0, position) + "_" + AnalyticsConfig.getChannel(activity) + ".apk";
        }

        return versionedUrl;
    }

    private void showProgressDialog() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("下载更新");
        progressDialog.setTitle("群星金融");

        // The dialog is determinate so the bar shows the percentages from onProgress, and
        // non-cancelable so the user cannot dismiss it mid-download.
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected void installApk(File file) {
        // Installation counts only when the file passes CommonUtil.isValidApkFile and
        // ToolUtils.installApk returns true. Any other outcome posts MSG_INSTALL_FAILED.
        if (file != null && CommonUtil.isValidApkFile(activity, file.getAbsolutePath())
                && ToolUtils.installApk(file, activity)) {
            // 更新版本
            //清楚授权引导状态
            PreferenceStore.getCachedInstance().remove("authGideTip");
            // 清除GuideView显示状态
            PreferenceStore.getCachedInstance().remove("guideViewed");
            PreferenceStore.getCachedInstance().remove("financingGuideTip");
            UserSession.getInstance().setLoggedIn(false);
            // Ends the process right after installation is handed off, leaving a logged-out
            // session and cleared guide flags behind.
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            Message msg = new Message();
            msg.what = MSG_INSTALL_FAILED;
            handler.sendMessage(msg);
        }
    }

    private void goNextPage() {
        // A saved gesture path sends the user to unlock first, with request code 1011, and
        // SplashActivity receives the result. Otherwise any logged-in flag is cleared and
        // enterLoginFlow decides.
        if (QxModel.getInstance().hasLocPath()) {
            activity.startActivityForResult(new Intent(activity, GestureLock4MainPageActivity.class),
                    1011);
        } else {
            if (UserSession.getInstance().isLoggedIn()) {
                UserSession.getInstance().setLoggedIn(false);
            }
            enterLoginFlow();
        }
    }

    /**
     * 进入登录流程
     */
    public void enterLoginFlow() {
        UserVO userVO = UserSession.getInstance().getCurrentUser();
        // Relogin needs both a stored user and the logged-in flag. Login type 1 replays the stored
        // cellphone and password without WeChat binding. Any other type fetches an access token
        // and logs in through WeChat, passing an empty string when no token comes back.
        if (userVO != null && UserSession.getInstance().isLoggedIn()) {
            final LoginController loginController = new LoginController(activity);
            if (UserSession.getInstance().getLoginType() == 1) {
                loginController.loginWithPassword(userVO.getCellphone(), userVO.getPassword(), false);
            } else {
                UserSession.getInstance().ensureAccessToken(activity, new ResultCallback() {
                    @Override
                    public void execute(Object... objects) {
                        String accessToken = "";
                        if (objects != null && objects.length > 0 && objects[0] != null) {
                            accessToken = String.valueOf(objects[0]);
                        }

                        loginController.loginWithToken(accessToken, UserSession.getInstance().getOpenId());
                    }
                });
            }
        } else {
            // With no session, a splash that has not entered main starts its promotion countdown,
            // and otherwise the guide or change-user screen opens.
            if (!QxModel.getInstance().isEnterMain()) {
                activity.getPromotionView().startCountdown();
            } else {
                openGuideOrChangeUser();
            }
        }
    }

    private void openGuideOrChangeUser() {
        // Only a stored value of 1 counts as the guide having been seen, and installApk removes
        // this key after an upgrade.
        int popup = PreferenceStore.getCachedInstance().getInt(
                "guideViewed");

        Class<?> nextPage = ChangeUserActivity.class;
        if (popup != 1) {
            nextPage = GuideActivity.class;
        }

        Intent intent = new Intent(activity, nextPage);
        activity.startActivity(intent);
        // The splash is finished so it leaves the back stack.
        activity.finish();
    }

    public void enterHomeAfterSplash() {
        // Logged-in users go through LoginController's session reset and executor chain, and
        // everyone else goes to the guide or change-user screen.
        if (UserSession.getInstance().isLoggedIn()) {
            LoginController loginController = new LoginController(activity);
            loginController.resetSessionAndEnterApp();
        } else {
            openGuideOrChangeUser();
        }
    }
}
