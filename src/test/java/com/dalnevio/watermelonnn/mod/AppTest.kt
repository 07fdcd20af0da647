package com.dalnevio.watermelonnn.mod

import android.os.Looper

import androidx.work.impl.WorkManagerImpl

import com.google.android.gms.ads.AdLoader

import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric keeps static state between tests: this puts the app's settings back after each one.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    @After
    fun resetApp() {
        ApplicationApp.Add = false
        ApplicationApp.Native_Mode = 3
        ApplicationApp.dislablenativesfortime = false
        // Ads left unclaimed would fill the next test's first load.
        AdLoader.available.clear()
        nativeAd = null
        // This clears the WorkManager instance, which would otherwise keep the previous test's
        // application.
        WorkManagerImpl.setDelegate(null)
    }

    /** Runs what is posted to the main thread, such as the ad loads' answers. */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
