/*
 * Pages through a POI's image URLs, one RecyclerView item per URL. Holders are inflated and themed
 * once on creation. Each bind passes the URL, position and item count to the holder. The holder
 * resets to a loading state, starts a Glide load with rounded corners, and sets the "x of y"
 * label. The Glide listener then either reveals the photo or switches the item to an error
 * message. When the first of several images is ready, it also asks POIImagesViewController to show
 * the hint.
 */
package com.dorvomex.sdk.llprivate

import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.dorvomex.sdk.R



internal class POIImagesPagerAdapter(private val poiImagesViewController: POIImagesViewController,
                            private val llUITheme: LLUITheme) : LLFaultTolerantRecyclerViewAdapter<POIImagesPagerAdapter.POIImageViewHolder, String>() {
    /**
     * The theme is applied once per holder, because the styling does not depend on which URL is
     * bound later.
     */
    override fun llFaultTolerantOnCreateViewHolder(parent: ViewGroup, viewType: Int): POIImagesPagerAdapter.POIImageViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val poiImageLayout=layoutInflater.inflate(R.layout.ll_poi_view_image_item_layout, parent, false) as ViewGroup
        val poiImageViewHolder = POIImageViewHolder(poiImageLayout)
        poiImageViewHolder.applyLLUITheme(llUITheme)
        return poiImageViewHolder
    }

    override fun llFaultTolerantOnBindViewHolder(holder: POIImageViewHolder, position: Int) {
        // position indexes dataItems, the URL list given through updateDataItems.
        val imageURL = dataItems[position]
        holder.bind(imageURL, position, itemCount)
    }

    inner class POIImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Used both when Glide fails and when the URL is empty. The loading text stays visible and
         * now carries the message: no-internet when isNetworkAvailable returns false, no-photos
         * otherwise.
         */
        private fun errorLoadingPhoto() {
            llPOIImageErrorView.visibility = View.VISIBLE
            val networkAvailable = isNetworkAvailable(itemView.context)
            if (!networkAvailable) {
                llPOIImageLoadingText.setText(R.string.ll_no_internet)
            } else {
                llPOIImageLoadingText.setText(R.string.ll_no_photos)
            }
            llPOIImageLoadingSpinner.visibility = View.GONE
        }
        /**
         * A new listener is made on each bind, with showHint fixed at construction.
         */
        private inner class GlideListener(private val showHint: Boolean) : RequestListener<Drawable> {
            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?,
                                         dataSource: DataSource, isFirstResource: Boolean): Boolean {
                // bind left the photo INVISIBLE rather than GONE, so it has kept its layout space
                // and simply appears here.
                llPOIPhotoImageView.visibility = View.VISIBLE
                if (showHint) {
                    poiImagesViewController.showPOIImagesHint()
                }
                llPOIImageLoadingText.visibility = View.GONE
                llPOIImageLoadingSpinner.visibility = View.GONE
                llPOIImageErrorView.visibility = View.GONE
                return false  // Returning false so that Glide still delivers the resource to the target.
            }

            override fun onLoadFailed(e: GlideException?, model: Any?,
                                      target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                errorLoadingPhoto()
                return false // Returning false so that the usual Error drawable can show.
            }
        }

        private val llPOIPhotoImageView: ImageView = itemView.findViewById<ImageView>(R.id.llPOIPhotoImageView)!!
        private val llPOIImageLoadingSpinner: ProgressBar = itemView.findViewById<ProgressBar>(R.id.llPOIImageLoadingSpinner)!!
        private val llPOIImageErrorView: ImageView = itemView.findViewById<ImageView>(R.id.llPOIImageErrorView)!!
        private val llPOIImageLoadingText: TextView = itemView.findViewById<TextView>(R.id.llPOIImageLoadingText)!!
        private val llPOIImagesLabel: TextView = itemView.findViewById<TextView>(R.id.llPOIImagesLabel)!!
        /**
         * The label's visibility is changed through this Fader in populatePoiImageLabel rather
         * than set directly.
         */
        private val poiImagesLabelFader: Fader = Fader(llPOIImagesLabel)


        fun bind(imageURL: String, position: Int, totalNumberOfImages: Int) {
            // The hint is only shown for the first image when there are several.
            val listener = GlideListener(
                    position == 0 && totalNumberOfImages > 1)

            // Recycled holders may still show the previous item's photo or error, so every bind
            // resets all four views to the loading state first.
            llPOIPhotoImageView.visibility = View.INVISIBLE
            llPOIImageLoadingText.visibility = View.VISIBLE
            llPOIImageLoadingText.setText(R.string.ll_poi_photo_loading)
            llPOIImageLoadingSpinner.visibility = View.VISIBLE
            llPOIImageErrorView.visibility = View.GONE
            // An empty URL skips Glide and goes straight to the error state, leaving the spinner
            // hidden.
            if (imageURL.isNotEmpty()) {
                val resources = itemView.resources
                val dpi = resources.displayMetrics.densityDpi.toFloat()
                // Corner radius is 12 dp converted with the logical density dpi; at a densityDpi of 320 this
                // gives 12 * 2 = 24 px.
                val cornerRadius = Math.round(
                        12 * (dpi / DisplayMetrics.DENSITY_DEFAULT))
                val imageURL = repairInvalidURL(imageURL)
                // The same drawable is used as the placeholder while loading and as the error
                // image. The listener below decides which text and spinner state go with it.
                Glide.with(itemView.context)
                        .load(imageURL)
                        .apply(RequestOptions
                                .placeholderOf(R.drawable.ll_poi_view_photo_na))
                        .apply(RequestOptions
                                .errorOf(R.drawable.ll_poi_view_photo_na))
                        .transform(RoundedCorners(cornerRadius))
                        .listener(listener)
                        .into(llPOIPhotoImageView)
            } else {
                errorLoadingPhoto()
            }
            populatePoiImageLabel(position, itemCount)
        }

        private fun populatePoiImageLabel(position: Int, totalNumberOfImages: Int) {
            // A single image gets no counter. For example, position 0 with 3 images passes 1 and 3
            // to the format string.
            if (totalNumberOfImages > 1) {
                val text = itemView.resources.getString(R.string.ll_poi_photo_x_of_y, position+1, totalNumberOfImages)
                llPOIImagesLabel.text = text
                poiImagesLabelFader.show()
            } else {
                poiImagesLabelFader.hide()
            }
        }

        fun applyLLUITheme(llUITheme: LLUITheme) {
            applyLLUIThemeToViewBackgroundColor(llUITheme.globalBackground, llPOIImageLoadingSpinner)
            applyLLUIThemeToImageView(llUITheme.globalBackground, llPOIImageErrorView)
            applyLLUIThemeToTextView(llUITheme.h6Medium, llUITheme.globalPrimaryText, llPOIImageLoadingText)
            applyLLUIThemeToTextView(llUITheme.h6Medium, llUITheme.mapNavText, llPOIImagesLabel)
            applyLLUIThemeToRoundedView(llUITheme.mapNavBackground, llPOIImagesLabel)
        }
    }
}
