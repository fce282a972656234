/*
 * turnGPSOn first asks LocationManager whether the GPS provider is on. If it is not, it falls back
 * to a Play services settings check against a high-accuracy location request.
 */
package com.lordafen.aepssdk.util

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.location.LocationManager
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority

/**
 * Reports at once when the GPS is on. Otherwise it asks the user to turn location on; the answer
 * comes to the activity as the Constants.GPS_REQUEST result.
 */
class GpsUtils(private val activity: Activity) {

    fun turnGPSOn(onGpsListener: (Boolean) -> Unit) {
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            onGpsListener(true)
            return
        }
        val request = LocationSettingsRequest.Builder()
            .addLocationRequest(LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10_000).build())
            .setAlwaysShow(true)
            .build()
        LocationServices.getSettingsClient(activity).checkLocationSettings(request)
            .addOnSuccessListener { onGpsListener(true) }
            .addOnFailureListener {
                // Once the resolution dialog starts, the listener is not called here, because the
                // answer arrives in the activity's onActivityResult. Only a failure to send the
                // dialog's intent reports false.
                try {
                    (it as? ResolvableApiException)?.startResolutionForResult(activity, Constants.GPS_REQUEST)
                } catch (e: IntentSender.SendIntentException) {
                    onGpsListener(false)
                }
            }
    }
}
