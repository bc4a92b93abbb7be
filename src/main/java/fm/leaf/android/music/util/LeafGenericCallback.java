package fm.leaf.android.music.util;

/**
 * Interface for Callback from Model to UX/UI
 */
public interface LeafGenericCallback {
    /**
     * For operations whose completion carries no result; failures arrive through onError.
     */
    public void onSuccess();
    public void onError(Exception e);
}
