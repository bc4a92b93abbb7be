// A small local stand-in for Smooch (io.smooch.core), because that library isn't served at a
// version that fits. The user's profile and properties are kept in memory and each change is
// logged under the tag "Smooch".
package io.smooch.core;

import android.util.Log;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class User {

    private static User currentUser;

    private String userId;
    private String firstName;
    private String email;
    private Date signedUpAt;
    private final Map<String, Object> properties = new HashMap<>();

    User(String userId) {
        this.userId = userId;
    }

    /**
     * Null until Smooch.init has run.
     */
    public static synchronized User getCurrentUser() {
        return currentUser;
    }

    static synchronized void setCurrentUser(User user) {
        currentUser = user;
    }

    public String getUserId() {
        return userId;
    }

    void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
        Log.i(Smooch.TAG, "setFirstName " + firstName);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
        Log.i(Smooch.TAG, "setEmail " + email);
    }

    public Date getSignedUpAt() {
        return signedUpAt;
    }

    public void setSignedUpAt(Date signedUpAt) {
        this.signedUpAt = signedUpAt;
        Log.i(Smooch.TAG, "setSignedUpAt " + signedUpAt);
    }

    public synchronized Map<String, Object> getProperties() {
        return new HashMap<>(properties);
    }

    /**
     * Adds to the properties already set; a key given again takes the new value.
     */
    public synchronized void addProperties(Map<String, Object> props) {
        properties.putAll(props);
        Log.i(Smooch.TAG, "addProperties " + props);
    }
}
