/*
 * Declares an empty helper class with no members or behavior.
 */
package fm.leaf.android.music.user;

public class UserProfileDataHelper {
}
