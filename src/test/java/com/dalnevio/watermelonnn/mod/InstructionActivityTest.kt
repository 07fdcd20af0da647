/*
 * Checks InstructionActivity end to end on Robolectric. A mod with one asset that exists and one
 * that does not is passed in, and both rows are clicked. The test then compares the copied bytes
 * with the asset and checks each row's part and complete views. Only a successful copy may mark a
 * row complete; a failed one leaves no file and its row unchanged.
 */
package com.dalnevio.watermelonnn.mod

import android.content.Intent
import android.os.Environment
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dalnevio.watermelonnn.mod.rest.Attach
import com.dalnevio.watermelonnn.mod.rest.Mod

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

import java.io.File

class InstructionActivityTest : AppTest() {

    @Test
    fun aClickDownloadsTheFileAndOnlyAFoundFileCompletesItsRow() {
        val mod = Mod("Melon Pets", "Pets.", "file:///android_asset/previews/pets.png",
            arrayListOf(Attach("mods/pets_behavior.mcpack"), Attach("mods/missing.mcpack")))
        val intent = Intent(RuntimeEnvironment.getApplication(), InstructionActivity::class.java).putExtra("item", mod)
        val activity = Robolectric.buildActivity(InstructionActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Rows are looked up by child position in the RecyclerView, which matches the list index
        // while all rows are laid out.
        fun row(index: Int, id: Int) = list.getChildAt(index).findViewById<View>(id)

        row(0, R.id.layout_part).performClick()
        row(1, R.id.layout_part).performClick()
        // Runs what the clicks posted to the main thread before the files and rows are read.
        idle()

        val downloads = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        assertArrayEquals(activity.assets.open("mods/pets_behavior.mcpack").readBytes(),
            File(downloads, "pets_behavior.mcpack").readBytes())
        assertEquals(View.VISIBLE, row(0, R.id.layout_complete).visibility)
        assertEquals(View.GONE, row(0, R.id.layout_part).visibility)

        // The missing asset makes open throw, so no empty file is left behind in Downloads.
        assertFalse(File(downloads, "missing.mcpack").exists())
        assertEquals(View.GONE, row(1, R.id.layout_complete).visibility)
        assertEquals(View.VISIBLE, row(1, R.id.layout_part).visibility)
    }
}
