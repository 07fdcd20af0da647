/*
 * Binds each screen's and row's views by id. The inflate companions inflate a layout with no
 * parent for an activity to pass to setContentView, and the bind companions wrap a view that an
 * adapter already inflated. Every lookup runs once in the constructor, so callers read fields
 * instead of searching the tree again, and an id absent from the layout throws there because the
 * fields are non-null. Three bindings use the layout root itself as their only view and cast it,
 * which fails if the root is another view class.
 */
package com.dalnevio.watermelonnn.mod.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalnevio.watermelonnn.mod.R
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.nativead.NativeAdView

// View bindings written by hand, as view binding would generate them from the layouts, with the
// views that the code uses.

class ActivityDetailBinding(val root: View) {
    val itemTitle: TextView = root.findViewById(R.id.item_title)
    val itemDescription: TextView = root.findViewById(R.id.item_description)
    val itemPromo: ImageView = root.findViewById(R.id.item_promo)
    val loader: ImageView = root.findViewById(R.id.loader)
    val buttonNext: Button = root.findViewById(R.id.button_next)
    val template: TemplateView = root.findViewById(R.id.template)
    /**
     * A second native slot; DetailActivityTest expects the second loaded ad to land here.
     */
    val template2: TemplateView = root.findViewById(R.id.template2)
    val progress: ProgressBar = root.findViewById(R.id.progress)
    /**
     * Shows a full-screen native ad. DetailActivityTest expects it visible after the next button
     * is pressed when an ad was loaded earlier.
     */
    val fullscreenAd: NativeAdView = root.findViewById(R.id.fullscreen_ad)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityDetailBinding(inflater.inflate(R.layout.activity_detail, null, false))
    }
}

/**
 * The layout's root is the list itself, so recyclerView is just root. InstructionActivityTest
 * still finds it as R.id.recycler_view.
 */
class ActivityInstructionBinding(val root: RecyclerView) {
    val recyclerView = root

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityInstructionBinding(inflater.inflate(R.layout.activity_instruction, null, false) as RecyclerView)
    }
}

class FragmentListBinding(val root: View) {
    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
    /**
     * The list screen's progress bar, which MainActivityTest expects hidden once the native row
     * has loaded or failed.
     */
    val progress: ProgressBar = root.findViewById(R.id.progress)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            FragmentListBinding(inflater.inflate(R.layout.fragment_list, null, false))
    }
}

class ItemModBinding(val root: View) {
    val itemName: TextView = root.findViewById(R.id.item_name)
    val itemImage: ImageView = root.findViewById(R.id.item_image)
    val itemUpdate: TextView = root.findViewById(R.id.item_update)

    companion object {
        fun bind(view: View) = ItemModBinding(view)
    }
}

class ItemNativeBinding(val root: TemplateView) {
    val template = root

    companion object {
        fun bind(view: View) = ItemNativeBinding(view as TemplateView)
    }
}

class ItemBanerBinding(val root: FrameLayout) {
    val addItem = root

    companion object {
        fun bind(view: View) = ItemBanerBinding(view as FrameLayout)
    }
}

class ItemDownloadBinding(val root: View) {
    val itemPart: TextView = root.findViewById(R.id.item_part)
    /**
     * layout_part and layout_complete are the two states of a download row. The tests expect the
     * part view visible and the complete view gone until the file is copied, and then the reverse.
     */
    val layoutPart: View = root.findViewById(R.id.layout_part)
    val layoutComplete: View = root.findViewById(R.id.layout_complete)

    companion object {
        fun bind(view: View) = ItemDownloadBinding(view)
    }
}
