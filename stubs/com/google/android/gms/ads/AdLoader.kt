// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served here. No ad
// network is reachable, so a load fills only with an ad that a test made available.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdLoader private constructor(
    private val onLoaded: NativeAd.OnNativeAdLoadedListener?,
    private val listener: AdListener
) {

    /** Answers later on the main thread, as the SDK does: the next available ad, or no fill. */
    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            val ad = available.removeFirstOrNull()
            if (ad == null || onLoaded == null) {
                listener.onAdFailedToLoad(LoadAdError(3, "No fill."))
                return@post
            }
            ad.adListener = listener
            onLoaded.onNativeAdLoaded(ad)
            Handler(Looper.getMainLooper()).post { ad.paidListener?.onPaidEvent(ad.adValue) }
        }
    }

    class Builder(context: Context, adUnitId: String) {
        private var onLoaded: NativeAd.OnNativeAdLoadedListener? = null
        private var listener: AdListener = object : AdListener() {}

        fun forNativeAd(onLoaded: NativeAd.OnNativeAdLoadedListener) = apply { this.onLoaded = onLoaded }
        fun withAdListener(listener: AdListener) = apply { this.listener = listener }
        /**
         * Options are dropped here; the SDK applies them.
         */
        fun withNativeAdOptions(options: NativeAdOptions) = this
        fun build() = AdLoader(onLoaded, listener)
    }

    companion object {
        /** The ads that the next loads hand out, in order; only tests add to it. */
        val available = ArrayDeque<NativeAd>()
    }
}

abstract class AdListener {
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdClicked() {}
}

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

class LoadAdError(val code: Int, val message: String)

class AdValue(val valueMicros: Long, val currencyCode: String)

fun interface OnPaidEventListener {
    fun onPaidEvent(value: AdValue)
}

class MediaContent {
    val videoController = VideoController()
}

class VideoController {
    var videoLifecycleCallbacks: VideoLifecycleCallbacks? = null

    /** The stand-in's ads carry no video. */
    fun hasVideoContent() = false

    abstract class VideoLifecycleCallbacks {
        open fun onVideoEnd() {}
    }
}
