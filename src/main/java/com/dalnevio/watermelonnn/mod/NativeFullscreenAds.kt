/*
 * Preloads one Google native ad for fullscreen display and shows it when asked.
 * loadFullscreenNativeAd fills the top-level nativeAd slot. tryShowNativeAds takes that ad out,
 * starts a new load and binds the ad into the given NativeAdView through populateNativeAdView.
 * When no ad is ready, it falls back to an interstitial or goes straight to the callback. If
 * loadFullscreenNativeAd is not called first, the first tryShowNativeAds call finds the slot
 * empty, so it takes the fallback and only starts the load.
 */
package com.dalnevio.watermelonnn.mod

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.cleversolutions.ads.AdCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * One file-level slot holds the preloaded fullscreen ad; tryShowNativeAds takes it out and
 * loadFullscreenNativeAd fills it.
 */
var nativeAd: NativeAd? = null

/**
 * Set by populateNativeAdView and read by the ad click handler, so a click runs the callback of
 * the most recently shown ad; before the first show it is null and the call is skipped.
 */
var closed: onNativeClosed? = null

/**
 * Each call starts its own request, and the ad that arrives last overwrites the slot. A failed
 * load has no handler, so the slot keeps whatever it held.
 */
fun loadFullscreenNativeAd(context: Context) {

    val adLoader = AdLoader.Builder(context, ApplicationApp.Nativ_Fullscreen)
        .forNativeAd { ad: NativeAd ->
            nativeAd = ad

            ad.setOnPaidEventListener {
                sendImpressionToFirebase(it,
                    ApplicationApp.Nativ_Fullscreen,
                    context
                )
            }

        }
        .withAdListener(object : AdListener() {
            // A click first closes the fullscreen view through the stored callback, then records
            // the click.
            override fun onAdClicked() {
                closed?.closed()

                reportClick(context, "fullscreen")
            }
        })
        .build()

    adLoader.loadAd(AdRequest.Builder().build())
}

fun tryShowNativeAds(activity: Activity, adView: NativeAdView, onNativeClosed: onNativeClosed) {
    // When ApplicationApp.Add is false, the callback runs at once and no ad is loaded.
    if (ApplicationApp.Add) {
        val ad = nativeAd
        if (ad != null) {
            // A shown ad is used up: the slot is cleared and a fresh ad loads for the next call.
            nativeAd = null
            loadFullscreenNativeAd(activity)
            populateNativeAdView(ad, adView, onNativeClosed)
            reportShown(activity, "fullscreen")
            return
        } else {
            // With the slot empty, a load is still started so a later call may find an ad. The
            // failed show is recorded before the fallback.
            loadFullscreenNativeAd(activity)
            reportAdFailedShown(activity, "fullscreen")

            if (ApplicationApp.Is_Inter_Enabled) {
                    // Both the failed show and the close end in the callback, so the caller always
                    // gets one closed() call on this path.
                    SplashFragment.getAdManager(activity).showInterstitial(activity, object : AdCallback{
                        override fun onShowFailed(message: String) {
                            onNativeClosed.closed()
                        }

                        override fun onClosed() {
                            onNativeClosed.closed()
                        }
                    })

            } else {
                onNativeClosed.closed()
            }
        }
    } else {
        onNativeClosed.closed()
    }
}

fun populateNativeAdView(
    nativeAd: NativeAd, adView: NativeAdView,
    onNativeClosed: onNativeClosed,
) {
    // Stored so the loader's click listener can close this view.
    closed = onNativeClosed

    adView.visibility = View.VISIBLE

    // Set the media view.
    val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
    adView.mediaView = mediaView
    val exit = adView.findViewById<ImageView>(R.id.exit)
    // The exit button closes the view without recording anything.
    exit.setOnClickListener{
        onNativeClosed.closed()
    }
    adView.headlineView = adView.findViewById(R.id.ad_headline)
    adView.bodyView = adView.findViewById(R.id.ad_body)
    adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)

    val image = adView.findViewById<ImageView>(R.id.ad_app_icon)
    image.clipToOutline = true
    adView.iconView = image


    // Populate the native ad view with the native ad assets.
    (adView.headlineView as TextView).text = nativeAd.headline
    mediaView.mediaContent = nativeAd.mediaContent

    // Optional assets are hidden when the ad doesn't provide them.
    if (nativeAd.body == null) {
        // INVISIBLE keeps the space the view takes in the layout, unlike GONE.
        adView.bodyView?.visibility = View.INVISIBLE
    } else {
        adView.bodyView?.visibility = View.VISIBLE
        (adView.bodyView as TextView).text = nativeAd.body
    }
    if (nativeAd.callToAction == null) {
        adView.callToActionView?.visibility = View.INVISIBLE
    } else {
        adView.callToActionView?.visibility = View.VISIBLE
        (adView.callToActionView as Button).text = nativeAd.callToAction
    }
    if (nativeAd.icon == null) {
        adView.iconView?.visibility = View.INVISIBLE
    } else {
        (adView.iconView as ImageView).setImageDrawable(nativeAd.icon!!.drawable)
        adView.iconView?.visibility = View.VISIBLE
    }
    // Called after every asset view is assigned, so the ad is registered with the complete view.
    adView.setNativeAd(nativeAd)

    // Get the video controller for the ad.
    val vc = nativeAd.mediaContent!!.videoController

    if (vc.hasVideoContent()) {
        // Pass a VideoLifecycleCallbacks object to the VideoController.
        vc.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {
            override fun onVideoEnd() {
                super.onVideoEnd()
            }
        }
    }






}
