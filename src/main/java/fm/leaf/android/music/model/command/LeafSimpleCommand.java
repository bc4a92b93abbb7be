/*
 * The abstract onSuccess is package-private, so only subclasses in this package can implement it.
 */
package fm.leaf.android.music.model.command;

public abstract class LeafSimpleCommand {

    abstract void onSuccess();
}
