/*
 * Shows a mixed list of mod entries and ad slots in a RecyclerView. Each entry's class picks an
 * int view type, onCreateViewHolder inflates the matching layout for that type, and
 * onBindViewHolder fills the row. A mod row gets its name, a Glide-loaded preview, a click handler
 * that passes the mod to listener, and an update badge driven by the adapter-wide flag. A native
 * row requests a Google native ad into its template and shows the fragment's progress indicator
 * while the request runs. A banner row only empties its container.
 */
package com.dalnevio.watermelonnn.mod

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.WindowManager

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.dalnevio.watermelonnn.mod.databinding.FragmentListBinding
import com.dalnevio.watermelonnn.mod.databinding.ItemBanerBinding
import com.dalnevio.watermelonnn.mod.databinding.ItemModBinding
import com.dalnevio.watermelonnn.mod.databinding.ItemNativeBinding
import com.dalnevio.watermelonnn.mod.rest.Banner
import com.dalnevio.watermelonnn.mod.rest.BaseModel
import com.dalnevio.watermelonnn.mod.rest.Mod
import com.dalnevio.watermelonnn.mod.rest.NativeBanner
import com.yandex.metrica.YandexMetrica

import java.util.ArrayList

class ModAdapter(
    var update: Boolean,
    var windowManager: WindowManager,
    var list: ArrayList<BaseModel>,
    val listener: (Mod) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        // Any entry that is neither a Mod nor a NativeBanner falls through to BANNER, including
        // Banner itself.
        return if (list[position] is  Mod){
            MOD
        } else if (list[position] is NativeBanner){
            BANNER_NATIVE
        }else{
            BANNER
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]

        // Each branch checks the holder class as well, so an item whose holder doesn't match its
        // type is skipped instead of causing a cast failure.
        when(item){
            is Mod -> {
                if (holder is ModAdapter.ViewHolder) {

                    holder.binding.itemName.text = item.name
                    Glide.with(holder.itemView.context).load(item.preview).into(holder.binding.itemImage)

                    // Holders are recycled, so the listener is reset on every bind and captures
                    // the item now at this position, not one bound earlier.
                    holder.itemView.setOnClickListener {
                        listener.invoke(item)
                    }

                    // The flag is shared by the whole adapter, so all mod rows show or hide the
                    // badge together, and a change reaches only rows bound after it.
                    if (update){
                        holder.binding.itemUpdate.visibility = View.VISIBLE
                    }else{
                        holder.binding.itemUpdate.visibility = View.GONE
                    }
                }
            }
            is Banner -> {
                if (holder is ModAdapter.ViewHolderBanner) {
                    holder.loadAd()
                }
            }
            is NativeBanner -> {
                if (holder is ViewHolderNative){
                    holder.loadAd(item.bindingFragment)
                }
            }
        }
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only MOD and BANNER_NATIVE are matched here; every other code, including BANNER (0),
        // gets a banner holder.
        return if(viewType == MOD){
            ViewHolder(
                ItemModBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_mod, parent, false)))
        } else if (viewType == BANNER_NATIVE){
            ViewHolderNative(
                ItemNativeBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_native, parent, false)))
        }else {
            ViewHolderBanner(
                ItemBanerBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_baner, parent, false)),
                windowManager
            )
        }

    }

    override fun getItemCount(): Int = list.size

    class ViewHolder(var binding: ItemModBinding) : RecyclerView.ViewHolder(binding.root)

    class ViewHolderNative(var binding: ItemNativeBinding) : RecyclerView.ViewHolder(binding.root) {
        fun loadAd(bindingFragment: FragmentListBinding) {
            // Both guards end the request early: the first when isCanShowNative returns false, the
            // second when the template already holds an ad, so a rebound holder keeps its ad
            // instead of requesting another.
            if (!isCanShowNative(itemView.context)) return
            if (binding.template.nativeAd != null) return

            // The progress view belongs to the fragment and is shared by all native rows; it is
            // hidden again on both success and failure.
            bindingFragment.progress.visibility = View.VISIBLE
            Log.e("CASeee", findParentLayout(itemView).toString())
            val adLoader = AdLoader.Builder(itemView.context, ApplicationApp.Nativ_Spis)
                .forNativeAd { nativeAd ->
                    bindingFragment.progress.visibility = View.GONE
                    binding.template.nativeAd = nativeAd
                    // Each paid event sends its value together with the list unit id to
                    // sendImpressionToFirebase.
                    nativeAd.setOnPaidEventListener {
                        sendImpressionToFirebase(it, ApplicationApp.Nativ_Spis, itemView.context)
                    }
                    reportShown(itemView.context, "list")

                    YandexMetrica.reportEvent("nat_list")
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        YandexMetrica.reportEvent("pereliv_list")
                        bindingFragment.progress.visibility = View.GONE
                    }

                    override fun onAdClicked() {
                        saveClick(itemView.context, "list")
                        // Native_Mode 1 hides the clicked ad. Mode 2 hides it and calls loadAd
                        // again with the same fragment binding. Any other value leaves the ad
                        // shown.
                        if (ApplicationApp.Native_Mode == 1){
                            binding.template.visibility = View.GONE
                        } else if (ApplicationApp.Native_Mode == 2){
                            binding.template.visibility = View.GONE
                            loadAd(bindingFragment)
                        }
                    }
                })
                .withNativeAdOptions(NativeAdOptions.Builder().build())
                .build()

            adLoader.loadAd(AdRequest.Builder().build())
        }


        /**
         * Returns the immediate parent when it is a ViewGroup, so the recursion runs only for a
         * parent that is a View but not a ViewGroup; its only caller is the log line above.
         */
        private fun findParentLayout(view: View): ViewGroup? {
            val parent: ViewParent? = view.parent
            return if (parent is ViewGroup) {
                parent  // Если найден ViewGroup, возвращаем его
            } else if (parent is View) {
                findParentLayout(parent)  // Рекурсивно ищем дальше
            } else {
                null  // Если не найден, возвращаем null
            }
        }

    }

    /**
     * Keeps the window manager it is given, but loadAd only removes every child from the addItem
     * container.
     */
    class ViewHolderBanner(var binding: ItemBanerBinding, var windowManager: WindowManager) : RecyclerView.ViewHolder(binding.root){

        fun loadAd(){
            binding.addItem.removeAllViews()
        }
    }

    /**
     * The view type codes; BANNER is also the fallback for any unmatched entry.
     */
    companion object {
        const val MOD = 1
        const val BANNER = 0
        const val BANNER_NATIVE = 2
    }
}
