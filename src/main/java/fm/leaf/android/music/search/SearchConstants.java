/*
 * Endpoint addresses for search: the term is appended to the iTunes URL, and the video search URL
 * has QUERY and INDEX tokens to replace.
 */
package fm.leaf.android.music.search;

class SearchConstants {

    public static final String TRENDING_SEARCHES_URL = "https://backend.example/app/trending";
    public static final String ITUNES_SEARCH_ENDPOINT = "https://itunes.apple.com/search?entity=musicArtist&term=";
    public static final String SEARCH_ENDPOINT = "https://backend.example/api/video/search?q=QUERY&start_index=INDEX";
}
