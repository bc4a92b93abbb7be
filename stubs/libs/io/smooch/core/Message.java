// A small local stand-in for Smooch (io.smooch.core), because that library isn't served at a
// version that fits. A message holds only its text.
package io.smooch.core;

public class Message {

    private final String text;

    public Message(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
