/*
 * Describes a comparable list row: id, two texts, thumbnail URL, creator flag.
 */
package fm.leaf.android.music.user;

public interface UserListElement extends Comparable<UserListElement> {

  String getId();

  String getMainText();

  String getSecondaryText();

  boolean wasCreatedByUser();

  String getThumbUrl();
}
