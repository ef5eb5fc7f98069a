/*
 * Binds each entry of a playlist's item list to a row that shows its name, duration, artwork and
 * gradient, plus a play button and an options button. Taps are forwarded to the owning
 * PlaylistDetailFragment, which either toggles playback or starts the tapped item. The fragment
 * reports the playing item's uname through updatePlaying. That rebinds every row, so the matching
 * row gets the highlight, the pause icon and matching accessibility text from Singleton's playback
 * state.
 */
package it.dorviza.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import it.dorviza.R;
import it.dorviza.Singleton;
import it.dorviza.fragment.PlaylistDetailFragment;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.util.ChannelUtilImpl;
import it.dorviza.util.GraphicUtils;

import pl.droidsonroids.gif.GifImageView;

/**
 * Rows are rebuilt from the shared PojoPlaylist on every bind, so changes to its item list show
 * only after a notify call.
 */
public class PlaylistAODAdapter extends RecyclerView.Adapter<PlaylistAODAdapter.ViewHolder> {
    private final Context c;
    /**
     * Receives the row callbacks (togglePlay, setPlaylistPlaying, openTooltipAOD). Only the
     * three-argument constructor sets it.
     */
    private PlaylistDetailFragment playlistDetailFragment;
    private PojoPlaylist mDataset;
    /**
     * Uname of the item the fragment reports as current. It is compared case-insensitively with
     * each item's uname to pick the highlighted row.
     */
    private String idPlaying = "";

    // Provide a suitable constructor (depends on the kind of dataset)
    public PlaylistAODAdapter(PojoPlaylist myDataset, Context c) {
        mDataset = myDataset;
        this.c = c;
    }

    public PlaylistAODAdapter(PojoPlaylist myDataset, Context c, PlaylistDetailFragment frag) {
        mDataset = myDataset;
        this.c = c;
        this.playlistDetailFragment = frag;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v =
                inflater.inflate(R.layout.guida_recycler_view_row_aod, parent, false);
        ViewHolder vh = new ViewHolder(v);

        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.programText.setText(mDataset.getPlaylistItem().get(position).getName());
        // Passing a null typeface with BOLD applies the bold style to the default family.
        holder.programText.setTypeface(null, Typeface.BOLD);

        // Items without audio get an empty duration. Clearing the text matters because a recycled
        // row may still show an earlier item's duration.
        if(mDataset.getPlaylistItem().get(position).getAudio()!=null){
            holder.timeText.setText(mDataset.getPlaylistItem().get(position).getAudio().getDuration());
        }else{
            holder.timeText.setText("");
        }

                // The listener captures the bind-time position. That position stays valid because
                // updatePlaying and later data changes rebind all rows.
                holder.play_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Singleton.isPlaying() is read before the fragment is told to act, so the
                        // description set here comes from the state as it was at the tap.
                        if (Singleton.isPlaying()) {
                            holder.play_button.setContentDescription(c.getResources().getString(R.string.in_pausa) + " " + mDataset.getPlaylistItem().get(position).getName() + " " + c.getResources().getString(R.string.delle) + " " + holder.timeText.getText().toString() + " " + ChannelUtilImpl.getDataForVoiceOver(mDataset.getPlaylistItem().get(position).getDatePublished()));
                        } else {
                            holder.play_button.setContentDescription(c.getResources().getString(R.string.in_riproduzione) + " " + mDataset.getPlaylistItem().get(position).getName() + " " + c.getResources().getString(R.string.delle) + " " + holder.timeText.getText().toString() + " " + ChannelUtilImpl.getDataForVoiceOver(mDataset.getPlaylistItem().get(position).getDatePublished()));
                        }
                        // Tapping the row that is already current only toggles playback. Any other
                        // row asks the fragment to start playing that position.
                        if (mDataset.getPlaylistItem().get(position).getUname().equalsIgnoreCase(idPlaying)) {
                            playlistDetailFragment.togglePlay();
                        } else {
                            playlistDetailFragment.setPlaylistPlaying(position);
                        }
                    }
                });

        holder.options.setImageResource(R.drawable.ic_more_gray);
        holder.options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playlistDetailFragment.openTooltipAOD(mDataset.getPlaylistItem().get(position));
            }
        });

        // The playing state is rebuilt on every bind because recycled views keep the icon,
        // background and description of the last item shown in them.
        if (mDataset.getPlaylistItem().get(position).getUname().equalsIgnoreCase(idPlaying)) {
            if (Singleton.isPlaying()) {
                holder.play_button.setImageDrawable(Singleton.getPauseDrawable(c));
                // The descriptions read timeText, so the duration must be set above before these
                // strings are built.
                holder.play_button.setContentDescription(c.getResources().getString(R.string.in_riproduzione) + " " + mDataset.getPlaylistItem().get(position).getName() + " " + c.getResources().getString(R.string.delle) + " " + holder.timeText.getText().toString() + " " + ChannelUtilImpl.getDataForVoiceOver(mDataset.getPlaylistItem().get(position).getDatePublished()));
            } else {
                holder.play_button.setImageResource(R.drawable.ico_play_no_circle);
                holder.play_button.setContentDescription(c.getResources().getString(R.string.in_pausa) + " " + mDataset.getPlaylistItem().get(position).getName() + " " + c.getResources().getString(R.string.delle) + " " + holder.timeText.getText().toString() + " " + ChannelUtilImpl.getDataForVoiceOver(mDataset.getPlaylistItem().get(position).getDatePublished()));
            }
            // Fixed highlight color for the current row. Other rows clear the background so a
            // recycled view loses it.
            holder.mLinearLayout.setBackgroundColor(Color.parseColor("#32969696"));
        } else {
            holder.play_button.setImageResource(R.drawable.ico_play_no_circle);
            holder.play_button.setContentDescription(c.getResources().getString(R.string.in_pausa) + " " + mDataset.getPlaylistItem().get(position).getName() + " " + c.getResources().getString(R.string.delle) + " " + holder.timeText.getText().toString() + " " + ChannelUtilImpl.getDataForVoiceOver(mDataset.getPlaylistItem().get(position).getDatePublished()));
            holder.mLinearLayout.setBackground(null);
        }

        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The context is cast to Activity, so the adapter must be built with an Activity context
        // or this throws ClassCastException.
        GraphicUtils.loadImage((Activity) c, mDataset.getPlaylistItem().get(position).getImages(), mDataset.getPlaylistItem().get(position).getIsPartOf(), holder.image);
        GraphicUtils.loadGradient(mDataset.getPlaylistItem().get(position).getChannel(), holder.gradient);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // With no dataset the list shows zero rows instead of failing.
        if (mDataset != null)
            return mDataset.getPlaylistItem().size();
        else return 0;
    }

    /**
     * Stores the current uname and rebinds the whole list, so both the row losing the highlight
     * and the row gaining it are refreshed.
     */
    public void updatePlaying(String idPlaying) {
        this.idPlaying = idPlaying;
        notifyDataSetChanged();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the row's root view; the highlight background and the row click listener are set
         * on it.
         */
        View mLinearLayout;
        private TextView programText;
        private TextView timeText;
        private TextView isPartOfText;
        private AppCompatImageView image;
        private AppCompatImageView gradient;
        private GifImageView play_button;
        private AppCompatImageButton options;

        /**
         * Looks each child view up once, so binding does not search the view tree again.
         */
        ViewHolder(View v) {
            super(v);
            mLinearLayout = v;
            programText = (TextView) mLinearLayout
                    .findViewById(R.id.title_program);
            timeText = (TextView) mLinearLayout
                    .findViewById(R.id.description);
            isPartOfText = (TextView) mLinearLayout
                    .findViewById(R.id.time_program);
            image = (AppCompatImageView) mLinearLayout
                    .findViewById(R.id.logo_plainsesto);
            gradient = (AppCompatImageView) mLinearLayout
                    .findViewById(R.id.gradient_palinsesto);
            play_button = (GifImageView) mLinearLayout.findViewById(R.id.play_button);
            options = (AppCompatImageButton) mLinearLayout.findViewById(R.id.options);
        }

        /**
         * Attaches a click listener to the whole row, not to the play or options buttons.
         */
        public void setOnclick(View.OnClickListener onclick) {
            mLinearLayout.setOnClickListener(onclick);
        }
    }
}
