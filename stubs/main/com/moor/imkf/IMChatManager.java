// Stand-in for the customer-service SDK's chat session: one session at a time (chat id, user),
// keeping the messages sent in it.
package com.moor.imkf;

import java.util.ArrayList;
import java.util.List;

public final class IMChatManager {
    private static final IMChatManager INSTANCE = new IMChatManager();
    private String chatId, userName, userId;
    /** Messages sent in the current session, in order. */
    public final List<String> messages = new ArrayList<>();
    private Runnable onQuit;

    private IMChatManager() {}

    public static IMChatManager getInstance() {
        return INSTANCE;
    }

    public void start(String chatId, String userName, String userId, Runnable onQuit) {
        quitSDk();
        this.chatId = chatId;
        this.userName = userName;
        this.userId = userId;
        this.onQuit = onQuit;
    }

    public void send(String text) {
        if (chatId != null) messages.add(text);
    }

    /** Ends the current session, if any. */
    public void quitSDk() {
        Runnable r = onQuit;
        chatId = userName = userId = null;
        onQuit = null;
        messages.clear();
        if (r != null) r.run();
    }

    public boolean isInSession() {
        return chatId != null;
    }

    public String getChatId() {
        return chatId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }
}
