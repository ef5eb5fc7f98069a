package it.evrinex.custom;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable span drawn like a link but without the underline.
 */
public abstract class NoUnderlineClickableSpan extends ClickableSpan {

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
	}
}
