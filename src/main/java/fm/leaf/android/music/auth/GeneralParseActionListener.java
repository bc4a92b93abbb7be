/*
 * Success-or-failure callback for Parse email actions, with failures typed as ParseException.
 */
package fm.leaf.android.music.auth;

import com.parse.ParseException;

interface GeneralParseActionListener {
    void onSuccess();
    void onError(ParseException e);
}
