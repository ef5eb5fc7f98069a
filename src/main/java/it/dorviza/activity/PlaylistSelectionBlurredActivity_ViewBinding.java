/*
 * Fills PlaylistSelectionBlurredActivity's four view fields from its layout and clears them on
 * unbind. If a lookup finds no view or the wrong class, construction fails with the field named in
 * the message.
 */
package it.dorviza.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dorviza.R;

public class PlaylistSelectionBlurredActivity_ViewBinding implements Unbinder {
  private PlaylistSelectionBlurredActivity target;

  public PlaylistSelectionBlurredActivity_ViewBinding(PlaylistSelectionBlurredActivity target) {
    // Uses the window's decor view as the root, so the playlist layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public PlaylistSelectionBlurredActivity_ViewBinding(PlaylistSelectionBlurredActivity target, View source) {
    this.target = target;

    target.close_button = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'close_button'", AppCompatImageButton.class);
    // The list field playlistList is bound from the id channelList.
    target.playlistList = Utils.findRequiredViewAsType(source, R.id.channelList, "field 'playlistList'", RecyclerView.class);
    target.create_playlist = Utils.findRequiredViewAsType(source, R.id.create_playlist, "field 'create_playlist'", Button.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PlaylistSelectionBlurredActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close_button = null;
    target.playlistList = null;
    target.create_playlist = null;
    target.textViewTitle = null;
  }
}
