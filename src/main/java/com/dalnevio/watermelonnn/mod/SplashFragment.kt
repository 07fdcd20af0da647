/*
 * Holds one app-wide MediationManager in the companion object, built from the application context
 * on the first getAdManager call and reused afterwards.
 */
package com.dalnevio.watermelonnn.mod

import android.app.Activity

import androidx.fragment.app.Fragment

import com.cleversolutions.ads.MediationManager

class SplashFragment : Fragment() {

    companion object {
        private var adManager: MediationManager? = null

        /**
         * The app's CAS manager, built on the first call.
         */
        fun getAdManager(activity: Activity): MediationManager =
            adManager ?: MediationManager(activity.applicationContext).also { adManager = it }
    }
}
