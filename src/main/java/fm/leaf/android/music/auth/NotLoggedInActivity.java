/*
 * Login screen offering Facebook, Twitter and email sign-in. Facebook login runs through Parse
 * with the permissions below; on success it queries the Graph API for profile fields, saves name
 * and email to the Parse user, and records age, gender and ids as Countly attributes before
 * onUserLoggedIn closes the screen. Twitter login records ids and calls onUserLoggedIn directly,
 * and email sign-in hands off to SignInActivity. An optional intent from the extras is opened once
 * after login. onActivityResult must forward results to ParseFacebookUtils for the Facebook flow
 * to complete.
 */
package fm.leaf.android.music.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseFacebookUtils;
import com.parse.ParseTwitterUtils;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import fm.leaf.android.music.R;
import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotLoggedInActivity extends AuthBaseActivity {

    /**
     * Facebook read permissions; email and user_birthday supply the Graph fields read in
     * retrieveUserFacebookDetails.
     */
    private static final List<String> mPermissions = new ArrayList<String>() {{
        add("public_profile");
        add("email");
        add("user_birthday");
    }};

    /**
     * Intent passed in by the caller and opened after a successful login; null when not supplied.
     */
    private Intent goToUserPlaylistsIntent;

    /**
     * Set once the intent has been launched, because one Facebook login of a returning user calls
     * onUserLoggedIn twice, once directly and once after saveNewUser.
     */
    private boolean goToUserPlaylistsIntentSent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.auth_not_logged_in_activity);
        ButterKnife.bind(this);

        readIncomingParameters();

        // Must be set so the inherited message helpers have a view to show messages in.
        container = findViewById(R.id.container);
    }

    private void readIncomingParameters() {
        // Extras are optional; without them goToUserPlaylistsIntent stays null and no redirect
        // happens.
        if (getIntent() != null && getIntent().getExtras() != null) {
            goToUserPlaylistsIntent = (Intent) getIntent().getExtras()
                    .get("goToUserPlaylistsIntent");
        }
    }

    @OnClick(R.id.closeButton)
    public void close(View view) {
        finish();
    }

    @OnClick(R.id.facebookLoginButton)
    public void facebookLogin(View view) {
        ParseFacebookUtils.logInWithReadPermissionsInBackground(this, mPermissions, new LogInCallback() {
            @Override
            public void done(ParseUser user, ParseException err) {
                if (err == null) {
                    // No error and no user means the person backed out of the Facebook dialog; the
                    // screen stays open.
                    if (user == null) {

                        LogUtils.logDebug(getTag(), "Uh oh. The user cancelled the Facebook login.");
                    } else if (user.isNew()) {

                        LogUtils.logDebug(getTag(), "User signed up and logged in through Facebook!");
                        // New users are not logged in here; onUserLoggedIn runs only after
                        // saveNewUser stores their Graph profile.
                        retrieveUserFacebookDetails();

                    } else {
                        LogUtils.logDebug(getTag(), "User logged in through Facebook!");
                        // Returning users are logged in at once; the detail fetch that follows
                        // saves the profile and calls onUserLoggedIn again.
                        onUserLoggedIn();
                        retrieveUserFacebookDetails();
                    }
                } else {
                    LogUtils.logDebug(getTag(), "Uh oh. An exception occurred");
                    LogUtils.logException(getTag(), err);
                }
            }
        });
    }

    private void onUserLoggedIn() {
        // The application and the player are told about the new session before the screen closes.
        LeafApplication.getInstance().onUserLoggedIn();
        playerAware.sendUserSessionStatusMessage(true);

        finish();

        // The sent flag limits the forwarded intent to one launch per activity instance.
        if (goToUserPlaylistsIntent != null && !goToUserPlaylistsIntentSent) {
            goToUserPlaylistsIntentSent = true;
            startModalActivity(goToUserPlaylistsIntent);
        }
    }

    private void retrieveUserFacebookDetails() {
        Bundle parameters = new Bundle();
        // Requests only these fields; any the user did not grant are absent from the response and
        // stay null below.
        parameters.putString("fields", "email,name,gender,birthday");

        new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me",
                parameters,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                /* handle the result */
                        try {
                            JSONObject json = response.getJSONObject();

                            // A response with no JSON body skips everything below, including the
                            // save that leads to onUserLoggedIn.
                            if (json != null) {

                                String email = null;

                                if (json.has("email")) {
                                    email = json.getString("email");
                                }

                                String name = null;

                                if (json.has("name")) {
                                    name = json.getString("name");
                                }

                                String birthday = null;

                                if (json.has("birthday")) {
                                    birthday = json.getString("birthday");
                                }

                                String id = null;
                                if (json.has("id")) {
                                    id = json.getString("id");
                                }

                                String gender = null;
                                if (json.has("gender")) {
                                    gender = json.getString("gender");
                                }

                                String objectId = null;

                                if (ParseUser.getCurrentUser() != null) {
                                    // facebookId may be absent on the Parse user, in which case no
                                    // objectId attribute is stored.
                                    objectId = (String) ParseUser.getCurrentUser().get("facebookId");
                                }

                                saveNewUser(email, name);
                                storeCountlyFacebookUserInformation(birthday, id, gender, objectId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
        ).executeAsync();
    }

    /**
     * Sends only the non-null values; objectId and social pass true as the last argument, while
     * age and gender pass false.
     */
    private void storeCountlyFacebookUserInformation(String birthday, String id, String gender, String objectId) {
        if (birthday != null) {
            // calculateAge returns -1 when the birthday cannot be parsed, and that -1 is stored as
            // the string "-1".
            int age = calculateAge(birthday);

            LeafApplication.getInstance()
                    .saveCountlyUserAttribute("age", String.valueOf(age), false);
        }

        if (gender != null) {
            LeafApplication.getInstance()
                    .saveCountlyUserAttribute("gender", getGenderId(gender), false);
        }

        if (objectId != null) {
            LeafApplication.getInstance()
                    .saveCountlyUserAttribute("objectId", objectId, true);
        }

        if (id != null) {
            LeafApplication.getInstance()
                    .saveCountlyUserAttribute("social", "fb-" + id, true);
        }
    }

    private void storeCountlyTwitterUserInformation(String id, String objectId) {
        LeafApplication.getInstance()
                .saveCountlyUserAttribute("objectId", objectId, true);

        // Ids get a network prefix, so Twitter id 12345 is stored as tw-12345, just as Facebook
        // ids get fb-.
        if (id != null) {
            LeafApplication.getInstance()
                    .saveCountlyUserAttribute("social", "tw-" + id, true);
        }
    }

    private static String getGenderId(String gender) {
        // Any value other than male, in any letter case, maps to F.
        return gender.equalsIgnoreCase("male") ? "M" : "F";
    }

    /**
     * Expects MM/dd/yyyy; for 03/15/1990 checked on 01/10/2024, 2024 - 1990 = 34, and day 10 comes
     * before day 74, so the result is 33; it returns -1 if parsing fails.
     */
    private static int calculateAge(String date) {
        int age = -1;

        try {
            Calendar dob = Calendar.getInstance();
            dob.setTime(new SimpleDateFormat("MM/dd/yyyy").parse(date));

            Calendar today = Calendar.getInstance();

            age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
            if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }

        } catch (java.text.ParseException e) {
            LogUtils.logException(NotLoggedInActivity.class.getName(), e);
        }

        return age;
    }

    private void saveNewUser(String email, String name) {
        // Relies on a current Parse user, which the Parse login has just created.
        ParseUser parseUser = ParseUser.getCurrentUser();

        if (name != null) {
            parseUser.setUsername(name);
        }

        if (email != null) {
            parseUser.setEmail(email);
        }

        // onUserLoggedIn runs whether or not the save succeeded, because the callback does not
        // check the exception.
        parseUser.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                onUserLoggedIn();
            }
        });
    }

    @OnClick(R.id.twitterLoginButton)
    public void twitterLogin(View view) {
        ParseTwitterUtils.logIn(this, new LogInCallback() {
            @Override
            public void done(ParseUser user, ParseException err) {
                if (err == null) {

                    if (ParseUser.getCurrentUser() != null) {

                        // The Parse object id and the Twitter user id feed the Countly attributes
                        // below.
                        String objectId = ParseUser.getCurrentUser().getObjectId();
                        String id = ParseTwitterUtils.getTwitter().getUserId();
                        ParseTwitterUtils.getTwitter().getScreenName();

                        // A null user with no error closes the screen without logging in.
                        if (user == null) {
                            finish();
                        } else {
                            storeCountlyTwitterUserInformation(id, objectId);
                            onUserLoggedIn();
                        }
                    }
                } else {
                    // Shows the general error in the container view and logs the exception.
                    displayGeneralErrorMessage();
                    le(err);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The Facebook login returns its result here, and ParseFacebookUtils needs it to fire the
        // LogInCallback.
        ParseFacebookUtils.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.emailSignInButton)
    public void goToEmailActivity(View view) {
        Intent intent = new Intent(this, SignInActivity.class);
        // Passes the pending intent on to the email screen so it can redirect after login, and
        // this screen then closes.
        intent.putExtra("goToUserPlaylistsIntent", goToUserPlaylistsIntent);
        startActivity(intent);

        finish();
    }
}
