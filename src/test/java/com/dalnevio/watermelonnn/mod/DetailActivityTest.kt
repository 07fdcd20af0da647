/*
 * Drives DetailActivity through Robolectric with native ads queued in AdLoader.available, checking
 * how the ApplicationApp flags steer the screen. Each launch queues the given ads, starts the
 * activity with the test mod and idles the main looper so that queued loads answer; an empty queue
 * makes every load fail. The cases cover ads off, both templates filled, a failed load,
 * Native_Mode reacting to a click, the click pause, and the full-screen ad shown before
 * InstructionActivity opens. AppTest resets the flags and the queue after each test.
 */
package com.dalnevio.watermelonnn.mod

import android.content.Intent
import android.view.View
import android.widget.TextView

import com.dalnevio.watermelonnn.mod.rest.Attach
import com.dalnevio.watermelonnn.mod.rest.Mod
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class DetailActivityTest : AppTest() {

    private val mod = Mod("Melon House", "A green house.", "file:///android_asset/previews/house.png",
        arrayListOf(Attach("mods/house.mcpack")))

    /**
     * Ads are added before the activity is built, so loads issued during setup take them in order;
     * idle() then delivers the answers before any check.
     */
    private fun launch(vararg ads: NativeAd): DetailActivity {
        AdLoader.available.addAll(ads)
        val intent = Intent(RuntimeEnvironment.getApplication(), DetailActivity::class.java).putExtra("item", mod)
        val activity = Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    private fun DetailActivity.view(id: Int) = findViewById<View>(id)
    private fun DetailActivity.template(id: Int) = findViewById<TemplateView>(id)

    /**
     * Checks the handoff to InstructionActivity with the same mod, and that this screen finishes
     * itself.
     */
    private fun assertOpenedInstruction(activity: DetailActivity) {
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(InstructionActivity::class.java.name, intent.component!!.className)
        assertEquals("Melon House", (intent.getSerializableExtra("item") as Mod).name)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withAdsOffShowsTheModAndGoesOn() {
        val activity = launch()
        assertEquals("Melon House", activity.findViewById<TextView>(R.id.item_title).text)
        assertEquals("A green house.", activity.findViewById<TextView>(R.id.item_description).text)
        assertEquals(View.GONE, activity.view(R.id.template).visibility)
        assertEquals(View.GONE, activity.view(R.id.template2).visibility)
        activity.view(R.id.button_next).performClick()
        assertOpenedInstruction(activity)
    }

    @Test
    fun withAdsOnFillsBothTemplatesThenShowsTheButton() {
        ApplicationApp.Add = true
        // The first load goes to template and the second to template2, so the order of the queue
        // decides which headline each shows.
        val activity = launch(NativeAd("First"), NativeAd("Second"))
        assertEquals("First", activity.template(R.id.template).nativeAd!!.headline)
        assertEquals("Second", activity.template(R.id.template2).nativeAd!!.headline)
        assertEquals(View.VISIBLE, activity.view(R.id.button_next).visibility)
        assertEquals(View.GONE, activity.view(R.id.progress).visibility)
    }

    @Test
    fun failedNativeLoadShowsTheButton() {
        ApplicationApp.Add = true
        // No ads are queued, so the load fails; the template stays empty and the button must still
        // appear.
        val activity = launch()
        assertNull(activity.template(R.id.template).nativeAd)
        assertEquals(View.VISIBLE, activity.view(R.id.button_next).visibility)
    }

    @Test
    fun nativeModeActsOnAnAdClick() {
        ApplicationApp.Add = true
        // In mode 1 a click on the first ad hides it and reveals template2. In mode 2 a click
        // starts a new load, so a third ad is queued first and idle delivers it into template2.
        ApplicationApp.Native_Mode = 1
        val activity = launch(NativeAd("First"), NativeAd("Second"))
        activity.template(R.id.template).performClick()
        assertEquals(View.GONE, activity.view(R.id.template).visibility)
        assertEquals(View.VISIBLE, activity.view(R.id.template2).visibility)

        ApplicationApp.Native_Mode = 2
        AdLoader.available.add(NativeAd("Third"))
        activity.template(R.id.template2).performClick()
        idle()
        assertEquals("Third", activity.template(R.id.template2).nativeAd!!.headline)
    }

    @Test
    fun adClickPausesNativesOnlyWhileDisabledForTime() {
        ApplicationApp.Add = true
        // The test relies on this click storing its time even while the pause is off. Turning the
        // flag on then makes the next launch, within ten minutes, skip the native load, so "Third"
        // stays queued and the later launch with the flag off receives it.
        launch(NativeAd("First"), NativeAd("Second")).template(R.id.template).performClick()

        ApplicationApp.dislablenativesfortime = true
        val paused = launch(NativeAd("Third"))
        assertNull(paused.template(R.id.template).nativeAd)
        assertEquals(View.GONE, paused.view(R.id.template).visibility)

        ApplicationApp.dislablenativesfortime = false
        assertEquals("Third", launch().template(R.id.template).nativeAd!!.headline)
    }

    @Test
    fun fullscreenAdFallsBackThenShowsTheLoadedAdUntilExit() {
        ApplicationApp.Add = true
        val first = launch()
        // Queued after setup, this ad is not taken by the first screen's loads. The test expects
        // the button click to start a load that picks it up for the next screen.
        AdLoader.available.add(NativeAd("Full screen", callToAction = "Install"))
        first.view(R.id.button_next).performClick()
        assertOpenedInstruction(first)
        idle()

        // The second screen shows the ad loaded by the first click instead of leaving. Body and
        // icon are invisible because that ad has neither, and nothing starts until exit is
        // pressed.
        val second = launch()
        AdLoader.available.add(NativeAd("Fresh"))
        second.view(R.id.button_next).performClick()
        assertEquals(View.VISIBLE, second.view(R.id.fullscreen_ad).visibility)
        assertEquals("Full screen", second.findViewById<TextView>(R.id.ad_headline).text)
        assertEquals("Install", second.findViewById<TextView>(R.id.ad_call_to_action).text)
        assertEquals(View.INVISIBLE, second.view(R.id.ad_body).visibility)
        assertEquals(View.INVISIBLE, second.view(R.id.ad_app_icon).visibility)
        assertNull(shadowOf(second).nextStartedActivity)
        second.view(R.id.exit).performClick()
        assertOpenedInstruction(second)
        idle()

        // "Fresh", loaded by the second click, is what the third screen shows, so each shown
        // full-screen ad is replaced by the next load.
        val third = launch()
        third.view(R.id.button_next).performClick()
        assertEquals("Fresh", third.findViewById<TextView>(R.id.ad_headline).text)
    }
}
