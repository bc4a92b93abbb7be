/*
 * Each check returns false on null input. The field variants take the text from the
 * TextInputLayout's EditText, run the matching plain check, pass the result to showError, and
 * return it unchanged, so callers can chain several fields.
 */
package fm.leaf.android.music.util;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.util.Patterns;

import fm.leaf.android.music.R;

/**
 * Checks of what the user types. The *Field variants read the field's text and show the error
 * message under it, or clear it when the text is valid.
 */
public class ValidationUtils {

    /**
     * Counted in characters: "abcdefgh" passes, "abcdefg" fails.
     */
    private static final int MIN_PASSWORD_LENGTH = 8;

    public static boolean validateNotEmpty(String text) {
        // Unlike validateName, a string of blanks such as " " passes here.
        return text != null && !text.isEmpty();
    }

    public static boolean validateEmail(String email) {
        // The pattern must match the whole string, so an address with a leading or trailing space
        // fails.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A name needs more than blanks.
     */
    public static boolean validateName(String name) {
        return name != null && !name.trim().isEmpty();
    }

    /**
     * Playlist names follow exactly the same rule as user names.
     */
    public static boolean validatePlaylistName(String name) {
        return validateName(name);
    }

    public static boolean validatePassword(String password) {
        return password != null && password.length() >= MIN_PASSWORD_LENGTH;
    }

    public static boolean validateEmailField(Context context, TextInputLayout field) {
        boolean valid = validateEmail(getText(field));
        showError(context, field, valid, R.string.auth_message_not_valid_email);
        return valid;
    }

    public static boolean validateNameField(Context context, TextInputLayout field) {
        boolean valid = validateName(getText(field));
        showError(context, field, valid, R.string.auth_message_not_valid_name);
        return valid;
    }

    public static boolean validatePasswordField(Context context, TextInputLayout field) {
        boolean valid = validatePassword(getText(field));
        showError(context, field, valid, R.string.passwords_should_be_8_characters_long);
        return valid;
    }

    private static String getText(TextInputLayout field) {
        return field.getEditText().getText().toString();
    }

    private static void showError(Context context, TextInputLayout field, boolean valid, int messageId) {
        if (valid) {
            // Disabling the error after clearing it also drops the space the message line took
            // under the field.
            field.setError(null);
            field.setErrorEnabled(false);
        } else {
            field.setError(context.getString(messageId));
        }
    }
}
