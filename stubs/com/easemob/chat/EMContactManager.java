/*
 * Stand-in for the Easemob (环信) IM SDK 2.x com.easemob.chat.EMContactManager: the logged-in
 * user's contacts as EMChatServer keeps them.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.List;

public class EMContactManager {

    private static final EMContactManager instance = new EMContactManager();

    public static EMContactManager getInstance() {
        return instance;
    }

    public List<String> getContactUserNames() throws EaseMobException {
        String currentUser = EMChatManager.getInstance().getCurrentUser();
        if (currentUser == null) {
            throw new EaseMobException("not logged in");
        }
        return EMChatServer.getContacts(currentUser);
    }
}
