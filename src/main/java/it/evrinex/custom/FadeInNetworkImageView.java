package it.evrinex.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A Volley NetworkImageView whose downloaded image fades in over what was shown before.
 */
public class FadeInNetworkImageView extends NetworkImageView {

	private static final int FADE_IN_TIME_MS = 250;

	public FadeInNetworkImageView(Context context) {
		super(context);
	}

	public FadeInNetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FadeInNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		Drawable previous = getDrawable();
		if (previous instanceof TransitionDrawable) {
			TransitionDrawable last = (TransitionDrawable) previous;
			previous = last.getDrawable(last.getNumberOfLayers() - 1);
		}
		TransitionDrawable transition = new TransitionDrawable(new Drawable[]{
				previous != null ? previous : new ColorDrawable(android.graphics.Color.TRANSPARENT),
				new BitmapDrawable(getResources(), bm)});
		setImageDrawable(transition);
		transition.startTransition(FADE_IN_TIME_MS);
	}
}
