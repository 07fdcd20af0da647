/*
 * Logs ad events to Firebase Analytics and keeps the time of the last ad click in the private
 * "ads" preferences, which decides whether natives may show. saveClick logs an "ad_click" event
 * and then stores the current time, which isCanShowNative compares with now only while
 * ApplicationApp.dislablenativesfortime is on. Every report goes through logAdEvent with the
 * placement under "place".
 */
package com.dalnevio.watermelonnn.mod

import android.content.Context
import android.os.Bundle

import com.google.android.gms.ads.AdValue
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * While ApplicationApp.dislablenativesfortime is on, natives stay hidden this long after the last
 * ad click.
 */
const val NATIVE_PAUSE_AFTER_CLICK_MILLIS = 10 * 60 * 1000L

private const val LAST_CLICK = "last_ad_click"

fun interface onNativeClosed {
    fun closed()
}

private fun adPreferences(context: Context) = context.getSharedPreferences("ads", Context.MODE_PRIVATE)

/**
 * Returns true at once while the pause is off. Otherwise a missing key reads as 0, so with no
 * click ever saved natives show. A click 9 minutes ago gives 540000 ms, under 600000, so false.
 */
fun isCanShowNative(context: Context): Boolean {
    if (!ApplicationApp.dislablenativesfortime) return true
    val lastClick = adPreferences(context).getLong(LAST_CLICK, 0)
    return System.currentTimeMillis() - lastClick >= NATIVE_PAUSE_AFTER_CLICK_MILLIS
}

fun saveClick(context: Context, place: String) {
    reportClick(context, place)
    adPreferences(context).edit().putLong(LAST_CLICK, System.currentTimeMillis()).apply()
}

fun reportShown(context: Context, place: String) = logAdEvent(context, "ad_shown", place)

fun reportClick(context: Context, place: String) = logAdEvent(context, "ad_click", place)

fun reportAdFailedShown(context: Context, place: String) = logAdEvent(context, "ad_failed_shown", place)

private fun logAdEvent(context: Context, event: String, place: String) {
    FirebaseAnalytics.getInstance(context).logEvent(event, Bundle().apply { putString("place", place) })
}

fun sendImpressionToFirebase(adValue: AdValue, adUnitId: String, context: Context) {
    val params = Bundle().apply {
        // AdValue is in micros: 2,500,000 micros logs as 2.5 in currencyCode.
        putDouble(FirebaseAnalytics.Param.VALUE, adValue.valueMicros / 1_000_000.0)
        putString(FirebaseAnalytics.Param.CURRENCY, adValue.currencyCode)
        putString(FirebaseAnalytics.Param.AD_UNIT_NAME, adUnitId)
    }
    FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, params)
}
