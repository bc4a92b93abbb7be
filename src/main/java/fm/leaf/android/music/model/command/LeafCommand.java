package fm.leaf.android.music.model.command;

/**
 * Both onSuccess overloads do nothing by default; override whichever fits the result.
 */
public abstract class LeafCommand<T> extends LeafBaseCommand{

    /**
     * Override this method to manage a successful command.
     */
    public void onSuccess(T results){}

    public void onSuccess(){}
}
