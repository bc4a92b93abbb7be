package fm.leaf.android.music.util;

/**
 * Async result callback: onSuccess gets the result, possibly null; onError gets the failure.
 */
public interface DataRetrieveListener<T> {
    void onSuccess(T results);
    void onError(Exception e);
}
