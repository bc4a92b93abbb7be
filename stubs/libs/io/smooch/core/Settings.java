// A small local stand-in for Smooch (io.smooch.core), because that library isn't served at a
// version that fits.
package io.smooch.core;

public class Settings {

    private final String appToken;
    private String userId;

    public Settings(String appToken) {
        this.appToken = appToken;
    }

    public String getAppToken() {
        return appToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
