package fm.leaf.android.music.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import fm.leaf.android.music.R;

import io.smooch.core.Message;
import io.smooch.core.Smooch;

/**
 * The chat with the Leaf team: the messages of the user's Smooch conversation, oldest first, and a
 * field to write a new one.
 */
public class LeafConversationActivity extends AppCompatActivity {

    private ArrayAdapter<String> messagesAdapter;
    private EditText messageEditText;

    /**
     * Starts the chat through the given context, so an activity that overrides startActivity
     * applies its own transition.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, LeafConversationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation_activity);

        messagesAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.messages)).setAdapter(messagesAdapter);
        messageEditText = (EditText) findViewById(R.id.message_edit_text);

        findViewById(R.id.send_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = messageEditText.getText().toString().trim();
                // Blank messages are not sent.
                if (!text.isEmpty()) {
                    Smooch.getConversation().sendMessage(new Message(text));
                    messageEditText.setText("");
                    showMessages();
                }
            }
        });

        showMessages();
    }

    private void showMessages() {
        messagesAdapter.clear();
        for (Message message : Smooch.getConversation().getMessages()) {
            messagesAdapter.add(message.getText());
        }
    }
}
