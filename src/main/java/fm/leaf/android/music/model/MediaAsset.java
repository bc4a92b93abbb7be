/*
 * Models a playable track: title, artist, a streaming id, a duration text and the seconds derived
 * from it, plus favorite flag, playback position and a sort order. The constructors that take a
 * duration parse it into totalSeconds at once, so both stay in step unless setTotalSeconds is
 * called. Instances cross process or activity boundaries as a Parcel, with the read constructor
 * consuming fields in exactly the order writeToParcel writes them. Sorting uses the order field,
 * while equals and hashCode use the content fields.
 */
package fm.leaf.android.music.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;

import fm.leaf.android.music.artist.model.ArtistRowElement;
import fm.leaf.android.music.explore.model.ExploreResultItem;
import fm.leaf.android.music.explore.model.ExploreResultItemInfo;
import fm.leaf.android.music.model.api.Entity;
import fm.leaf.android.music.model.parse.ParseSong;
import fm.leaf.android.music.util.ImagesUtil;

public class MediaAsset extends Entity implements Parcelable, Comparable<MediaAsset>, ArtistRowElement {
    /**
     * Required by the Parcelable contract; the raw type means callers cast the result to
     * MediaAsset.
     */
    public static final Parcelable.Creator CREATOR
            = new Parcelable.Creator() {
        public MediaAsset createFromParcel(Parcel in) {
            return new MediaAsset(in);
        }

        public MediaAsset[] newArray(int size) {
            return new MediaAsset[size];
        }
    };

    /**
     * Starts as an empty string so equals and hashCode can dereference it when a constructor does
     * not set it.
     */
    private String duration = "";
    private double totalSeconds;
    private String streamingId;
    private String artistName;
    private boolean isFavorite;
    private double currentTime;
    private float order;

    public MediaAsset() {

    }

    /**
     * Field order must mirror writeToParcel exactly; the favorite flag travels as one byte, 1 for
     * true. Order and the entity's object id are not read, so they keep their defaults after
     * unparceling.
     */
    private MediaAsset(Parcel in) {
        duration = in.readString();
        totalSeconds = in.readDouble();
        streamingId = in.readString();
        artistName = in.readString();
        title = in.readString();
        isFavorite = in.readByte() == 1;
        currentTime = in.readDouble();
    }

    /**
     * Favorite and playback position start cleared; only the track data comes from the stored
     * song.
     */
    public MediaAsset(ParseSong song) {
        this.artistName = song.getArtistName();
        this.title = song.getTitle();
        this.duration = song.getDuration();
        this.streamingId = song.getStreamingId();
        this.totalSeconds = 0;
        this.totalSeconds = getTotalSeconds(duration);
        this.isFavorite = false;
        this.currentTime = 0;
    }

    public MediaAsset(String streamingId, String title) {
        this.streamingId = streamingId;
        this.title = title;
    }

    public MediaAsset(String artistName, String title, String streamingId, String duration) {
        this.artistName = artistName;
        this.title = title;
        this.duration = duration;
        this.streamingId = streamingId;
        this.totalSeconds = 0;
        this.totalSeconds = getTotalSeconds(duration);
        this.isFavorite = false;
        this.currentTime = 0;
    }

    public MediaAsset(String artistName, String title, String streamingId, String duration, boolean isFavorite) {
        this.artistName = artistName;
        this.title = title;
        this.duration = duration;
        this.streamingId = streamingId;
        this.totalSeconds = 0;
        this.totalSeconds = getTotalSeconds(duration);
        this.isFavorite = isFavorite;
        this.currentTime = 0;
    }

    /**
     * Always starts as not favorite; the object id is taken from the info, not from the result
     * item itself.
     */
    public static MediaAsset createInstance(ExploreResultItem i) {
        ExploreResultItemInfo info = i.getInfo();
        MediaAsset ma = new MediaAsset(info.getArtistName(), info.getTitle(), info.getStreamingId(),
                info.getDuration(), false);
        ma.setObjectId(i.getInfo().getObjectId());
        return ma;
    }

    public String getDuration() {
        return duration;
    }

    public String getStreamingId() {
        return streamingId;
    }

    public double getTotalSeconds() {
        return totalSeconds;
    }

    /**
     * Converts a duration in "hh:mm:ss" or "mm:ss" form to seconds.
     */
    private static double getTotalSeconds(String duration) {
        // Examples: "1:02:03" gives 3600 + 120 + 3 = 3723, "4:05" gives 245, and "245" with no
        // colon gives 0. A non-numeric part throws NumberFormatException, and parts beyond the
        // third are ignored.
        double durationD = 0;
        if (duration.contains(":")) {
            String[] parts = duration.split(":");
            if (parts.length >= 3) {
                durationD += Integer.parseInt(parts[0]) * 60 * 60;
                durationD += Integer.parseInt(parts[1]) * 60;
                durationD += Integer.parseInt(parts[2]);
            } else {
                // With two or more parts but fewer than three, the first is minutes and the second
                // seconds.
                durationD += Integer.parseInt(parts[0]) * 60;
                durationD += Integer.parseInt(parts[1]);
            }
        }

        return durationD;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtistName() {
        return artistName;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public double getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(double currentTime) {
        this.currentTime = currentTime;
    }

    public void setStreamingId(String streamingId) {
        this.streamingId = streamingId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MediaAsset that = (MediaAsset) o;

        // Double.compare treats NaN as equal to itself and separates 0.0 from -0.0, keeping equals
        // consistent with the bit-based hashCode below.
        if (Double.compare(that.totalSeconds, totalSeconds) != 0) return false;
        if (isFavorite != that.isFavorite) return false;
        if (Double.compare(that.currentTime, currentTime) != 0) return false;
        if (!duration.equals(that.duration)) return false;
        if (!streamingId.equals(that.streamingId)) return false;
        if (artistName != null ? !artistName.equals(that.artistName) : that.artistName != null) return false;
        return title.equals(that.title);

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = duration.hashCode();
        temp = Double.doubleToLongBits(totalSeconds);
        // Folding the high and low 32 bits of the double's bit pattern into an int, mixed with the
        // usual multiplier 31; any field added to equals must be added here too.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + streamingId.hashCode();
        result = 31 * result + (artistName != null ? artistName.hashCode() : 0);
        result = 31 * result + title.hashCode();
        result = 31 * result + (isFavorite ? 1 : 0);
        temp = Double.doubleToLongBits(currentTime);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "Video{" +
                "duration='" + duration + '\'' +
                ", totalSeconds=" + totalSeconds +
                ", streamingId='" + streamingId + '\'' +
                ", artistName='" + artistName + '\'' +
                ", title='" + title + '\'' +
                ", isFavorite=" + isFavorite +
                ", currentTime=" + currentTime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(duration);
        parcel.writeDouble(totalSeconds);
        parcel.writeString(streamingId);
        parcel.writeString(artistName);
        parcel.writeString(title);
        parcel.writeByte((byte) (isFavorite ? 1 : 0));
        parcel.writeDouble(currentTime);
    }

    @Override
    public Component createComponent(ComponentContext c) {
        return null;
    }

    public void setTotalSeconds(double totalSeconds) {
        this.totalSeconds = totalSeconds;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public float getOrder() {
        return order;
    }

    public void setOrder(float order) {
        this.order = order;
    }

    @Override
    public int compareTo(MediaAsset video) {
        // Ascending by order; values are compared as floats, so 1.5 sorts before 2.0 and equal
        // orders return 0.
        return (getOrder() == video.getOrder()) ? 0 : (getOrder() > video.getOrder()) ? 1 : -1;
    }

    @Override
    public boolean renderedAsBlank() {
        return false;
    }

    public String getThumbnail() {
        // The thumbnail is derived from the streaming id through ImagesUtil, so it changes
        // whenever setStreamingId does.
        return ImagesUtil.getYoutubeThumbnail(getStreamingId());
    }

}
