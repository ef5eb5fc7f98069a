/*
 * Turns a decoded SVG into a Glide PictureDrawable resource: the SVG is rendered once into a
 * Picture, which is wrapped in a drawable and returned as a simple resource.
 */
package it.evrinex.raiplaysound.common_ui.graphic_utils.svg

import android.graphics.Picture
import android.graphics.drawable.PictureDrawable

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG

// Needed to show external SVG images, we just render a Picture in a Drawable
class SvgDrawableTranscoder : ResourceTranscoder<SVG, PictureDrawable> {
    override fun transcode(
        toTranscode: Resource<SVG>,
        options: Options
    ): Resource<PictureDrawable?>? {
        val svg = toTranscode.get()
        // The Picture records the SVG's drawing commands, which the drawable replays each time it
        // is drawn.
        val picture: Picture = svg.renderToPicture()
        val drawable = PictureDrawable(picture)
        return SimpleResource<PictureDrawable?>(drawable)
    }
}
