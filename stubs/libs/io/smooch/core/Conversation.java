// A small local stand-in for Smooch (io.smooch.core), because that library isn't served at a
// version that fits. Smooch's servers can't be reached here, so the conversation is kept in memory
// and each message sent is logged under the tag "Smooch"; nobody answers.
package io.smooch.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    private final List<Message> messages = new ArrayList<>();

    /**
     * A copy, oldest first.
     */
    public synchronized List<Message> getMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized void sendMessage(Message message) {
        messages.add(message);
        Log.i(Smooch.TAG, "sendMessage " + message.getText());
    }
}
