/*
 * Draws one library row as a Litho Component. The Builder fills the private fields of a single
 * instance, and mount then inflates list_element_row and applies them. The position given to
 * componentPosition is passed back unchanged on a tap of the row or of the more button, so the
 * listener can index its own list with it. Element and listener must be set before the row is
 * mounted or tapped, because mount and both click handlers use them without a check.
 */
package fm.leaf.android.music.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;

import fm.leaf.android.music.R;
import fm.leaf.android.music.util.ImagesUtil;
import fm.leaf.android.music.util.UIUtils;

/**
 * A row of the user's library lists: thumbnail, title and, when asked for, a more button. Taps
 * go to the listener with the row's position.
 */
public class ListElementComponent extends Component {

    /**
     * The position passed here is the one stored at build time, not read from the view.
     */
    public interface Listener {
        void onRowClicked(int position);

        void onMoreButtonClicked(int position);
    }

    /**
     * Inflation uses this context, the one the component was created with, rather than the
     * parent's.
     */
    private final ComponentContext context;
    private UserListElement element;
    private boolean isFirstItem;
    private boolean isLastItem;
    /**
     * This is fixed when the row is built, so rows have to be built again when the list order
     * changes.
     */
    private int componentPosition;
    private boolean withRightMenu;
    private Listener listener;

    /**
     * Private, so the only way to get an instance is through create and its Builder.
     */
    private ListElementComponent(ComponentContext context) {
        this.context = context;
    }

    public static Builder create(ComponentContext context) {
        return new Builder(context);
    }

    /**
     * Each call inflates a fresh view without attaching it and returns it for the caller to add.
     * No earlier view is reused.
     */
    @Override
    public View mount(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_element_row, parent, false);

        ImagesUtil.loadImage((SimpleDraweeView) view.findViewById(R.id.thumbnail), element.getThumbUrl());
        ((TextView) view.findViewById(R.id.title)).setText(element.getMainText());

        // The first row keeps some space above it; the last has no separator below it.
        if (isFirstItem) {
            view.findViewById(R.id.top_space).setVisibility(View.VISIBLE);
        }
        if (isLastItem) {
            view.findViewById(R.id.separator).setVisibility(View.GONE);
        }

        UIUtils.setOnThrottleClickListener(view.findViewById(R.id.container), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRowClicked(componentPosition);
            }
        });

        // When withRightMenu is false the button is hidden and gets no listener, so
        // onMoreButtonClicked never fires for that row.
        View moreButton = view.findViewById(R.id.moreButton);
        if (withRightMenu) {
            UIUtils.setOnThrottleClickListener(moreButton, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMoreButtonClicked(componentPosition);
                }
            });
        } else {
            moreButton.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * The Builder wraps exactly one component, and build returns that same object. Calling a
     * setter after build therefore changes the row already built.
     */
    public static class Builder {

        private final ListElementComponent component;

        private Builder(ComponentContext context) {
            component = new ListElementComponent(context);
        }

        public Builder element(UserListElement element) {
            component.element = element;
            return this;
        }

        public Builder isFirstItem(boolean isFirstItem) {
            component.isFirstItem = isFirstItem;
            return this;
        }

        public Builder isLastItem(boolean isLastItem) {
            component.isLastItem = isLastItem;
            return this;
        }

        public Builder componentPosition(int componentPosition) {
            component.componentPosition = componentPosition;
            return this;
        }

        public Builder withRightMenu(boolean withRightMenu) {
            component.withRightMenu = withRightMenu;
            return this;
        }

        public Builder listener(Listener listener) {
            component.listener = listener;
            return this;
        }

        public ListElementComponent build() {
            return component;
        }
    }
}
