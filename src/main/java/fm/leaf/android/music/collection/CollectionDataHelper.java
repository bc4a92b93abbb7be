/*
 * Fetches a collection record and its items from Parse in the background. Each method builds a
 * ParseQuery on the "BCollection" or "BCollectionItem" class, and its find callback reports to a
 * DataRetrieveListener. A non-null result calls onSuccess and anything else calls onError.
 * CollectionActivity uses one method for the cover and title and the other for the list.
 */
package fm.leaf.android.music.collection;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import fm.leaf.android.music.model.parse.Collection;
import fm.leaf.android.music.model.parse.CollectionItem;
import fm.leaf.android.music.util.DataRetrieveListener;

import java.util.List;

class CollectionDataHelper {
    /**
     * The inner query selects the BCollection with the given objectId, and items match when their
     * "collection" pointer points to it. Including "artist" and "playlist" fills those pointers,
     * so the adapter can read names and images without further fetches. Any non-null list, even an
     * empty one, counts as success.
     */
    public static void retrieveCollectionElements(String collectionId, final DataRetrieveListener<List<CollectionItem>> dataRetrieveListener) {
        ParseQuery<ParseObject> collectionQuery = ParseQuery.getQuery("BCollection");
        collectionQuery.whereEqualTo("objectId", collectionId);

        ParseQuery<CollectionItem> collectionItems = ParseQuery.getQuery("BCollectionItem");
        collectionItems.whereMatchesQuery("collection", collectionQuery);
        collectionItems.include("artist");
        collectionItems.include("playlist");

        collectionItems.findInBackground(new FindCallback<CollectionItem>() {
            @Override
            public void done(List<CollectionItem> objects, ParseException e) {
                if (objects != null) {
                    dataRetrieveListener.onSuccess(objects);
                } else {
                    dataRetrieveListener.onError(e);
                }
            }

        });
    }

    /**
     * Only the first match is delivered. Unlike retrieveCollectionElements, an empty result goes
     * to onError, with the exception passed through as received.
     */
    public static void retrieveCollection(String collectionId, final DataRetrieveListener<Collection> dataRetrieveListener) {
        ParseQuery<Collection> collections = ParseQuery.getQuery("BCollection");
        collections.whereEqualTo("objectId", collectionId);

        collections.findInBackground(new FindCallback<Collection>() {
            @Override
            public void done(List<Collection> objects, ParseException e) {
                if (objects != null && !objects.isEmpty()) {
                    dataRetrieveListener.onSuccess(objects.get(0));
                } else {
                    dataRetrieveListener.onError(e);
                }
            }

        });
    }

}
