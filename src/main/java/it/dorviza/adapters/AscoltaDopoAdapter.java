/*
 * Lists saved items in a RecyclerView of swipeable rows. Each row is built by wrapping the entry's
 * dlData in a PojoPlaylistItem to fill the channel, title, duration, cover and gradient. Tapping
 * play stores the item in Singleton as a non-live playlist and asks MainActivity to open the
 * player. A swipe-row action hands the entry to the fragment's deleteSalvati, and the adapter
 * never changes the list itself.
 */
package it.dorviza.adapters;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import it.ericsson.swipelayout.SwipeLayout;
import it.dorviza.R;
import it.dorviza.Singleton;
import it.dorviza.activity.MainActivity;
import it.dorviza.fragment.AscoltaDopoFragment;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.rest.model.response.ResponseLanciDetailAOD;
import it.dorviza.rest.model.response.ResponseSeguitiSalvati;
import it.dorviza.util.AppUtils;
import it.dorviza.util.GraphicUtils;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class AscoltaDopoAdapter extends RecyclerView.Adapter<AscoltaDopoAdapter.ViewHolder> implements Serializable {
    private static final String TAG = "AscoltaDopoAdapter";

    private static final String resolutionPath = "/resizegd/[RESOLUTION]/dl/";
    private AscoltaDopoFragment mFragment;
    private List<ResponseSeguitiSalvati.Salvati> dataset;

    public AscoltaDopoAdapter(AscoltaDopoFragment fragment, List<ResponseSeguitiSalvati.Salvati> dataset) {
        this.mFragment = fragment;
        this.dataset = dataset;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ascolta_dopo_recycler_view_row, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int relPosition) {
        ((SwipeLayout) holder.itemView).setItemState(2, false);
        // Binding uses the index passed in by the RecyclerView.
        final int absPosition = relPosition;

        // A null entity or a null dlData skips the block below and shows the "not valid" row
        // instead.
        final ResponseSeguitiSalvati.Salvati entity = dataset.get(absPosition);
        if (entity != null) {
            final ResponseLanciDetailAOD lancio = entity.getDlData();
            if (lancio != null) {
                final PojoPlaylist.PojoPlaylistItem playlistItem = new PojoPlaylist.PojoPlaylistItem(lancio);

                if (playlistItem.getChannel() != null) {
                    holder.mChannelText.setText(playlistItem.getChannel());
                }
                if (playlistItem.getName() != null) {
                    holder.mTitleText.setText(playlistItem.getName());
                }
                if (playlistItem.getDescription() != null) {
                    holder.mTimeText.setText(playlistItem.getDescription());
                }
                holder.mTitleText.setTypeface(null, Typeface.BOLD);
                // When audio is present its duration replaces the description that was just
                // written to the same TextView.
                if (playlistItem.getAudio() != null) {
                    holder.mTimeText.setText(playlistItem.getAudio().getDuration());
                }
                GraphicUtils.loadImage(mFragment.getActivity(), playlistItem.getImages(), playlistItem.getIsPartOf(), holder.mCoverImg);
                GraphicUtils.loadGradient(playlistItem.getChannel(), holder.mGradient);

                holder.mPlayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap does nothing unless the host is MainActivity and checkAodAudio
                        // accepts the item.
                        if (mFragment.getActivity() instanceof MainActivity && AppUtils.checkAodAudio(mFragment.getActivity(), playlistItem)) {
                            //cdb analitycs
                            Singleton.setSelectedInfoProgram(entity.getUname(), "AODMODE");

                            // The player state is switched to on-demand and given a one-item
                            // playlist built from this row.
                            Singleton.getInstance().setLive(false);
                            Singleton.getInstance().setResponseLanciDetailAOD(new PojoPlaylist(playlistItem));

                            // The Intent only serves to build a Bundle carrying the play flag, and
                            // openPlayer receives just its extras.
                            Intent intent = new Intent();
                            intent.putExtra("it.dorviza.ACTION.PLAY", true);
                            ((MainActivity) mFragment.getActivity()).openPlayer(intent.getExtras());
                        }
                    }
                });

                holder.mPlayButton.setContentDescription(holder.mChannelText.getText().toString()+holder.mTitleText.getText().toString());
                // Returning here keeps the fallback below from overwriting a valid row.
                return;
            }
        }

        // Clearing the texts and the click listener stops a recycled row from showing or playing
        // an earlier entry.
        holder.mChannelText.setText("");
        holder.mTitleText.setText(mFragment.getString(R.string.not_valid));
        holder.mTitleText.setTypeface(null, Typeface.BOLD);
        holder.mTimeText.setText("");
        holder.mPlayButton.setOnClickListener(null);
        holder.mPlayButton.setContentDescription(holder.mChannelText.getText().toString()+holder.mTitleText.getText().toString());
    }

    @Override
    public int getItemCount() {
        return dataset.size();
    }

    /**
     * Free space in the data partition, in whole MiB. For example, 2,000,000 available blocks of
     * 4096 bytes is 8,192,000,000 bytes, and 8,192,000,000 / 1,048,576 = 7812 after integer
     * division. The long getters are used from API 18, and the int ones below that.
     */
    private long getAvailableInternalMemorySizeMb() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize;
        long availableBlocks;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        }
        return availableBlocks * blockSize / (1024 * 1024);
    }


    /**
     * Only forwards to the fragment, and does nothing if either the entry or the fragment is null.
     * Removing the row from dataset and refreshing are left to the fragment.
     */
    public void delete(ResponseSeguitiSalvati.Salvati content) {
        if (content != null && mFragment != null)
            mFragment.deleteSalvati(content);
    }

    /**
     * Each holder caches its row's views and registers itself as the SwipeLayout's swipe-item
     * listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements SwipeLayout.OnSwipeItemClickListener {
        View mLayout;
        private TextView mChannelText;
        private TextView mTitleText;
        private TextView mTimeText;
        private AppCompatImageView mCoverImg;
        private AppCompatImageView mGradient;
        private AppCompatImageView mPlayButton;

        ViewHolder(View v) {
            super(v);
            mLayout = v;
            mChannelText = v.findViewById(R.id.channel_program);
            mTitleText = mLayout.findViewById(R.id.title_program);
            mTimeText = mLayout.findViewById(R.id.time_program);
            mCoverImg = mLayout.findViewById(R.id.logo_plainsesto);
            mGradient = mLayout.findViewById(R.id.gradient_palinsesto);
            mPlayButton = mLayout.findViewById(R.id.play_button);

            ((SwipeLayout) itemView).setOnSwipeItemClickListener(this);
        }

        public void setOnclick(View.OnClickListener onclick) {
            mLayout.setOnClickListener(onclick);
        }

        @Override
        public void onSwipeItemClick(boolean isLeft, int position) {
            // The holder's current adapter position is used instead of the position argument. The
            // checks reject NO_POSITION (-1) and indices past the end. isLeft is not read, so
            // either swipe item deletes the entry.
            int adaptedPos = getAdapterPosition();
            if (adaptedPos >= 0 && dataset != null && dataset.size() > adaptedPos)
                delete(dataset.get(adaptedPos));
        }
    }
}
