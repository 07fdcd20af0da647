/*
 * Builds the launch catalogue from assets/mods.json. Each JSON object becomes a Mod whose file
 * paths become Attach entries, and these go into a list of BaseModel rows shown by ModAdapter.
 * With ApplicationApp.Add on, NativeBanner rows carrying this screen's binding are interleaved. A
 * tap on a mod starts DetailActivity with that mod as the "item" extra.
 */
package com.dalnevio.watermelonnn.mod

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.dalnevio.watermelonnn.mod.databinding.FragmentListBinding
import com.dalnevio.watermelonnn.mod.rest.Attach
import com.dalnevio.watermelonnn.mod.rest.BaseModel
import com.dalnevio.watermelonnn.mod.rest.Mod
import com.dalnevio.watermelonnn.mod.rest.NativeBanner

import org.json.JSONArray

/**
 * The launcher: the catalogue of mods from assets/mods.json.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = FragmentListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val list = ArrayList<BaseModel>()
        // With Count_List_Natives 2 and three mods, indexes 0, 1, 2 give Mod, Mod, NativeBanner,
        // Mod, because only index 1 makes (index + 1) divisible by 2.
        readMods().forEachIndexed { index, mod ->
            list.add(mod)
            // With ads on, a native row follows every Count_List_Natives mods.
            if (ApplicationApp.Add && (index + 1) % ApplicationApp.Count_List_Natives == 0) {
                list.add(NativeBanner(binding))
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = ModAdapter(false, windowManager, list) {
            startActivity(Intent(this, DetailActivity::class.java).putExtra("item", it))
        }
    }

    private fun readMods(): List<Mod> {
        // The whole file is read and parsed at once. A missing key or a non-array "files" makes
        // org.json throw a JSONException, so one malformed entry stops the screen from opening.
        val json = JSONArray(assets.open("mods.json").bufferedReader().use { it.readText() })
        return (0 until json.length()).map { index ->
            val mod = json.getJSONObject(index)
            val files = mod.getJSONArray("files")
            Mod(
                mod.getString("name"),
                mod.getString("description"),
                mod.getString("preview"),
                ArrayList((0 until files.length()).map { Attach(files.getString(it)) })
            )
        }
    }
}
