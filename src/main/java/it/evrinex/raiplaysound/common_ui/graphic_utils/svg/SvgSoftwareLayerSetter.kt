/*
 * Glide listener for PictureDrawable loads that sets the target ImageView's layer type: a software
 * layer once the image is ready, and no layer and a hidden view when the load fails. Both
 * callbacks return false, so Glide still applies its own handling of the result or failure.
 */
package it.evrinex.raiplaysound.common_ui.graphic_utils.svg

import android.graphics.drawable.PictureDrawable
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target

/**
 * Config class needed for correct lib usage
 */
class SvgSoftwareLayerSetter : RequestListener<PictureDrawable> {

    override fun onLoadFailed(
        e: GlideException?, model: Any?,
        target: Target<PictureDrawable>, isFirstResource: Boolean
    ): Boolean {
        // The cast requires the request to target an ImageView; any other Target type throws
        // ClassCastException.
        val view: ImageView = (target as ImageViewTarget<PictureDrawable>).view
        view.setLayerType(View.LAYER_TYPE_NONE, null)
        // GONE takes the view out of layout, so a failed image leaves no empty space.
        view.visibility = View.GONE;
        return false
    }

    override fun onResourceReady(
        resource: PictureDrawable?, model: Any?,
        target: Target<PictureDrawable>,
        dataSource: DataSource?, isFirstResource: Boolean
    ): Boolean {
        val view: ImageView = (target as ImageViewTarget<PictureDrawable>).view
        // A software layer makes this view draw the picture without hardware acceleration.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        return false
    }
}
