/*
 * Shows a playlist of on-demand audio items as RecyclerView rows, each with title, duration,
 * cover, channel gradient, play button and options button. The adapter keeps two pieces of shared
 * state: idPlaying, the uname of the current item, and loading. onBindViewHolder compares each
 * item's uname case-insensitively with idPlaying to pick the row highlight and the play, pause or
 * spinner state. Play and options taps are passed to the PlayerOverviewFragment given to the
 * three-argument constructor. updatePlaying and setLoadingState change the shared state and rebind
 * every row through notifyDataSetChanged.
 */
package it.dorviza.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import it.dorviza.R;
import it.dorviza.Singleton;
import it.dorviza.fragment.PlayerOverviewFragment;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.rest.model.response.ResponseLanciDetailAOD;
import it.dorviza.util.ChannelUtilImpl;
import it.dorviza.util.GlideApp;
import it.dorviza.util.GraphicUtils;

import pl.droidsonroids.gif.GifImageView;

public class PlayerOverviewAODAdapter extends RecyclerView.Adapter<PlayerOverviewAODAdapter.ViewHolder> {
    /**
     * Holds the uname of the item treated as current. Each bound item's uname is compared with it,
     * ignoring case. It is set at construction from the current on-demand playlist and later by
     * updatePlaying.
     */
    private String idPlaying = "";
    private PojoPlaylist mDataset;
    private final Context context;
    private PlayerOverviewFragment playerOverviewFragment;
    /**
     * When true, the current row shows the progress bar in place of the play button. Only
     * setLoadingState changes it.
     */
    private boolean loading;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Root view of the row. It gets the current-item background highlight.
         */
        View mLinearLayout;
        private TextView programText;
        private TextView timeText;
        private AppCompatImageView image;
        private AppCompatImageView gradient;
        private GifImageView play_button;
        private AppCompatImageButton options;
        private ProgressBar playerOverviewStreamingLoading;

        /**
         * Looks up every child view once, so each rebind of a recycled holder reuses these
         * references.
         */
        ViewHolder(View v) {
            super(v);
            mLinearLayout = v;
            programText = mLinearLayout.findViewById(R.id.title_program);
            timeText = mLinearLayout.findViewById(R.id.time_program);
            image = mLinearLayout.findViewById(R.id.logo_plainsesto);
            gradient = mLinearLayout.findViewById(R.id.gradient);
            play_button = mLinearLayout.findViewById(R.id.play_button);
            options = mLinearLayout.findViewById(R.id.options);
            playerOverviewStreamingLoading = mLinearLayout.findViewById(R.id.player_overview_streaming_loading);
        }

        public void setOnclick(View.OnClickListener onClick) {
            mLinearLayout.setOnClickListener(onClick);
        }

    }

    public PlayerOverviewAODAdapter(PojoPlaylist myDataset, Context context) {
        mDataset = myDataset;
        this.context = context;
        // Any exception thrown while reading the playing playlist's uname is printed and
        // swallowed, which leaves idPlaying at its initial value.
        try {
            idPlaying = ChannelUtilImpl.getCurrentPlayingAODPlaylist().getUname();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the other constructor, but also stores the fragment that receives play and options
     * taps.
     */
    public PlayerOverviewAODAdapter(PojoPlaylist myDataset, Context context, PlayerOverviewFragment playerOverviewFragment) {
        mDataset = myDataset;
        this.context = context;
        this.playerOverviewFragment = playerOverviewFragment;
        try {
            idPlaying = ChannelUtilImpl.getCurrentPlayingAODPlaylist().getUname();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public PlayerOverviewAODAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                  int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = inflater.inflate(R.layout.player_overview_recycler_view_row, parent, false);

        return new PlayerOverviewAODAdapter.ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.programText.setText(mDataset.getPlaylistItem().get(position).getName());
        holder.programText.setTextColor(Color.parseColor("#333538"));
        holder.timeText.setTextColor(Color.parseColor("#333538"));
        // An item without audio gets a blank duration. This matters because the content
        // descriptions below read timeText back.
        ResponseLanciDetailAOD.Audio audio = mDataset.getPlaylistItem().get(position).getAudio();
        if (audio != null) {
            holder.timeText.setText(audio.getDuration());
        } else {
            holder.timeText.setText("");
        }

        // handler play/pause
        holder.play_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read with getAdapterPosition at tap time rather than from the
                // bound position. If YouRadio1 is off and the tapped item's uname is null or
                // differs from idPlaying, that item is loaded through setPlayerCarouselAOD;
                // otherwise playback is toggled. Example: idPlaying "abc" and a tapped uname "ABC"
                // match, so togglePlay runs.
                if (!Singleton.getInstance().isYouRadio1() &&
                        (mDataset.getPlaylistItem().get(holder.getAdapterPosition()).getUname() == null ||
                                !mDataset.getPlaylistItem().get(holder.getAdapterPosition()).getUname().equalsIgnoreCase(idPlaying))) {
                    playerOverviewFragment.setPlayerCarouselAOD(holder.getAdapterPosition());
                } else {
                    playerOverviewFragment.togglePlay();
                }
            }
        });

        // handler tooltip
        holder.options.setImageResource(R.drawable.ic_more_gray);
        holder.options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the fragment's tooltip for the item at the holder's current position.
                playerOverviewFragment.openTooltipAOD(mDataset.getPlaylistItem().get(holder.getAdapterPosition()));
            }
        });

        // This is the current row. Singleton.isPlaying and loading together choose one of four
        // states: spinner while playing, pause icon while playing, spinner while paused, or play
        // icon while paused.
        if (mDataset.getPlaylistItem().get(position).getUname() != null
                && mDataset.getPlaylistItem().get(position).getUname().equalsIgnoreCase(idPlaying)) {

            if (Singleton.isPlaying()) {
                if (loading) {
                    holder.play_button.setVisibility(View.INVISIBLE);
                    holder.play_button.setImageResource(R.drawable.ico_play_no_circle);
                    holder.playerOverviewStreamingLoading.setVisibility(View.VISIBLE);
                } else {
                    holder.playerOverviewStreamingLoading.setVisibility(View.INVISIBLE);
                    holder.play_button.setVisibility(View.VISIBLE);
                    holder.play_button.setImageDrawable(Singleton.getPauseDrawable(context));
                    // Spoken description built from the playing status, the item name, the joining
                    // string, the duration already put in timeText, and the publish date formatted
                    // for voice-over.
                    holder.play_button.setContentDescription(context.getResources().getString(R.string.in_riproduzione) + " " + mDataset.getPlaylistItem().get(position).getName() + " " + context.getResources().getString(R.string.delle) + " " + holder.timeText.getText().toString() + " " +
                            ChannelUtilImpl.getDataForVoiceOver(mDataset.getPlaylistItem().get(position).getDatePublished()));
                }

            } else {
                if (loading) {
                    holder.play_button.setVisibility(View.INVISIBLE);
                    holder.play_button.setImageDrawable(Singleton.getPauseDrawable(context));
                    holder.playerOverviewStreamingLoading.setVisibility(View.VISIBLE);
                } else {
                    holder.play_button.setVisibility(View.VISIBLE);
                    holder.playerOverviewStreamingLoading.setVisibility(View.INVISIBLE);
                    holder.play_button.setImageResource(R.drawable.ico_play_no_circle);
                    holder.play_button.setContentDescription(context.getResources().getString(R.string.in_pausa) + " " + mDataset.getPlaylistItem().get(position).getName() + " " + context.getResources().getString(R.string.delle) + " " + holder.timeText.getText().toString() + " " +
                            ChannelUtilImpl.getDataForVoiceOver(mDataset.getPlaylistItem().get(position).getDatePublished()));
                }

            }
            // The colour string carries an alpha byte, so the highlight is a translucent gray over
            // the row.
            holder.mLinearLayout.setBackgroundColor(Color.parseColor("#32969696"));
        } else {
            // Holders are recycled, so a non-current row must reset the icon, spinner, visibility
            // and background. Otherwise it could keep the state of the row it last showed.
            holder.play_button.setImageResource(R.drawable.ico_play_no_circle);
            holder.playerOverviewStreamingLoading.setVisibility(View.INVISIBLE);
            holder.play_button.setVisibility(View.VISIBLE);
            // This description has no publish date, unlike the one on the current row.
            holder.play_button.setContentDescription(context.getResources().getString(R.string.in_pausa) + " " + mDataset.getPlaylistItem().get(position).getName() + " " + context.getResources().getString(R.string.delle) + " " + holder.timeText.getText().toString());
            // Clears any highlight left from a previous binding of this holder.
            holder.mLinearLayout.setBackground(null);
        }

        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // YOURADIO5 and YOURADIO10 playlists show a fixed cover drawable set as the Glide
        // placeholder, and their options button is disabled.
        if (mDataset.getType() == PojoPlaylist.YOURADIO5) {
            holder.options.setEnabled(false);
            GlideApp.with(context).load("").placeholder(R.drawable.cover5youradio).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.image);
        } else if(mDataset.getType() == PojoPlaylist.YOURADIO10) {
            holder.options.setEnabled(false);
            GlideApp.with(context).load("").placeholder(R.drawable.cover10youradio).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.image);
        } else {
            // Options must be re-enabled here because a recycled holder may come from a YOURADIO
            // row. The cast requires the adapter's context to be an Activity.
            holder.options.setEnabled(true);
            GraphicUtils.loadImage((Activity) context, mDataset.getPlaylistItem().get(position).getImages(), mDataset.getPlaylistItem().get(position).getIsPartOf(), holder.image);
        }
        // The gradient is chosen from the item's channel on every bind, whatever the playlist
        // type.
        GraphicUtils.loadGradient(mDataset.getPlaylistItem().get(position).getChannel(), holder.gradient);
    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null dataset or a null item list counts as zero rows.
        if (mDataset != null && mDataset.getPlaylistItem() != null) {
            return mDataset.getPlaylistItem().size();
        }
        return 0;
    }

    /**
     * For YOURADIO10 and YOURADIO5 playlists the given id is replaced by "10" or "5". Only items
     * with that uname then count as current. Example: updatePlaying("xyz") on a YOURADIO5 playlist
     * stores "5".
     */
    public void updatePlaying(String id) {
        if (mDataset != null) {
            if (mDataset.getType() == PojoPlaylist.YOURADIO10) {
                id = "10";
            } else if (mDataset.getType() == PojoPlaylist.YOURADIO5) {
                id = "5";
            }
        }
        idPlaying = id;
        notifyDataSetChanged();
    }

    /**
     * Reuses updatePlaying with the stored id just to rebind all rows. For YOURADIO playlists it
     * reapplies the same fixed id.
     */
    public void setLoadingState(boolean loading) {
        this.loading = loading;
        updatePlaying(idPlaying);
    }

    public void removeAllItems() {
        // Replaces the dataset with a fresh PojoPlaylist instead of null. getItemCount returns 0
        // if that object's item list is null.
        this.mDataset = new PojoPlaylist();
        notifyDataSetChanged();
    }
}
