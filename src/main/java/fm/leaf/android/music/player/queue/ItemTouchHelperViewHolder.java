package fm.leaf.android.music.player.queue;

/**
 * Interface notifying a {@link RecyclerView.ViewHolder} of relevant callbacks from {@link
 * android.support.v7.widget.helper.ItemTouchHelper.Callback}.
 */
interface ItemTouchHelperViewHolder {
    /**
     * Callback triggered when a user swipe-drags an item.
     */
    void onItemSelected();

    /**
     * Callback triggered when the {@code ItemTouchHelper.Callback} completes the move or swipe for
     * an item.
     */
    void onItemClear();
}
