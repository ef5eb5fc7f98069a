/*
 * Fills InfoConduttoriBlurredActivity's annotated view fields by looking up each id under a source
 * view, and unbind sets them all back to null. findRequiredViewAsType throws, naming the field,
 * when a view is missing or has another type, so the layout must contain every id.
 */
package it.dorviza.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dorviza.R;
import it.dorviza.views.RoundedImageView;

public class InfoConduttoriBlurredActivity_ViewBinding implements Unbinder {
	private InfoConduttoriBlurredActivity target;

	@UiThread
	public InfoConduttoriBlurredActivity_ViewBinding(InfoConduttoriBlurredActivity target) {
		// The decor view spans the whole window, so ids anywhere in the content layout are found.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public InfoConduttoriBlurredActivity_ViewBinding(InfoConduttoriBlurredActivity target, View source) {
		this.target = target;

		target.imgTwitter = Utils.findRequiredViewAsType(source, R.id.follow_twitter, "field 'imgTwitter'", AppCompatImageView.class);
		target.imgFacebook = Utils.findRequiredViewAsType(source, R.id.follow_facebook, "field 'imgFacebook'", AppCompatImageView.class);
		target.imgInstagram = Utils.findRequiredViewAsType(source, R.id.follow_instagram, "field 'imgInstagram'", AppCompatImageView.class);
		target.tvInfoConduttore = Utils.findRequiredViewAsType(source, R.id.text_view_info_conduttore, "field 'tvInfoConduttore'", TextView.class);
		target.tvNomeConduttore = Utils.findRequiredViewAsType(source, R.id.text_view_nome_conduttore, "field 'tvNomeConduttore'", TextView.class);
		target.imgConduttore = Utils.findRequiredViewAsType(source, R.id.img_conduttore, "field 'imgConduttore'", RoundedImageView.class);
		target.tvSeguimi = Utils.findRequiredViewAsType(source, R.id.text_view_seguimi, "field 'tvSeguimi'", TextView.class);
		 target.close_button = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'close_button'", AppCompatImageButton.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		InfoConduttoriBlurredActivity target = this.target;
		// A second unbind throws, because target is cleared on the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		//Remove from memory
		target.imgTwitter = null;
		target.imgFacebook = null;
		target.imgInstagram = null;
		target.tvInfoConduttore = null;
		target.tvNomeConduttore = null;
		target.imgConduttore = null;
		target.tvSeguimi = null;
		target.close_button = null;
	}
}
