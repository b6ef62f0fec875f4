/*
 * Stand-in for QxChatHelper of the app's Easemob (环信) UI module (com.easemob.chatuidemo, built on
 * EaseUI): initialisation, the contact list, the current user's profile, the new-message
 * notification and logout.
 */
package com.easemob.chatuidemo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.domain.EaseUser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QxChatHelper {

    private static QxChatHelper instance;

    private Context appContext;
    private String appKey;
    private boolean debugMode;
    private Class<?> activityClass;
    private final Map<String, EaseUser> contactList = new ConcurrentHashMap<String, EaseUser>();
    private final UserProfileManager userProfileManager = new UserProfileManager();
    private final Notifier notifier = new Notifier();

    public static synchronized QxChatHelper getInstance() {
        if (instance == null) {
            instance = new QxChatHelper();
        }
        return instance;
    }

    public void init(Context context, String appKey, boolean debugMode) {
        this.appContext = context.getApplicationContext();
        this.appKey = appKey;
        this.debugMode = debugMode;
    }

    /** The activity a tap on the new-message notification opens. */
    public void setActivityClass(Class<?> activityClass) {
        this.activityClass = activityClass;
    }

    public Map<String, EaseUser> getContactList() {
        return contactList;
    }

    public void saveContact(EaseUser user) {
        contactList.put(user.getUsername(), user);
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    public Notifier getNotifier() {
        return notifier;
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMChatManager.getInstance().logout();
        contactList.clear();
        userProfileManager.currentUserInfo = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static class UserProfileManager {
        private EaseUser currentUserInfo;

        public synchronized EaseUser getCurrentUserInfo() {
            String currentUser = EMChatManager.getInstance().getCurrentUser();
            if (currentUserInfo == null || !currentUserInfo.getUsername().equals(currentUser)) {
                currentUserInfo = new EaseUser(currentUser);
            }
            return currentUserInfo;
        }
    }

    /**
     * Posts a notification for a message that arrived; a tap opens the activity class.
     */
    public class Notifier {
        private static final String CHANNEL_ID = "chat_message";
        private int notifyId = 0;

        public synchronized void onNewMsg(EMMessage message) {
            if (appContext == null) {
                return;
            }
            NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(appContext, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(appContext);
            }
            EaseUser sender = contactList.get(message.getFrom());
            String title = sender != null && sender.getNick() != null ? sender.getNick() : message.getFrom();
            builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(title)
                    .setContentText(message.getText())
                    .setAutoCancel(true);
            if (activityClass != null) {
                Intent intent = new Intent(appContext, activityClass);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                builder.setContentIntent(PendingIntent.getActivity(appContext, 0, intent, PendingIntent.FLAG_IMMUTABLE));
            }
            manager.notify(++notifyId, builder.build());
        }
    }
}
