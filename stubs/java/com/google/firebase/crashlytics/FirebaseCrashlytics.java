// Stand-in for the Firebase Crashlytics library (not served by the registry): the members the
// app calls, writing to the Android log instead of sending crash reports.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
   private static final String TAG = "Crashlytics";
   private static final FirebaseCrashlytics mInstance = new FirebaseCrashlytics();

   public static FirebaseCrashlytics getInstance() {
      return mInstance;
   }

   public void log(String message) {
      Log.i(TAG, String.valueOf(message));
   }

   public void recordException(Throwable throwable) {
      Log.e(TAG, "recorded exception", throwable);
   }
}
