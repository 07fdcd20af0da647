// Stand-in for Google's native templates view, which was never published as a package: it shows
// the headline of the ad it is given, keeps the ad, and reports a click on it to the ad.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    private final TextView headline;
    private NativeAd nativeAd;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headline = new TextView(context);
        addView(headline);
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        // Shows only the headline, unlike Google's full template.
        headline.setText(ad.getHeadline());
        setOnClickListener(v -> ad.performClick());
    }
}
