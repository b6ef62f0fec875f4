/*
 * Keeps the chat DES key as a lazily created singleton, with an in-memory copy backed by
 * PreferenceStore under "chatDesKey". The getter reads from preferences only while the field is
 * null, and the setter writes to both the field and preferences.
 */
package com.belvelin.qxchat.crypto;

import com.belvelin.common.storage.PreferenceStore;

public class ChatDesKeyStore {
    private static ChatDesKeyStore instance;
    private String desKey;

    public static ChatDesKeyStore getInstance() {
        if (instance == null) {
            instance = new ChatDesKeyStore();
        }

        return instance;
    }

    public String getDesKey() {
        // If preferences also return null, the field stays null and every later call reads
        // preferences again.
        if (desKey == null) {
            desKey = PreferenceStore.getCachedInstance().getString("chatDesKey");
        }
        return desKey;
    }

    public void setDesKey(String desKey) {
        this.desKey = desKey;
        // Writing through to preferences lets a later process read the key back in getDesKey after
        // the in-memory copy is gone.
        PreferenceStore.getCachedInstance().putString("chatDesKey", desKey);
    }
}
