/*
 * Carries a list of Artist model objects through a getter and setter; the list stays null until it
 * is set.
 */
package fm.leaf.android.music.user.artist.model;

import fm.leaf.android.music.model.Artist;

import java.util.List;

/**
 * The artists the user follows.
 */
public class MyArtistsResultItem {

	private List<Artist> artists;

	public List<Artist> getArtists() {
		return artists;
	}

	public void setArtists(List<Artist> artists) {
		this.artists = artists;
	}
}
