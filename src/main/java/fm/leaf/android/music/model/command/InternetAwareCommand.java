/*
 * Wraps another command and runs it only when the device has a connected active network. Otherwise
 * it hands a new ConnectException to the wrapped command's own onException, so both the offline
 * case and the command's own failures reach the same handler.
 */
package fm.leaf.android.music.model.command;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import fm.leaf.android.music.LeafApplication;

import java.net.ConnectException;

public class InternetAwareCommand extends LeafBaseCommand{
    private LeafBaseCommand command;

    public InternetAwareCommand(LeafBaseCommand command) {
        this.command = command;
    }

    @Override
    public void execute() {
        if (isNetworkAvailable())
            command.execute();
        else
            onException(new ConnectException());
    }

    @Override
    public void onException(Exception e) {
        command.onException(e);
    }

    private static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) LeafApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so that check must come
        // before isConnected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
