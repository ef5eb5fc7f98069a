/*
 * Connects GuidaPageFragment to its inflated layout by looking up the shimmer program list, label
 * card, card text, progress bar and message text by id and assigning them to the fragment's
 * fields. Each lookup throws if its view is absent or has another type. unbind releases all five
 * fields and the target once, and a second call throws IllegalStateException.
 */
package it.dorviza.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dorviza.R;
import it.dorviza.animation.ListShimmerView;

public class GuidaPageFragment_ViewBinding implements Unbinder {
  private GuidaPageFragment target;

  public GuidaPageFragment_ViewBinding(GuidaPageFragment target, View source) {
    this.target = target;

    target.programListRecyclerView = Utils.findRequiredViewAsType(source, R.id.programList, "field 'programListRecyclerView'", ListShimmerView.class);
    target.etichetta = Utils.findRequiredViewAsType(source, R.id.etichetta_prog, "field 'etichetta'", CardView.class);
    target.card_tv = Utils.findRequiredViewAsType(source, R.id.card_textview, "field 'card_tv'", AppCompatTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageText'", TextView.class);
  }

  @Override
  public void unbind() {
    GuidaPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is nulled before the fields, a repeated call is rejected instead of clearing
    // the fields twice.
    this.target = null;

    target.programListRecyclerView = null;
    target.etichetta = null;
    target.card_tv = null;
    target.progressBar = null;
    target.messageText = null;
  }
}
