/*
 * Coordinates logging in to the EaseMob IM service and opening ChatActivity through one shared
 * instance that holds the latest Activity. openChat checks the loggedIn flag. When it is false,
 * ensureLoggedIn shows a loading dialog and loginIm calls EMChatManager.login, and on success the
 * UI thread sets the flag, dismisses the dialog and launches the chat. Before any of this the
 * current user must be present in UserSession, because credentials and sender details are read
 * from it, and mContext must be an Activity, because it is cast to one for runOnUiThread and
 * startActivityForResult.
 */
package com.belvelin.qxchat.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.context.QXBaseApplication;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.storage.PreferenceStore;
import com.belvelin.qxchat.constants.ChatConstants;
import com.belvelin.qxchat.vo.ChatExtInfoVO;
import com.belvelin.user.session.UserSession;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.QxChatHelper;
import com.easemob.chatuidemo.ui.ChatActivity;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.exceptions.EaseMobException;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatController {
    private static ChatController instance;
    private Context mContext;
    /**
     * Only ensureLoggedIn's success path sets this to true, and nothing in this class sets it
     * back, so after the first successful login openChat launches directly.
     */
    private boolean loggedIn = false;
    /**
     * A new dialog is created each time ensureLoggedIn runs with showLoading. The dialog is
     * dismissed either in the success runnable or in loginIm's onError.
     */
    private LoadingDialog loadingDialog;

    private ChatController(Context context) {
        // The static instance keeps the latest Activity passed to getInstance referenced.
        this.mContext = context;
    }

    /**
     * Returns the shared instance, pointed at the latest Activity passed in; other contexts (a
     * Service) leave it unchanged.
     */
    public static ChatController getInstance(Context context) {
        if (instance == null) {
            instance = new ChatController(context);
        }
        if (context instanceof Activity) {
            instance.mContext = context;
        }
        return instance;
    }

    /**
     * On success: set the nickname, restore the cached avatar, read the contact list, then run the
     * callback. An EaseMobException while reading contacts is logged and the callback still runs.
     * onError logs and dismisses the loading dialog.
     */
    private void loginIm(String chatName, String chatPassword, final String nickName, final ResultCallback callback) {
        EMChatManager.getInstance().login(chatName, chatPassword, new EMCallBack() {

            @Override
            public void onSuccess() {
                EMChatManager.getInstance().updateCurrentUserNick(nickName);
                // The avatar is cached in PreferenceStore under the current user's userName key. A
                // missing or empty value leaves the profile avatar unchanged.
                String avatar = PreferenceStore.getCachedInstance().getString(UserSession.getInstance().getCurrentUser().getUserName());
                if (avatar != null && !avatar.equals("")) {
                    QxChatHelper.getInstance().getUserProfileManager().getCurrentUserInfo().setAvatar(avatar);
                }

                // get current user's contact list
                try {
                    List<String> usernames = EMContactManager.getInstance().getContactUserNames();
                    Map<String, EaseUser> userlist = new HashMap<String, EaseUser>();
                    // add each contact to the map
                    for (String username : usernames) {
                        EaseUser user = new EaseUser(username);
                        userlist.put(username, user);
                    }
                } catch (EaseMobException e) {
                    ThrowableExtension.printStackTrace(e);
                }

                if (callback != null) {
                    callback.execute();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                Log.e("chat", "Chat login error:" + message);
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    /**
     * Only the target id is set and needExtInfo is false, so no "extInfo" extra is sent. The
     * contact is saved with a null nick, and the stats call reports "".
     */
    public void startChatWithImUserId(String toImUserId) {
        ChatExtInfoVO extInfo = new ChatExtInfoVO();
        extInfo.setToImUserId(toImUserId);
        openChat(extInfo, false);
    }

    public void startChat(ChatExtInfoVO extInfo) {
        openChat(extInfo, true);
    }

    /**
     * For example, the first call after app start finds loggedIn false, shows the dialog, logs in
     * and launches from the callback, while later calls launch straight away.
     */
    private void openChat(final ChatExtInfoVO extInfo, final boolean needExtInfo) {
        if (!isLoggedIn()) {
            ensureLoggedIn(new ResultCallback() {
                @Override
                public void execute(Object... args) {
                    launchChatActivity(extInfo, needExtInfo);
                }
            }, true);
        } else {
            launchChatActivity(extInfo, needExtInfo);
        }
    }

    private void launchChatActivity(final ChatExtInfoVO extInfo, boolean needExtInfo) {
        if (extInfo.getToImUserId() == null || extInfo.getToImUserId().equals("")) {
            // When reached through the login callback, this throw happens inside the UI-thread
            // runnable, after the loading dialog has already been dismissed.
            throw new IllegalArgumentException("IM userId is null or empty.");
        }

        // add user if necessary
        if (!QxChatHelper.getInstance().getContactList().containsKey(extInfo.getToImUserId())) {
            EaseUser user = new EaseUser(extInfo.getToImUserId());
            user.setNick(extInfo.getToImUserNick());
            QxChatHelper.getInstance().saveContact(user);
        }

        // set from user info
        extInfo.setProdcutCode(QXBaseApplication.chatProductCode);
        extInfo.setFromCustomerId(UserSession.getInstance().getCurrentUser().getCustomerId());
        extInfo.setFromCustomerName(UserSession.getInstance().getCurrentUser().getCustomerName());
        extInfo.setFromUserId(UserSession.getInstance().getCurrentUser().getId());
        extInfo.setFromUserName(UserSession.getInstance().getCurrentUser().getUserName());

        Intent intent = new Intent(mContext, ChatActivity.class);
        intent.putExtra("userId", extInfo.getToImUserId());
        if (needExtInfo) {
            // The receiving screen gets extInfo only as its toString form, so that format is what
            // ChatActivity has to parse.
            intent.putExtra("extInfo", extInfo.toString());
        }

        Activity activity = (Activity) mContext;
        activity.startActivityForResult(intent, ChatConstants.ChatKeys.chatRequestCode);

        ChatStats.trackChatStarted(activity, UserSession.getInstance().getCurrentUser().getCustomerName(), extInfo.getToImUserNick() != null ? extInfo.getToImUserNick() : "");
    }

    /**
     * Login runs on every call; the loggedIn flag is not checked here, only in openChat.
     */
    public void ensureLoggedIn(final ResultCallback callback, boolean showLoading) {
        if (showLoading) {
            loadingDialog = new LoadingDialog(mContext);
            loadingDialog.show();
        }

        String imId = UserSession.getInstance().getCurrentUser().getImId();
        String imPwd = UserSession.getInstance().getCurrentUser().getImPassword();
        String nickName = UserSession.getInstance().getCurrentUser().getCustomerName();

        loginIm(imId, imPwd, nickName, new ResultCallback() {
            @Override
            public void execute(Object... objects) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is set before the callback runs, so a callback that calls
                        // openChat again takes the direct branch instead of logging in a second
                        // time.
                        loggedIn = true;
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        if (callback != null) {
                            callback.execute();
                        }
                    }
                });
            }
        });
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
