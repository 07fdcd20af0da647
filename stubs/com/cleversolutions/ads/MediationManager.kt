// Stand-in for the CAS mediation SDK (com.cleversolutions.ads), which is not served here. There is
// no interstitial to show, so showInterstitial reports that it failed.
package com.cleversolutions.ads

import android.app.Activity
import android.content.Context

interface AdCallback {
    fun onShowFailed(message: String)
    fun onClosed()
}

class MediationManager(context: Context) {
    fun showInterstitial(activity: Activity, callback: AdCallback) {
        // Always fails here; CAS shows a loaded interstitial.
        callback.onShowFailed("No interstitial is loaded.")
    }
}
