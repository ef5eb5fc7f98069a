/*
 * Links each annotated view field of CreatePlaylistBlurredActivity to the view with the matching
 * id under a root view, and clears those links when unbound. The activity's ButterKnife.bind call
 * leads here, and the views must exist before onCreate's listeners use them.
 */
package it.dorviza.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dorviza.R;

public class CreatePlaylistBlurredActivity_ViewBinding implements Unbinder {
  private CreatePlaylistBlurredActivity target;

  public CreatePlaylistBlurredActivity_ViewBinding(CreatePlaylistBlurredActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set, as onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public CreatePlaylistBlurredActivity_ViewBinding(CreatePlaylistBlurredActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested type. The quoted
    // field name appears in that error.
    target.counter_name = Utils.findRequiredViewAsType(source, R.id.counter_name, "field 'counter_name'", AppCompatTextView.class);
    target.counter_desc = Utils.findRequiredViewAsType(source, R.id.counter_desc, "field 'counter_desc'", AppCompatTextView.class);
    target.editText_name = Utils.findRequiredViewAsType(source, R.id.editText_name, "field 'editText_name'", AppCompatEditText.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.editText_desc = Utils.findRequiredViewAsType(source, R.id.editText_desc, "field 'editText_desc'", AppCompatEditText.class);
    target.close_button = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'close_button'", AppCompatImageButton.class);
    target.accept_button = Utils.findRequiredViewAsType(source, R.id.accept_button, "field 'accept_button'", AppCompatImageButton.class);
  }

  @Override
  public void unbind() {
    CreatePlaylistBlurredActivity target = this.target;
    // Unbinding can happen only once. A second call throws because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.counter_name = null;
    target.counter_desc = null;
    target.editText_name = null;
    target.titleTextView = null;
    target.editText_desc = null;
    target.close_button = null;
    target.accept_button = null;
  }
}
