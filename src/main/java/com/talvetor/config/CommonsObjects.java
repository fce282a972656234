/*
 * Reports through one shared NetworkCheck whether the device has a connected network; any
 * exception while asking the connectivity service counts as offline.
 */
package com.talvetor.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Objects shared by the screens. */
public class CommonsObjects {

    public static final NetworkCheck networkCheck = new NetworkCheck();

    public static class NetworkCheck {
        /** True when the device has a connected network. */
        public boolean checkNow(Context context) {
            try {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = manager.getActiveNetworkInfo();
                // No active network (null) and one that is present but not yet connected both give
                // false.
                return network != null && network.isConnected();
            } catch (Exception e) {
                return false;
            }
        }
    }
}
