/*
 * Lists the files of the Mod passed as the "item" extra in a DownloadAdapter. A row click copies
 * that file from the app's assets into the external Downloads folder, then marks the Attach as
 * downloaded and redraws its row. The flag and the redraw come after the copy, so a failed copy
 * leaves the row as it was.
 */
package com.dalnevio.watermelonnn.mod

import android.os.Bundle
import android.os.Environment
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.dalnevio.watermelonnn.mod.databinding.ActivityInstructionBinding
import com.dalnevio.watermelonnn.mod.rest.Attach
import com.dalnevio.watermelonnn.mod.rest.Mod

import java.io.File
import java.io.IOException

/**
 * Lists the files of the "item" Mod; a click downloads one into the app's Downloads folder.
 */
class InstructionActivity : AppCompatActivity() {

    private lateinit var adapter: DownloadAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityInstructionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The non-null cast fails if the extra is missing or is not a Mod.
        val item = intent.getSerializableExtra("item") as Mod
        adapter = DownloadAdapter(item.files) { download(it) }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    private fun download(attach: Attach) {
        // Only the last path segment names the target: "mods/house.mcpack" becomes
        // Downloads/house.mcpack, and an existing file of that name is overwritten.
        val target = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), File(attach.file).name)
        try {
            assets.open(attach.file).use { input -> target.outputStream().use { input.copyTo(it) } }
        } catch (e: IOException) {
            Log.e("Download", "Can't copy ${attach.file}", e)
            return
        }
        attach.download = true
        // Only the changed row is rebound.
        adapter.notifyItemChanged(adapter.list.indexOf(attach))
    }
}
