/*
 * Keeps the session's location current for a client that binds through LocalBinder and then calls
 * requestLocationUpdates, since binding alone starts nothing. Each GPS fix goes to the session,
 * and the updates are removed in onDestroy.
 */
package com.talvetor.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.talvetor.appsession.SessionManager;

/**
 * Bound service that keeps the device location in the session (latitude, longitude and "lat,long")
 * for the screens that send it with their requests.
 */
public class LocationUpdatesService extends Service implements LocationListener {
   public static final String TAG = "LocationUpdatesService";
   private final IBinder mBinder = new LocalBinder();
   private LocationManager locationManager;

   public class LocalBinder extends Binder {
      public LocationUpdatesService getService() {
         return LocationUpdatesService.this;
      }
   }

   @Override
   public IBinder onBind(Intent intent) {
      return mBinder;
   }

   /** Starts location updates; each fix is stored in the session. Without the permission nothing happens. */
   public void requestLocationUpdates() {
      try {
         locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
         // Asks for GPS fixes with a minimum interval of 10000 ms and a zero-metre minimum
         // distance, delivered on the main thread. A missing location permission makes this throw
         // a SecurityException, which the catch below takes.
         locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 0, this, Looper.getMainLooper());
         // A last known GPS fix, when there is one, is stored at once, so the session has a
         // location before the first update arrives.
         Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
         if (last != null) {
            onLocationChanged(last);
         }
      } catch (Exception e) {
         e.printStackTrace();
         FirebaseCrashlytics.getInstance().recordException(e);
      }
   }

   @Override
   public void onLocationChanged(Location location) {
      new SessionManager(getApplicationContext()).setLocation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
   }

   @Override
   public void onDestroy() {
      // locationManager stays null if requestLocationUpdates was never called, so this check skips
      // removing updates that were never registered.
      if (locationManager != null) {
         locationManager.removeUpdates(this);
      }
      super.onDestroy();
   }
}
