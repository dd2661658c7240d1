// Stand-in for the customer-service SDK's starter: initSdkChat starts a session and opens a plain
// chat dialog (messages, input, send) for the chat id and user; closing it quits the session.
package com.m7.imkfsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.moor.imkf.IMChatManager;

public class KfStartHelper {
    private final Activity activity;
    private AlertDialog dialog;

    public KfStartHelper(Activity activity) {
        this.activity = activity;
    }

    public void initSdkChat(String chatId, String userName, String userId) {
        IMChatManager chat = IMChatManager.getInstance();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView log = new TextView(activity);
        EditText input = new EditText(activity);
        Button send = new Button(activity);
        send.setText("Send");
        root.addView(log);
        root.addView(input);
        root.addView(send);
        // A plain AlertDialog titled with the chat id is used here, whereas the customer-service
        // SDK opens its own chat screen.
        dialog = new AlertDialog.Builder(activity).setTitle(chatId).setView(root).create();
        chat.start(chatId, userName, userId, dialog::dismiss);
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) return;
            chat.send(text);
            log.append(userName + ": " + text + "\n");
            input.setText("");
        });
        dialog.setOnDismissListener(d -> {
            if (chatId.equals(chat.getChatId())) chat.quitSDk();
        });
        dialog.show();
    }

    public AlertDialog getDialog() {
        return dialog;
    }
}
