/*
 * Connects PlaylistDetailFragment's view fields to the views of an inflated layout, and later
 * clears them. The constructor looks up each id under the given root and casts it to the field's
 * type; a missing id or a view of another type makes the lookup fail, naming the field in the
 * message. unbind works once: it drops the target, then nulls every field.
 */
package it.dorviza.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dorviza.R;

/**
 * Holds the fragment only until unbind, so a cleared binding does not keep the fragment reachable.
 */
public class PlaylistDetailFragment_ViewBinding implements Unbinder {
  private PlaylistDetailFragment target;

  /**
   * source must be the fragment's inflated layout; all 13 fields are assigned here, in the same
   * order unbind clears them.
   */
  public PlaylistDetailFragment_ViewBinding(PlaylistDetailFragment target, View source) {
    this.target = target;

    target.detailTitlePlaylist = Utils.findRequiredViewAsType(source, R.id.detailTitlePlaylist, "field 'detailTitlePlaylist'", TextView.class);
    target.detailTitleProgram = Utils.findRequiredViewAsType(source, R.id.detailTitleProgram, "field 'detailTitleProgram'", TextView.class);
    target.detailBackText = Utils.findRequiredViewAsType(source, R.id.detailBackText, "field 'detailBackText'", TextView.class);
    target.detailNumber = Utils.findRequiredViewAsType(source, R.id.detailNumber, "field 'detailNumber'", TextView.class);
    target.detailDuration = Utils.findRequiredViewAsType(source, R.id.detailDuration, "field 'detailDuration'", TextView.class);
    target.detailContentList = Utils.findRequiredViewAsType(source, R.id.detailContentList, "field 'detailContentList'", RecyclerView.class);
    target.detailLastEdit = Utils.findRequiredViewAsType(source, R.id.detailLastEdit, "field 'detailLastEdit'", TextView.class);
    target.back_button = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'back_button'", ImageView.class);
    target.detailOption = Utils.findRequiredViewAsType(source, R.id.detailOption, "field 'detailOption'", ImageButton.class);
    target.detailPlayerBar = Utils.findRequiredViewAsType(source, R.id.detailPlayerBar, "field 'detailPlayerBar'", LinearLayout.class);
    target.detail_gradient_image = Utils.findRequiredViewAsType(source, R.id.detail_gradient_image, "field 'detail_gradient_image'", AppCompatImageView.class);
    target.detail_cover_image = Utils.findRequiredViewAsType(source, R.id.detail_cover_image, "field 'detail_cover_image'", AppCompatImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PlaylistDetailFragment target = this.target;
    // A second unbind call finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views, so the fragment must not touch them after unbind.
    target.detailTitlePlaylist = null;
    target.detailTitleProgram = null;
    target.detailBackText = null;
    target.detailNumber = null;
    target.detailDuration = null;
    target.detailContentList = null;
    target.detailLastEdit = null;
    target.back_button = null;
    target.detailOption = null;
    target.detailPlayerBar = null;
    target.detail_gradient_image = null;
    target.detail_cover_image = null;
    target.progressBar = null;
  }
}
