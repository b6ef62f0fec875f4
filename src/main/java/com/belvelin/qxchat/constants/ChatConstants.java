/*
 * Groups broadcast action names, URI-style segment strings, intent extra keys and one activity
 * request code for the chat module, as interface fields that are implicitly public static final.
 */
package com.belvelin.qxchat.constants;

public class ChatConstants {
    public interface ChatKeys {
        String refreshChatAction = "com.belvelin.qxapp.REFRESH_CHAT_MSG";
        String refreshCustomerServiceAction = "com.belvelin.axapp.REFRESH_CUSTOMER_SERVICE_MSG";
        String orgSegment = "org";
        String qxcsSegment = "qxcs";
        String corecorpSegment = "corecorp";
        String unreadNoAction = "com.belvelin.axapp.UNREAD_NO";
        String contactViewEvent = "onContactView";

        /**
         * ChatController.launchChatActivity passes this value to startActivityForResult, so
         * onActivityResult code must compare against this same constant.
         */
        int chatRequestCode = 40006;
        String stageVoKey = "stageVOKey";
        String stageProblemVoKey = "stageProblemVOKey";
    }
}
