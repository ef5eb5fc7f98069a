/*
 * Shows one RecyclerView row per live channel. Each channel is paired by name with its entry in
 * the ResponseOraInOnda list to show the current item and open its tooltip. A tap on the row or
 * its play button goes to play. That either toggles playback of the already selected live station
 * or stores the new station in Singleton and starts PlaybackService with its stream.
 * updateOraInOnda supplies a per-position progress list. A row shows it as a bar, tinted with the
 * channel's colour, only when that list has an entry at the row's index.
 */
package it.dorviza.adapters;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import it.dorviza.R;
import it.dorviza.Singleton;
import it.dorviza.activity.MainActivity;
import it.dorviza.fragment.OraInOndaListFragment;
import it.dorviza.model.OnAir;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.ResponseOraInOnda;
import it.dorviza.service.PlaybackService;
import it.dorviza.util.ChannelUtilImpl;
import it.dorviza.util.GraphicUtils;

import java.util.List;

public class OraInOndaListAdapter extends RecyclerView.Adapter<OraInOndaListAdapter.ViewHolder> {

    /**
     * Source of the rows. play and the tint also read Singleton's channel details at the same
     * position, so both lists must share one order.
     */
    private List<ResponseChannelsDetails.Dirette> mDataset;
    private List<ResponseOraInOnda.Dirette> mDatasetOraInOnda;
    private MainActivity mainActivity;
    /**
     * Null until updateOraInOnda runs. It is indexed by row position, not matched by channel.
     */
    private List<OnAir> pathIdOnAir;
    private final OraInOndaListFragment fragment;

    public OraInOndaListAdapter(List<ResponseChannelsDetails.Dirette> myDataset, List<ResponseOraInOnda.Dirette> myDatasetOraInOnda, MainActivity mainActivity, OraInOndaListFragment fragment) {
        mDataset = myDataset;
        this.mDatasetOraInOnda = myDatasetOraInOnda;
        this.mainActivity = mainActivity;
        this.fragment = fragment;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_orainonda, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Holders are recycled, so each row is reset to defaults first. Without clearing the
        // listener, a row with no match would keep the previous row's tooltip click.
        holder.textViewChannel.setText(mDataset.get(position).getChannel());
        holder.textViewNext.setText(mainActivity.getString(R.string.label_direttalive));
        holder.options.setOnClickListener(null);
        holder.logo_plainsesto.setImageResource(R.drawable.placeholder);

        // Searches by channel name, ignoring case, and stops at the first match. A channel with no
        // match keeps the defaults set above.
        for (final ResponseOraInOnda.Dirette dirette : mDatasetOraInOnda) {
            if (dirette.getChannel().equalsIgnoreCase(mDataset.get(position).getChannel())) {
                final ResponseOraInOnda.Item item = dirette.getCurrentItem();
                if (item != null) {
                    // Stamps the channel name on the item before the tooltip can receive it.
                    item.setCanale(dirette.getChannel());
                    holder.options.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fragment.openTooltip(item);
                        }
                    });

                    GraphicUtils.loadImage(mainActivity, item.getImages(), item.getIsPartOf(), holder.logo_plainsesto);
                    holder.textViewNext.setText(item.getName());
                } else {
                    holder.logo_plainsesto.setImageResource(R.drawable.placeholder);
                    holder.textViewNext.setText("");
                }
                break;
            }
        }

        GraphicUtils.loadGradient(mDataset.get(position).getChannel(), holder.gradient_palinsesto);
        // The row and the play button share one action; position is the value captured at bind
        // time.
        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.progressBar.setVisibility(View.VISIBLE);
                play(position, holder.progressBar);
            }
        });

        holder.play_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.progressBar.setVisibility(View.VISIBLE);
                play(position, holder.progressBar);
            }
        });

        // Shown only when the list has an entry at this position. With 5 channels and a list of 3,
        // rows 3 and 4 hide the bar.
        if (pathIdOnAir != null && !pathIdOnAir.isEmpty() && position >= 0 && position < pathIdOnAir.size()) {

            holder.progressBarCarosel.setProgress(0);
            try {
                // Uses the second gradient colour of the channel at this position. A missing or
                // short colour list, or an unparsable hex value, throws and is caught. The tint is
                // then left as it was, and the progress is still set below.
                ResponseChannelsDetails.GradientColor color = Singleton.getInstance().getResponseChannelsDetails().getDirette().get(position).getGradientColor().get(1);
                // Tint lists need API 21; older versions colour the progress drawable with a
                // colour filter instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.progressBarCarosel.setProgressTintList(ColorStateList.valueOf(Color.parseColor(color.getHex())));
                    holder.progressBarCarosel.setProgressBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(fragment.getContext(), R.color.colorTransparent)));
                } else  {
                    holder.progressBarCarosel.getProgressDrawable().setColorFilter(Color.parseColor(color.getHex()), PorterDuff.Mode.SRC_IN);
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
            holder.progressBarCarosel.setProgress(pathIdOnAir.get(position).getProgress());
            holder.progressBarCarosel.setVisibility(View.VISIBLE);
        } else {
            holder.progressBarCarosel.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the progress list by reference and rebinds every row.
     */
    public void updateOraInOnda(List<OnAir> list) {
        pathIdOnAir = list;
        notifyDataSetChanged();
    }


    private void play(int position, final ProgressBar progressBar) {
        // Tapping the selected live station again while no on-demand item is selected toggles
        // playback instead of restarting it. While an ad is playing, nothing is sent and the
        // spinner stays as shown.
        if (Singleton.getSelectedRadioStation() == position && !ChannelUtilImpl.isAodSelected()) {
            if (!PlaybackService.isADVPlaying()) {
                Intent startPlay = new Intent(mainActivity, PlaybackService.class);
                startPlay.setAction("it.dorviza.ACTION.PLAY_TOGGLE");
                mainActivity.startService(startPlay);
                mainActivity.updateSticky(false);
                // The spinner hides after a fixed 100 ms, not when playback starts. new Handler()
                // binds to the calling thread's looper, here the UI thread of the click.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                }, 100);
            }
        } else {
            // The selection is stored first, then diretteModel is read back by that index. The
            // channel details must therefore be in the same order as mDataset.
            Singleton.getInstance().setSelectedRadioStation(position);
            Singleton.getInstance().setSelectedRadioChannel(mDataset.get(position).getChannel());
            Singleton.setSelectedInfoProgram("", "DIRETTAMODE");
            Singleton.getInstance().setLive(true);
            ResponseChannelsDetails.Dirette diretteModel = Singleton.getInstance().getResponseChannelsDetails().getDirette().get(Singleton.getSelectedRadioStation());
            Intent startPlay = new Intent(mainActivity, PlaybackService.class);
            startPlay.putExtra("it.dorviza.URL", diretteModel.getAudio().getContentUrl());
            startPlay.putExtra("it.dorviza.NAME", diretteModel.getChannel());
            // Like the tint in onBindViewHolder, this read is guarded. A channel with fewer than
            // two gradient colours sends no colour.
            if (diretteModel.getGradientColor() != null && diretteModel.getGradientColor().size() > 1) {
                startPlay.putExtra("it.dorviza.COLOR", diretteModel.getGradientColor().get(1).getHex());
            }
            startPlay.setAction("it.dorviza.ACTION.PLAY");
            // A seek-bar reset is requested on each switch to a new station, not on toggles.
            startPlay.putExtra("it.dorviza.ACTION.RESETSEEKBAR", true);

            mainActivity.startService(startPlay);
            mainActivity.updateSticky(false);
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                }
            }, 100);

        }
    }

    @Override
    public int getItemCount() {
        // Row count follows mDataset only; the ResponseOraInOnda list may be longer or shorter.
        return mDataset.size();
    }

    /**
     * Each view is looked up once per holder. The root view is also the row's click target through
     * setOnclick.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewNext;
        ProgressBar progressBarCarosel;

        View mLinearLayout;
        private TextView textViewChannel;
        private AppCompatImageView gradient_palinsesto;
        private AppCompatImageView logo_plainsesto;
        private AppCompatImageView play_button;
        private AppCompatImageButton options;
        private ProgressBar progressBar;

        ViewHolder(View v) {
            super(v);
            mLinearLayout = v;
            progressBarCarosel = v.findViewById(R.id.progressBarCarosel);
            textViewNext = mLinearLayout.findViewById(R.id.textViewNext);
            textViewChannel = mLinearLayout.findViewById(R.id.textViewChannel);
            gradient_palinsesto = mLinearLayout.findViewById(R.id.gradient_palinsesto);
            logo_plainsesto = mLinearLayout.findViewById(R.id.logo_plainsesto);
            play_button = mLinearLayout.findViewById(R.id.play_button);
            options = mLinearLayout.findViewById(R.id.options);
            progressBar = mLinearLayout.findViewById(R.id.progress_bar);
        }

        public void setOnclick(View.OnClickListener onclick) {
            mLinearLayout.setOnClickListener(onclick);
        }

    }

}
