/*
 * Holds one LeafUser through a plain getter and setter, with no validation.
 */
package fm.leaf.android.music.settings.model;

public class UserResultItem {

    private LeafUser user;

    public LeafUser getUser() {
        return user;
    }

    public void setUser(LeafUser leafUser) {
        this.user =  leafUser;
    }
}
