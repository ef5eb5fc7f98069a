package it.evrinex.login.ui.utils

import com.bumptech.glide.load.resource.bitmap.CircleCrop

/**
 * Crops the loaded image to a circle.
 */
internal class CircleTransform : CircleCrop()
