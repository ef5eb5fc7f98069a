package it.evrinex.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public final class GraphicUtils {

	/**
	 * The drawable of the resource, vector drawables included on every API level.
	 */
	public static Drawable getDrawableCompat(Context context, int resId) {
		return AppCompatResources.getDrawable(context, resId);
	}

	private GraphicUtils() {
	}
}
