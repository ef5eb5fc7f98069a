/*
 * Binds five views of a program-detail page layout into fields of the given
 * SchedaProgrammaPageFragment, and clears them again on unbind. The constructor looks up each view
 * by id in the root view passed in and casts it to the field's type. unbind drops its target
 * reference first and then nulls every bound field, so a second call throws.
 */
package it.dorviza.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dorviza.R;

public class SchedaProgrammaPageFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind and is null afterwards, which is how a repeated unbind is
   * detected.
   */
  private SchedaProgrammaPageFragment target;

  public SchedaProgrammaPageFragment_ViewBinding(SchedaProgrammaPageFragment target, View source) {
    this.target = target;

    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.contentList = Utils.findRequiredViewAsType(source, R.id.contentList, "field 'contentList'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.textViewProgMore = Utils.findRequiredViewAsType(source, R.id.textViewProgMore, "field 'textViewProgMore'", AppCompatTextView.class);
    target.textViewInformazioni = Utils.findRequiredViewAsType(source, R.id.textViewInformazioni, "field 'textViewInformazioni'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    SchedaProgrammaPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nestedScrollView = null;
    target.contentList = null;
    target.progressBar = null;
    target.textViewProgMore = null;
    target.textViewInformazioni = null;
  }
}
