/*
 * Detail screen for one Mod that shows its name, description and preview, loads up to two native
 * ads in sequence, and opens InstructionActivity with the same Mod when the next button is
 * pressed. The second ad is requested only after the first succeeds. The next button is made
 * visible and the progress loader hidden when the second ad arrives, when either load fails, or at
 * once if ads are off. With ApplicationApp.Add set, the button first goes through the fullscreen
 * native ad path.
 */
package com.dalnevio.watermelonnn.mod

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.dalnevio.watermelonnn.mod.databinding.ActivityDetailBinding
import com.dalnevio.watermelonnn.mod.rest.Mod
import com.yandex.metrica.YandexMetrica

class DetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The caller must put a Mod under the "item" extra; if it is missing, the cast throws and
        // the activity crashes on start.
        val item = intent.getSerializableExtra("item") as Mod
        binding.itemTitle.text = item.name
        binding.itemDescription.text = item.description
        Glide.with(this).load(item.preview).into(binding.itemPromo)
        Glide.with(this).asGif().load(R.raw.loader).into(binding.loader)
        binding.buttonNext.setOnClickListener {
            if (ApplicationApp.Add) {
                showFullscreenNativeAd(item)
            } else {
                nextActivity(item)
            }
        }
        loadNative()
    }

    private fun loadNative() {
        // Both the Add flag and isCanShowNative must pass; otherwise both ad slots are hidden and
        // the button is shown without any loading.
        if (ApplicationApp.Add && isCanShowNative(this)) {
            val adLoader = AdLoader.Builder(this, ApplicationApp.Nativ_Opis).forNativeAd {
                binding.template.setNativeAd(it)

                it.setOnPaidEventListener { adValue ->
                    sendImpressionToFirebase(adValue, ApplicationApp.Nativ_Opis, this)
                }

                // The second ad is requested only from this success callback, so a failed first
                // load means template2 is never filled.
                loadNativeSecond()
                YandexMetrica.reportEvent("nat_detail")
                reportShown(this, "description")
            }.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(p0: LoadAdError) {
                    binding.buttonNext.visibility = View.VISIBLE
                    binding.progress.visibility = View.GONE
                    YandexMetrica.reportEvent("pereliv_detail")
                }


                override fun onAdClicked() {
                    saveClick(this@DetailActivity, "description")
                    // With Native_Mode 2, the reload re-enters loadNative, which checks Add and
                    // isCanShowNative again and, on success, also requests a new second ad.
                    when (ApplicationApp.Native_Mode) {
                        1 -> {
                            binding.template.visibility = View.GONE
                        }

                        2 -> {
                            binding.template.visibility = View.GONE
                            loadNative()
                        }
                    }
                }
            }).withNativeAdOptions(NativeAdOptions.Builder().build()).build()
            adLoader.loadAd(AdRequest.Builder().build())
        } else {
            binding.template2.visibility = View.GONE
            binding.template.visibility = View.GONE
            binding.buttonNext.visibility = View.VISIBLE
            binding.progress.visibility = View.GONE
        }
    }

    private fun loadNativeSecond() {
        // template2 is made visible before its ad arrives, so the slot stays shown even if this
        // load fails.
        binding.template2.visibility = View.VISIBLE
        val adLoader = AdLoader.Builder(this, ApplicationApp.Nativ_Opis_2).forNativeAd {
            // The activity may already be finished by the time the ad arrives, for example after
            // nextActivity; binding the ad into it is then skipped.
            if (this.isDestroyed) {
                return@forNativeAd
            }
            binding.template2.setNativeAd(it)
            binding.buttonNext.visibility = View.VISIBLE
            binding.progress.visibility = View.GONE

            it.setOnPaidEventListener { adValue ->
                sendImpressionToFirebase(adValue, ApplicationApp.Nativ_Opis_2, this)
            }

            YandexMetrica.reportEvent("nat_detail_2")
            reportShown(this, "description_2")
        }.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(p0: LoadAdError) {
                binding.buttonNext.visibility = View.VISIBLE
                binding.progress.visibility = View.GONE
                YandexMetrica.reportEvent("pereliv_detail_2")
            }


            override fun onAdClicked() {
                saveClick(this@DetailActivity, "description_2")
                when (ApplicationApp.Native_Mode) {
                    1 -> {
                        binding.template2.visibility = View.GONE
                    }

                    2 -> {
                        binding.template2.visibility = View.GONE
                        loadNativeSecond()
                    }
                }
            }
        }).withNativeAdOptions(NativeAdOptions.Builder().build()).build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Shows the fullscreen native ad (or its fallback) and forwards to the next screen when it
     * closes.
     */
    private fun showFullscreenNativeAd(item: Mod) {
        tryShowNativeAds(this, binding.fullscreenAd) { nextActivity(item) }
    }

    private fun nextActivity(item: Mod) {
        val intent = Intent(this, InstructionActivity::class.java)
        intent.putExtra("item", item)
        startActivity(intent)
        // finish removes this screen, so going back from InstructionActivity does not return here.
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
    }
}
