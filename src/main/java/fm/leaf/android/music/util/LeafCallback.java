package fm.leaf.android.music.util;

/**
 * Interface for Callback from Model to UX/UI
 */
public interface LeafCallback<T> {
    /**
     * T is the type handed to onSuccess. Failures arrive through onError instead.
     */
    public void onSuccess(T result);
    public void onError(Exception e);
}
