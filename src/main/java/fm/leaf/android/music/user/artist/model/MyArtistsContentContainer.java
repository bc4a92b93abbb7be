/*
 * Gson target for the artists endpoint response, holding its single result object.
 */
package fm.leaf.android.music.user.artist.model;

public class MyArtistsContentContainer {

	private MyArtistsResultItem result;

	public MyArtistsResultItem getResult() {
		return result;
	}

	public void setResult(MyArtistsResultItem result) {
		this.result = result;
	}
}
