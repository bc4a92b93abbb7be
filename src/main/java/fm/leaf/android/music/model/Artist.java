/*
 * Models an artist that can appear in user lists, exposing its title as the main text and a small
 * profile image as the thumbnail. Lists sort artists by title through compareTo, and artists are
 * never counted as user-created. An extra map of service ids is carried alongside, from which the
 * "itunes" entry is read on demand.
 */
package fm.leaf.android.music.model;

import android.support.annotation.NonNull;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;

import fm.leaf.android.music.model.api.Entity;
import fm.leaf.android.music.model.parse.ParseArtist;
import fm.leaf.android.music.user.UserListElement;

import java.util.Map;

public class Artist extends Entity implements UserListElement {
	private ImagesInfo images;
	private Map<String, String> services;
	protected boolean isCurated;

	/**
	 * Only the name (as title) and object id are copied, so images and services stay null and
	 * getThumbUrl and getITunesId return null until they are set.
	 */
	public static final Artist createFromParseArtist(ParseArtist parseArtist) {
		Artist artist = new Artist();
		artist.setTitle(parseArtist.getName());
		artist.setObjectId(parseArtist.getObjectId());
		return artist;
	}

	public boolean isCurated() {
		return isCurated;
	}

	public void setCurated(boolean curated) {
		isCurated = curated;
	}

	@Override
	public String getMainText() {
		return getTitle();
	}

	@Override
	public String getSecondaryText() {
		return null;
	}

	@Override
	public String getThumbUrl() {
		// Null when no images were set or the profile map lacks a "small" entry.
		return (getImages() != null) ? getImages().getProfileSmallUrl() : null;
	}

	@Override
	public boolean wasCreatedByUser() {
		return false;
	}

	@Override
	public int compareTo(@NonNull UserListElement o) {
		// Ordering is by main text, which for artists is the title; mixed lists order by whatever
		// each element returns as main text.
		return getMainText().compareTo(o.getMainText());
	}

	public ImagesInfo getImages() {
		return images;
	}

	public void setImages(ImagesInfo images) {
		this.images = images;
	}

	public Map<String, String> getServices() {
		return services;
	}

	public void setServices(Map<String, String> services) {
		this.services = services;
	}

	@Override
	public Component createComponent(ComponentContext c) {
		return null;
	}

	@Override
	public String getId() {
		return getObjectId();
	}

	/**
	 * Null when no services map is set or it has no "itunes" key.
	 */
	public String getITunesId() {
		String iTunesId = null;
		if (getServices() != null) {
			iTunesId = getServices().get("itunes");
		}
		return iTunesId;
	}
}
