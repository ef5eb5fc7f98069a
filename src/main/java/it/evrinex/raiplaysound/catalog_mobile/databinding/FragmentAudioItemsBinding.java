/*
 * Gives typed access to the audio items fragment layout: images, labels, buttons, a scroll
 * container, a recycler view and a nested page header. inflate creates the tree from
 * R.layout.fragment_audio_items and passes it to bind. bind walks the eighteen child ids in
 * alphabetical field order, breaking out of the labeled block at the first one not found. The
 * header child is wrapped in a PageHeaderBinding before lookups continue. Only when every child
 * resolves is the private constructor run, so a returned object never has a null field.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;
import it.evrinex.raiplaysound.catalog_mobile.ui.common.DownloadButton;
import it.evrinex.raiplaysound.catalog_mobile.ui.custom_view.PlayerButton;

public final class FragmentAudioItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView addPlaylistImageview;

  @NonNull
  public final AppCompatTextView allEpisodesButton;

  @NonNull
  public final AppCompatImageView blurLayerImageview;

  /**
   * A ConstraintLayout found by id under the root, kept separately from rootView, which getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView dateProgramTextview;

  @NonNull
  public final AppCompatTextView descriptionTextview;

  @NonNull
  public final DownloadButton downloadButton;

  @NonNull
  public final AppCompatImageView gradientLayerImageview;

  /**
   * Holds a PageHeaderBinding wrapping the view found under R.id.header_layout, so header children
   * are reached through it.
   */
  @NonNull
  public final PageHeaderBinding headerLayout;

  @NonNull
  public final ProgressBar loadingProgressbar;

  @NonNull
  public final AppCompatImageView logoImageview;

  @NonNull
  public final AppCompatTextView mightLikeLabelTextview;

  @NonNull
  public final NestedScrollView nestedscroolview;

  @NonNull
  public final AppCompatImageView otherOptionsImageview;

  /**
   * DownloadButton and PlayerButton come from this app's UI packages; bind only locates them by id
   * and does not configure them.
   */
  @NonNull
  public final PlayerButton playerButton;

  @NonNull
  public final RecyclerView programListRecycleview;

  @NonNull
  public final AppCompatTextView programNameTextview;

  @NonNull
  public final AppCompatImageView thumbImageview;

  @NonNull
  public final AppCompatTextView titleTextview;

  /**
   * Private, so bind is the only path here; it passes a constructor argument only after its null
   * check has passed.
   */
  private FragmentAudioItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView addPlaylistImageview, @NonNull AppCompatTextView allEpisodesButton,
      @NonNull AppCompatImageView blurLayerImageview, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView dateProgramTextview, @NonNull AppCompatTextView descriptionTextview,
      @NonNull DownloadButton downloadButton, @NonNull AppCompatImageView gradientLayerImageview,
      @NonNull PageHeaderBinding headerLayout, @NonNull ProgressBar loadingProgressbar,
      @NonNull AppCompatImageView logoImageview, @NonNull AppCompatTextView mightLikeLabelTextview,
      @NonNull NestedScrollView nestedscroolview, @NonNull AppCompatImageView otherOptionsImageview,
      @NonNull PlayerButton playerButton, @NonNull RecyclerView programListRecycleview,
      @NonNull AppCompatTextView programNameTextview, @NonNull AppCompatImageView thumbImageview,
      @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.addPlaylistImageview = addPlaylistImageview;
    this.allEpisodesButton = allEpisodesButton;
    this.blurLayerImageview = blurLayerImageview;
    this.container = container;
    this.dateProgramTextview = dateProgramTextview;
    this.descriptionTextview = descriptionTextview;
    this.downloadButton = downloadButton;
    this.gradientLayerImageview = gradientLayerImageview;
    this.headerLayout = headerLayout;
    this.loadingProgressbar = loadingProgressbar;
    this.logoImageview = logoImageview;
    this.mightLikeLabelTextview = mightLikeLabelTextview;
    this.nestedscroolview = nestedscroolview;
    this.otherOptionsImageview = otherOptionsImageview;
    this.playerButton = playerButton;
    this.programListRecycleview = programListRecycleview;
    this.programNameTextview = programNameTextview;
    this.thumbImageview = thumbImageview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent's layout params but attaches nothing; attachment is left to the
    // flag check below.
    View root = inflater.inflate(R.layout.fragment_audio_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends in bind, so a layout missing any required id throws here rather than
    // returning a partial object.
    return bind(root);
  }

  @NonNull
  public static FragmentAudioItemsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Assigning id before each lookup keeps the failing id available to the code after the
      // block.
      id = R.id.add_playlist_imageview;
      AppCompatImageView addPlaylistImageview = ViewBindings.findChildViewById(rootView, id);
      if (addPlaylistImageview == null) {
        break missingId;
      }

      id = R.id.all_episodes_button;
      AppCompatTextView allEpisodesButton = ViewBindings.findChildViewById(rootView, id);
      if (allEpisodesButton == null) {
        break missingId;
      }

      id = R.id.blur_layer_imageview;
      AppCompatImageView blurLayerImageview = ViewBindings.findChildViewById(rootView, id);
      if (blurLayerImageview == null) {
        break missingId;
      }

      id = R.id.container;
      // findChildViewById is generic, so the declared type is the cast target; a view with this id
      // but of another class throws ClassCastException instead of reaching the null check.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.date_program_textview;
      AppCompatTextView dateProgramTextview = ViewBindings.findChildViewById(rootView, id);
      if (dateProgramTextview == null) {
        break missingId;
      }

      id = R.id.description_textview;
      AppCompatTextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.download_button;
      DownloadButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.gradient_layer_imageview;
      AppCompatImageView gradientLayerImageview = ViewBindings.findChildViewById(rootView, id);
      if (gradientLayerImageview == null) {
        break missingId;
      }

      id = R.id.header_layout;
      // Kept as a plain View until it is known to exist, because PageHeaderBinding.bind takes the
      // view and must not receive null.
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // The nested binding is built immediately, before loading_progressbar is checked, so it is
      // created even when a later view turns out to be missing.
      PageHeaderBinding binding_headerLayout = PageHeaderBinding.bind(headerLayout);

      id = R.id.loading_progressbar;
      ProgressBar loadingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressbar == null) {
        break missingId;
      }

      id = R.id.logo_imageview;
      AppCompatImageView logoImageview = ViewBindings.findChildViewById(rootView, id);
      if (logoImageview == null) {
        break missingId;
      }

      id = R.id.might_like_label_textview;
      AppCompatTextView mightLikeLabelTextview = ViewBindings.findChildViewById(rootView, id);
      if (mightLikeLabelTextview == null) {
        break missingId;
      }

      id = R.id.nestedscroolview;
      // The field and id keep the spelling nestedscroolview; renaming one without the other breaks
      // this lookup.
      NestedScrollView nestedscroolview = ViewBindings.findChildViewById(rootView, id);
      if (nestedscroolview == null) {
        break missingId;
      }

      id = R.id.other_options_imageview;
      AppCompatImageView otherOptionsImageview = ViewBindings.findChildViewById(rootView, id);
      if (otherOptionsImageview == null) {
        break missingId;
      }

      id = R.id.player_button;
      PlayerButton playerButton = ViewBindings.findChildViewById(rootView, id);
      if (playerButton == null) {
        break missingId;
      }

      id = R.id.program_list_recycleview;
      RecyclerView programListRecycleview = ViewBindings.findChildViewById(rootView, id);
      if (programListRecycleview == null) {
        break missingId;
      }

      id = R.id.program_name_textview;
      AppCompatTextView programNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (programNameTextview == null) {
        break missingId;
      }

      id = R.id.thumb_imageview;
      AppCompatImageView thumbImageview = ViewBindings.findChildViewById(rootView, id);
      if (thumbImageview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      // Last check; passing it means all eighteen children were found.
      AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several neighbours share a type,
      // such as the AppCompatImageView fields, so a swap would compile but bind the wrong views.
      return new FragmentAudioItemsBinding((ConstraintLayout) rootView, addPlaylistImageview,
          allEpisodesButton, blurLayerImageview, container, dateProgramTextview,
          descriptionTextview, downloadButton, gradientLayerImageview, binding_headerLayout,
          loadingProgressbar, logoImageview, mightLikeLabelTextview, nestedscroolview,
          otherOptionsImageview, playerButton, programListRecycleview, programNameTextview,
          thumbImageview, titleTextview);
    }
    // For example, if only thumb_imageview is absent, every earlier lookup succeeds, id holds
    // R.id.thumb_imageview, and the message ends in id/thumb_imageview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
