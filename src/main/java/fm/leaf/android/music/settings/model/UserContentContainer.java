package fm.leaf.android.music.settings.model;

/**
 * Gson target for the user endpoint's answer. status is "ok" when the user was found.
 */
public class UserContentContainer {

    private String status;
    private UserResultItem result;

    public String getStatus() {
        return status;
    }

    public UserResultItem getResult() {
        return result;
    }
}
