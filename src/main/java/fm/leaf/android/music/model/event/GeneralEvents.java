/*
 * Small UI event holders: field-less markers, a slideshow click with its item and index, playlist
 * and artist clicks identified by objectId and an analytics source, and a click that carries only
 * a view id.
 */
package fm.leaf.android.music.model.event;

import fm.leaf.android.music.explore.model.ExploreResultItem;

public class GeneralEvents {

    public static class SlidingUpLayoutDisplayed {

    }

    public static class SlideshowItemClickedEvent {
        public ExploreResultItem item;
        public int index;

        public SlideshowItemClickedEvent(ExploreResultItem item, int index) {
            this.item = item;
            this.index = index;
        }
    }

    public static class PlaylistClickedEvent {
        public String objectId;
        public String analyticsSource;

        public PlaylistClickedEvent(String objectId, String analyticsSource) {
            this.objectId = objectId;
            this.analyticsSource = analyticsSource;
        }
    }

    public static class ArtistClickedEvent {
        public String title;
        public String objectId;
        public String iTunesId;

        public String analyticsSource;

        /**
         * Defaults to true; only the five-argument constructor sets it, so events from the other
         * two always report curated.
         */
        public boolean isCurated = true;

        /**
         * Copies title and objectId from the item and fixes the analytics source to Explore;
         * iTunesId stays null. A null item throws NullPointerException here.
         */
        public ArtistClickedEvent(ExploreResultItem item) {
            this.title = item.getTitle();
            this.objectId = item.getObjectId();
            this.analyticsSource = "Explore";
        }

        /**
         * Leaves iTunesId null and isCurated at its default of true.
         */
        public ArtistClickedEvent(String objectId, String title, String analyticsSource) {
            this.title = title;
            this.objectId = objectId;
            this.analyticsSource = analyticsSource;
        }

        public ArtistClickedEvent(String objectId, String title, boolean isCurated, String iTunesId, String analyticsSource) {
            this.title = title;
            this.objectId = objectId;
            this.analyticsSource = analyticsSource;
            this.isCurated = isCurated;
            this.iTunesId = iTunesId;
        }
    }

    public static class ViewClickedEvent{
        public int viewId;

        public ViewClickedEvent(int viewId) {
            this.viewId = viewId;
        }

    }

    public static class ParseConfigurationFetched {

    }
}
