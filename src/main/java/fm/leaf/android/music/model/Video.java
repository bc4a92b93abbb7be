/*
 * Holds one queued track's identity (artist, title, streaming id, duration text) together with its
 * playback state (paused, favourite, current position), and can be passed between Android
 * components through a Parcel. The constructors derive totalSeconds from the duration text once.
 * The Parcel constructor and writeToParcel move the same eight fields in the same order. equals
 * and hashCode cover all eight fields, including the mutable playback state.
 */
package fm.leaf.android.music.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Video implements Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them: duration, totalSeconds,
     * streamingId, isPaused, artistName, title, isFavorite, currentTime. Adding or reordering a
     * field on one side without the other shifts every later read.
     */
    private Video(Parcel in) {
        duration = in.readString();
        totalSeconds = in.readDouble();
        streamingId = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false.
        isPaused = in.readByte() == 1;
        artistName = in.readString();
        title = in.readString();
        isFavorite = in.readByte() == 1;
        currentTime = in.readDouble();
    }

    /**
     * The framework uses this Creator to rebuild Video instances and typed arrays on the receiving
     * side.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    private String artistName;
    private String title;
    /**
     * duration and streamingId are final and set only in constructors. equals, hashCode and the
     * queue's id lookup call methods on them, so they must not be null.
     */
    private final String duration;
    private double totalSeconds;
    private final String streamingId;
    private double currentTime;
    private boolean isFavorite;
    private boolean isPaused;

    public Video(String artistName, String title, String streamId, String duration) {
        this.artistName = artistName;
        this.title = title;
        this.duration = duration;
        this.streamingId = streamId;
        isPaused = false;
        totalSeconds = 0;
        // duration must be non-null and its colon-separated parts must be integers, or this call
        // throws.
        totalSeconds = getTotalSeconds(duration);
        isFavorite = false;
        currentTime = 0;
    }

    /**
     * Same as the four-argument constructor, except the caller supplies the favourite flag.
     */
    public Video(String artistName, String title, String streamId, String duration, boolean isFavorite) {
        this.artistName = artistName;
        this.title = title;
        this.duration = duration;
        this.streamingId = streamId;
        isPaused = false;
        totalSeconds = 0;
        totalSeconds = getTotalSeconds(duration);
        this.isFavorite = isFavorite;
        currentTime = 0;
    }

    public String getDuration() {
        return duration;
    }

    public String getStreamingId() {
        return streamingId;
    }

    public boolean isPaused() {
        return isPaused;
    }

    public void setIsPaused(boolean isPaused) {
        this.isPaused = isPaused;
    }

    public double getTotalSeconds() {
        return totalSeconds;
    }

    /**
     * Turns "h:mm:ss" or "m:ss" text into seconds: "1:02:03" gives 3600 + 120 + 3 = 3723, and
     * "3:45" gives 180 + 45 = 225. Text without a colon yields 0, parts beyond the third are
     * ignored, and a non-integer part throws NumberFormatException.
     */
    private static double getTotalSeconds(String duration) {
        double durationD = 0;
        if (duration.contains(":")) {
            String[] parts = duration.split(":");
            if (parts.length >= 3) {
                // hours in seconds
                durationD += Integer.parseInt(parts[0]) * 60 * 60;
                // minutes in seconds
                durationD += Integer.parseInt(parts[1]) * 60;
                durationD += Integer.parseInt(parts[2]);
            } else {
                // minutes in seconds
                durationD += Integer.parseInt(parts[0]) * 60;
                durationD += Integer.parseInt(parts[1]);
            }
        }
        return durationD;
    }

    public String getTitle() {
        return title;
    }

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

    /**
     * Compares every field, including isPaused, isFavorite and currentTime, so a track stops being
     * equal to an earlier copy once its playback state changes. List lookups such as indexOf in
     * the queue depend on this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Video video = (Video) o;

        // Double.compare treats NaN as equal to itself and 0.0 as distinct from -0.0, which
        // matches the bit-based hashing below.
        if (Double.compare(video.totalSeconds, totalSeconds) != 0) return false;
        if (isPaused != video.isPaused) return false;
        if (isFavorite != video.isFavorite) return false;
        if (Double.compare(video.currentTime, currentTime) != 0) return false;
        if (!duration.equals(video.duration)) return false;
        if (!streamingId.equals(video.streamingId)) return false;
        if (!artistName.equals(video.artistName)) return false;
        return title.equals(video.title);
    }

    /**
     * Mixes the same eight fields as equals, using the multiplier 31. Because the hash follows
     * mutable fields, a Video changed while stored in a hash-based collection can no longer be
     * found there.
     */
    @Override
    public int hashCode() {
        int result;
        long temp;
        result = duration.hashCode();
        temp = Double.doubleToLongBits(totalSeconds);
        // Folds the 64-bit pattern of the double into 32 bits by XOR-ing its high and low halves.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + streamingId.hashCode();
        result = 31 * result + (isPaused ? 1 : 0);
        result = 31 * result + artistName.hashCode();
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
                ", isPaused=" + isPaused +
                ", artistName='" + artistName + '\'' +
                ", title='" + title + '\'' +
                ", isFavorite=" + isFavorite +
                ", currentTime=" + currentTime +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(duration);
        dest.writeDouble(totalSeconds);
        dest.writeString(streamingId);
        dest.writeByte((byte) (isPaused ? 1 : 0));
        dest.writeString(artistName);
        dest.writeString(title);
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeDouble(currentTime);
    }
}
