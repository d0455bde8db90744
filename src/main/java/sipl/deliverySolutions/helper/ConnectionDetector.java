/*
 * Checks for a usable network through ConnectivityManager; a missing service or no active network
 * both give false.
 */
package sipl.deliverySolutions.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {
    private final Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    /**
     * True when the active network is connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        // isConnected is false for a network that is still connecting, so that case counts as no
        // connection.
        return info != null && info.isConnected();
    }
}
