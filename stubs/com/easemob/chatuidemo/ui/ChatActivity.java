/*
 * Stand-in for the chat screen of the app's Easemob (环信) UI module,
 * com.easemob.chatuidemo.ui.ChatActivity: the conversation with the user in the "userId" extra,
 * a text field and a send button. Sent messages carry the "extInfo" extra and are kept by
 * EMChatServer; messages from the other user appear as they arrive and are then marked read.
 */
package com.easemob.chatuidemo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatServer;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.QxChatHelper;
import com.easemob.easeui.domain.EaseUser;

public class ChatActivity extends Activity implements EMEventListener {

    private String toUserId;
    private String extInfo;
    private ArrayAdapter<String> messageAdapter;
    private EditText inputText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toUserId = getIntent().getStringExtra("userId");
        extInfo = getIntent().getStringExtra("extInfo");

        EaseUser contact = QxChatHelper.getInstance().getContactList().get(toUserId);
        setTitle(contact != null && contact.getNick() != null ? contact.getNick() : toUserId);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView messageList = new ListView(this);
        messageAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        messageList.setAdapter(messageAdapter);
        root.addView(messageList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(this);
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        inputText = new EditText(this);
        inputBar.addView(inputText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(this);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        inputBar.addView(sendButton);
        root.addView(inputBar);
        setContentView(root);

        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage});
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EMChatManager.getInstance().unregisterEventListener(this);
    }

    private void sendText() {
        String text = inputText.getText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        if (EMChatManager.getInstance().sendMessage(toUserId, text, extInfo) != null) {
            inputText.setText("");
            refresh();
        }
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        EMMessage message = (EMMessage) event.getData();
        if (toUserId != null && toUserId.equals(message.getFrom())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }

    private void refresh() {
        String currentUser = EMChatManager.getInstance().getCurrentUser();
        messageAdapter.clear();
        if (currentUser == null || toUserId == null) {
            return;
        }
        EMChatServer.markRead(currentUser, toUserId);
        String myName = EMChatManager.getInstance().getCurrentUserNick() != null
                ? EMChatManager.getInstance().getCurrentUserNick() : currentUser;
        for (EMMessage message : EMChatServer.getConversation(currentUser, toUserId)) {
            String sender = message.getFrom().equals(currentUser) ? myName : String.valueOf(getTitle());
            messageAdapter.add(sender + ": " + message.getText());
        }
    }
}
