/*
 * Base for every command: subclasses implement execute, and onException logs any non-null
 * exception unless overridden.
 */
package fm.leaf.android.music.model.command;

import fm.leaf.android.music.util.LogUtils;

public abstract class LeafBaseCommand {

    public LeafBaseCommand(){}

    public void onException(Exception exception){
        if (exception != null){
            LogUtils.logException(exception);
        }
    }

    /**
     * Heart of the command.
     */
    public abstract void execute();

}
