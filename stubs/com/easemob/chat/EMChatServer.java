/*
 * Stand-in for the Easemob (环信) IM server, in memory. The app's backend issues IM accounts and
 * registers them here (registerUser), as it does on the real server through its REST API; login
 * checks user name and password against them. Messages sent are kept per pair of users; a message
 * to the logged-in user reaches EMChatManager's listeners, one to anybody else waits until that
 * user logs in. A message stays unread until the chat screen shows its conversation to the
 * receiver.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatServer {

    private static final Map<String, String> accounts = new HashMap<String, String>();
    private static final Map<String, List<String>> contacts = new HashMap<String, List<String>>();
    private static final List<EMMessage> messages = new ArrayList<EMMessage>();
    private static final Map<String, List<EMMessage>> undelivered = new HashMap<String, List<EMMessage>>();

    public static synchronized void registerUser(String username, String password) {
        accounts.put(username, password);
    }

    public static synchronized void addContact(String username, String contact) {
        List<String> list = contacts.get(username);
        if (list == null) {
            list = new ArrayList<String>();
            contacts.put(username, list);
        }
        if (!list.contains(contact)) {
            list.add(contact);
        }
    }

    /**
     * Sends a text message from one user to another, as a client of the sender would.
     */
    public static EMMessage send(String from, String to, String text, String ext) {
        EMMessage message = new EMMessage(from, to, text, ext);
        boolean online;
        synchronized (EMChatServer.class) {
            messages.add(message);
            online = to.equals(EMChatManager.getInstance().getCurrentUser());
            if (!online) {
                List<EMMessage> waiting = undelivered.get(to);
                if (waiting == null) {
                    waiting = new ArrayList<EMMessage>();
                    undelivered.put(to, waiting);
                }
                waiting.add(message);
            }
        }
        if (online) {
            EMChatManager.getInstance().onMessage(message);
        }
        return message;
    }

    /** Messages between the two users, oldest first. */
    public static synchronized List<EMMessage> getConversation(String user, String other) {
        List<EMMessage> conversation = new ArrayList<EMMessage>();
        for (EMMessage message : messages) {
            if ((message.getFrom().equals(user) && message.getTo().equals(other))
                    || (message.getFrom().equals(other) && message.getTo().equals(user))) {
                conversation.add(message);
            }
        }
        return conversation;
    }

    /** Marks the messages from other to user as read, as the chat screen showing their conversation does. */
    public static synchronized void markRead(String user, String other) {
        for (EMMessage message : messages) {
            if (message.getFrom().equals(other) && message.getTo().equals(user)) {
                message.unread = false;
            }
        }
    }

    static synchronized int countUnread(String user) {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.unread && message.getTo().equals(user)) {
                count++;
            }
        }
        return count;
    }

    static synchronized boolean checkLogin(String username, String password) {
        return username != null && password != null && password.equals(accounts.get(username));
    }

    static synchronized List<String> getContacts(String username) {
        List<String> list = contacts.get(username);
        return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
    }

    static synchronized List<EMMessage> takeUndelivered(String username) {
        List<EMMessage> waiting = undelivered.remove(username);
        return waiting == null ? new ArrayList<EMMessage>() : waiting;
    }
}
