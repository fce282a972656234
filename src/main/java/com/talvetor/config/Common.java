package com.talvetor.config;

import android.content.Context;
import android.location.LocationManager;

/** Helpers shared by the screens. */
public class Common {

    public Context mContext;

    public Common(Context context) {
        this.mContext = context;
    }

    /** True when the GPS or the network location provider is on. */
    public static boolean isLocationEnabled(Context context) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
              || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            return false;
        }
    }
}
