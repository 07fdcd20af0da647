/*
 * Runs MainActivity on Robolectric against the bundled mods.json. It checks the catalogue order,
 * the tap into DetailActivity, the native row and the banner row. With ApplicationApp.Add on, the
 * tests expect the native row at position 2, right after the first two mods, and queue ads in
 * AdLoader.available to see which one it takes. Each launch idles the main looper so that posted
 * ad answers arrive before the asserts.
 */
package com.dalnevio.watermelonnn.mod

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager

import com.dalnevio.watermelonnn.mod.rest.Banner
import com.dalnevio.watermelonnn.mod.rest.Mod
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class MainActivityTest : AppTest() {

    private fun launch(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    private fun MainActivity.list() = findViewById<RecyclerView>(R.id.recycler_view)

    @Test
    fun startsAndOpensAModFromTheCatalogue() {
        val activity = launch()
        // Getting WorkManager must not throw, so the app has to initialise it by the time the
        // activity is up.
        WorkManager.getInstance(activity)
        val list = activity.list()
        val names = (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.item_name).text.toString()
        }
        assertEquals(listOf("Watermelon Sword", "Melon House", "Melon Pets"), names)

        // Child 1 is "Melon House", the second mod; with ads off no native row shifts the
        // positions.
        list.getChildAt(1).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, intent.component!!.className)
        assertEquals("Melon House", (intent.getSerializableExtra("item") as Mod).name)
    }

    @Test
    fun nativeRowShowsItsAdOnceAndHidesTheProgress() {
        ApplicationApp.Add = true
        AdLoader.available.addAll(listOf(NativeAd("Melon ad"), NativeAd("Another ad")))
        val list = launch().list()
        // With two mods before it, the native row at position 2 takes the first queued ad.
        val template = list.getChildAt(2) as TemplateView
        assertEquals("Melon ad", template.nativeAd!!.headline)
        // The progress bar lives outside the list, so it is found through the root view.
        assertEquals(View.GONE, list.rootView.findViewById<View>(R.id.progress).visibility)

        // Bound again, the row keeps its ad and requests no other.
        list.adapter!!.onBindViewHolder(list.getChildViewHolder(template), 2)
        idle()
        assertEquals("Melon ad", template.nativeAd!!.headline)
        assertEquals(1, AdLoader.available.size)
    }

    @Test
    fun failedNativeLoadHidesTheProgress() {
        ApplicationApp.Add = true
        val list = launch().list()
        // No ad is queued, so the load fails; the progress bar must be hidden in this case as
        // well.
        assertNull((list.getChildAt(2) as TemplateView).nativeAd)
        assertEquals(View.GONE, list.rootView.findViewById<View>(R.id.progress).visibility)
    }

    @Test
    fun bannerItemBindsToABannerRow() {
        val activity = launch()
        // A ModAdapter holding only a Banner reaches the banner row type directly. The placeholder
        // child added below lets the test see that binding empties the container.
        val adapter = ModAdapter(false, activity.windowManager, arrayListOf(Banner())) {}
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), adapter.getItemViewType(0))
        val container = (holder as ModAdapter.ViewHolderBanner).binding.addItem
        container.addView(View(activity))
        adapter.onBindViewHolder(holder, 0)
        assertEquals(0, container.childCount)
    }
}
