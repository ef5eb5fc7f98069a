/*
 * Connects twelve views of an inflated layout to fields of an OraInOndaFragment, and later
 * disconnects them. The constructor looks up each view by id inside source and assigns it to the
 * matching field after a type check. unbind() sets the same fields back to null. It works only
 * once per binding.
 */
package it.dorviza.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dorviza.R;

import pl.droidsonroids.gif.GifImageView;

public class OraInOndaFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are filled. It is set to null by unbind(), which marks this
   * binding as spent.
   */
  private OraInOndaFragment target;

  public OraInOndaFragment_ViewBinding(OraInOndaFragment target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from source, or the view there is not of the
    // given class, ButterKnife throws an exception naming the field, and the fragment's fields
    // stay only partly filled.
    target.caroselCoverImage = Utils.findRequiredViewAsType(source, R.id.caroselCoverImage, "field 'caroselCoverImage'", AppCompatImageView.class);
    target.caroselCoverGradient = Utils.findRequiredViewAsType(source, R.id.caroselCoverGradient, "field 'caroselCoverGradient'", AppCompatImageView.class);
    target.caroselMoreButton = Utils.findRequiredViewAsType(source, R.id.caroselMoreButton, "field 'caroselMoreButton'", AppCompatImageView.class);
    target.caroselPlayButton = Utils.findRequiredViewAsType(source, R.id.caroselPlayButton, "field 'caroselPlayButton'", GifImageView.class);
    target.progressBarCarosel = Utils.findRequiredViewAsType(source, R.id.progressBarCarosel, "field 'progressBarCarosel'", ProgressBar.class);
    target.titleProgram = Utils.findRequiredViewAsType(source, R.id.titleProgram, "field 'titleProgram'", AppCompatTextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.textTime, "field 'textTime'", AppCompatTextView.class);
    target.textNext = Utils.findRequiredViewAsType(source, R.id.textNext, "field 'textNext'", AppCompatTextView.class);
    target.textNextLabel = Utils.findRequiredViewAsType(source, R.id.textNextLabel, "field 'textNextLabel'", AppCompatTextView.class);
    target.textViewCurrentSong = Utils.findRequiredViewAsType(source, R.id.textViewCurrentSong, "field 'textViewCurrentSong'", AppCompatTextView.class);
    target.relativeLayoutNext = Utils.findRequiredViewAsType(source, R.id.relativeLayoutNext, "field 'relativeLayoutNext'", RelativeLayout.class);
    // The layout id here does not match the field name, unlike the others, so renaming either side
    // needs care.
    target.imageRelativeLayout = Utils.findRequiredViewAsType(source, R.id.image_relative_layout_ora_in_onda, "field 'imageRelativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OraInOndaFragment target = this.target;
    // A second call to unbind() fails here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields means a repeated call always hits the check
    // above rather than touching the fragment again.
    this.target = null;

    target.caroselCoverImage = null;
    target.caroselCoverGradient = null;
    target.caroselMoreButton = null;
    target.caroselPlayButton = null;
    target.progressBarCarosel = null;
    target.titleProgram = null;
    target.textTime = null;
    target.textNext = null;
    target.textNextLabel = null;
    target.textViewCurrentSong = null;
    target.relativeLayoutNext = null;
    target.imageRelativeLayout = null;
  }
}
