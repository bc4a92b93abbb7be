/*
 * Callback for a tapped slideshow item and its position; ExploreActivity implements it.
 */
package fm.leaf.android.music.explore;

import fm.leaf.android.music.explore.model.ExploreSectionItem;

public interface OnSlideshowItemClickedListener {

    public void onItemClicked(ExploreSectionItem itemClicked, int index);

}
