/*
 * Stand-in for the Easemob (环信) IM SDK 2.x client com.easemob.chat.EMChatManager: login against
 * EMChatServer, the current user's nick, sending messages, the count of unread messages and the
 * event listeners that get the messages sent to the current user. Calls answer on the caller's
 * thread.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

    private static final EMChatManager instance = new EMChatManager();

    private volatile String currentUser;
    private String currentUserNick;
    private final Map<EMEventListener, List<EMNotifierEvent.Event>> listeners =
            new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();

    public static EMChatManager getInstance() {
        return instance;
    }

    public void login(String username, String password, EMCallBack callback) {
        if (!EMChatServer.checkLogin(username, password)) {
            callback.onError(1, "invalid user name or password");
            return;
        }
        currentUser = username;
        callback.onSuccess();
        List<EMMessage> offline = EMChatServer.takeUndelivered(username);
        if (!offline.isEmpty()) {
            notifyListeners(new EMNotifierEvent(EMNotifierEvent.Event.EventOfflineMessage, offline));
        }
    }

    public void logout() {
        currentUser = null;
        currentUserNick = null;
    }

    /** The logged-in user name, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public boolean updateCurrentUserNick(String nick) {
        if (currentUser == null) {
            return false;
        }
        currentUserNick = nick;
        return true;
    }

    public String getCurrentUserNick() {
        return currentUserNick;
    }

    /** Sends a text message from the current user; null when nobody is logged in. */
    public EMMessage sendMessage(String to, String text, String ext) {
        if (currentUser == null) {
            return null;
        }
        return EMChatServer.send(currentUser, to, text, ext);
    }

    /** Messages to the logged-in user that the chat screen has not shown yet; 0 when nobody is logged in. */
    public int getUnreadMsgsCount() {
        String user = currentUser;
        return user == null ? 0 : EMChatServer.countUnread(user);
    }

    public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        synchronized (listeners) {
            listeners.put(listener, Arrays.asList(events));
        }
    }

    public void unregisterEventListener(EMEventListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    void onMessage(EMMessage message) {
        notifyListeners(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message));
    }

    private void notifyListeners(EMNotifierEvent event) {
        List<EMEventListener> targets = new ArrayList<EMEventListener>();
        synchronized (listeners) {
            for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> entry : listeners.entrySet()) {
                if (entry.getValue().contains(event.getEvent())) {
                    targets.add(entry.getKey());
                }
            }
        }
        for (EMEventListener listener : targets) {
            listener.onEvent(event);
        }
    }
}
