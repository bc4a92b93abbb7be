/*
 * An AppCompat button that carries one boolean, performingAction, which outside code sets and
 * reads. Each constructor starts it false.
 */
package fm.leaf.android.music.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class LeafBaseButton extends AppCompatButton {

    /**
     * Nothing in this class acts on the flag. It only changes when setPerformingAction is called.
     */
    private boolean performingAction;

    public LeafBaseButton(Context context) {
        super(context);
        performingAction = false;
    }

    public LeafBaseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        performingAction = false;
    }

    public LeafBaseButton(Context context, AttributeSet attrs,
                int defStyle) {
        super(context, attrs, defStyle);
        performingAction = false;
    }

    public boolean isPerformingAction() {
        return performingAction;
    }

    public void setPerformingAction(boolean performingAction) {
        this.performingAction = performingAction;
    }
}
