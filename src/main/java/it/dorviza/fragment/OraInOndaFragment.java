/*
 * Shows one live radio channel's on-air card: current program title, next program, progress
 * through the current program, current song and cover, tinted with the channel's gradient color.
 * The arguments supply a position into the Singleton's channel-details list and a channel name
 * that is matched against entries of the Singleton's on-air response. Each resume requests fresh
 * on-air data and redraws through updateProgram whether the request succeeds or fails, and while
 * resumed the fragment receives on-air updates and player status changes over EventBus. The play
 * button starts or resumes this channel through MainActivity's player; the more button blurs the
 * screen and then opens a tooltip for the current item.
 */
package it.dorviza.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.faradaj.blurbehind.BlurBehind;
import com.faradaj.blurbehind.OnBlurCompleteListener;

import it.ericsson.util.TimerUtils;
import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.Singleton;
import it.dorviza.activity.MainActivity;
import it.dorviza.activity.ToolTipBlurredActivity;
import it.dorviza.model.OraInOndaMessage;
import it.dorviza.model.PlayerEventMessage;
import it.dorviza.network.OperationResult;
import it.dorviza.network.ServiceManager;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.ResponseOraInOnda;
import it.dorviza.util.ChannelUtilImpl;
import it.dorviza.util.GraphicUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

public class OraInOndaFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "OraInOndaFragment";
    @BindView(R.id.titleProgram)
    public AppCompatTextView titleProgram;
    @BindView(R.id.textViewCurrentSong)
    public AppCompatTextView textViewCurrentSong;
    @BindView(R.id.progressBarCarosel)
    public ProgressBar progressBarCarosel;
    @BindView(R.id.caroselCoverImage)
    public AppCompatImageView caroselCoverImage;
    @BindView(R.id.caroselCoverGradient)
    public AppCompatImageView caroselCoverGradient;
    @BindView(R.id.relativeLayoutNext)
    public RelativeLayout relativeLayoutNext;
    @BindView(R.id.textNext)
    public AppCompatTextView textNext;
    @BindView(R.id.textNextLabel)
    public AppCompatTextView textNextLabel;
    @BindView(R.id.textTime)
    public AppCompatTextView textTime;
    @BindView(R.id.caroselPlayButton)
    public GifImageView caroselPlayButton;
    @BindView(R.id.caroselMoreButton)
    public AppCompatImageView caroselMoreButton;
    @BindView(R.id.image_relative_layout_ora_in_onda)
    RelativeLayout imageRelativeLayout;
    /**
     * Position of this channel in the Singleton's channel-details list; used for color and stream
     * lookup and compared with the selected radio station.
     */
    private int index;
    /**
     * Matched case-insensitively against on-air entries; it is "" when the argument is absent.
     */
    private String channel;
    private ArrayList<ResponseChannelsDetails.Dirette> channelList;
    private MainActivity mainActivity;
    /**
     * On-air entry for this channel from the latest redraw, or null when none matched; onClick
     * reads it.
     */
    private ResponseOraInOnda.Dirette canale;

    public OraInOndaFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ora_in_onda, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // A maximum of 100 lets the bar take the percentage that updateProgram computes.
        progressBarCarosel.setMax(100);
        progressBarCarosel.setProgress(0);
        caroselMoreButton.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        mainActivity = (MainActivity) getActivity();
        index = args.getInt(Constant.KEY_INDEX, 0);
        channel = args.getString(Constant.KEY_CHANNEL, "");
        // The tint is the second gradient entry (index 1) of the channel at index, so that channel
        // needs at least two gradient colors.
        int color = Color.parseColor(Singleton.getInstance().getResponseChannelsDetails().getDirette().get(index).getGradientColor().get(1).getHex());
        textNextLabel.setTextColor(color);
        // mutate gives this view its own drawable state, so setColor does not recolor other users
        // of bkg_rect.
        GradientDrawable bgRelative = (GradientDrawable) ContextCompat.getDrawable(
                getContext(), R.drawable.bkg_rect).mutate();
        bgRelative.setColor(color);
        textTime.setBackgroundDrawable(bgRelative);
        progressBarCarosel.getProgressDrawable().setColorFilter(
                color, PorterDuff.Mode.SRC_IN);
        channelList = Singleton.getInstance().getResponseChannelsDetails().getDirette();
        if (channelList != null) {
            String backgroundURL = channelList.get(index).getChannel();
            // The gradient is applied only when the channel name at index is non-empty; the play
            // listener is attached whenever the list exists.
            if (backgroundURL != null && !TextUtils.isEmpty(backgroundURL)) {
                GraphicUtils.setGradient(channelList.get(index), caroselCoverGradient);
            }
            caroselPlayButton.setOnClickListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregister in onPause, so events arrive only while resumed.
        EventBus.getDefault().register(this);

        // Both outcomes redraw; after a failure updateProgram works from whatever on-air response
        // the Singleton already holds, and only success clears the sticky-update flag.
        ServiceManager.getInstance().retrieveOraInOnda(false, new OperationResult() {
            @Override
            public void onSuccess(Object result) {

                Singleton.getInstance().setMustUpdateSticky(false);

                updateProgram();
            }

            @Override
            public void onFail(Object reason) {

                Log.d(TAG, "Failure");

                updateProgram();
            }
        });
        /**
         * Gestione del player
         */
        if (Singleton.isPlaying() && Singleton.getSelectedRadioStation() == index && Singleton.getModPlayer().equalsIgnoreCase("DIRETTAMODE")) {
            caroselPlayButton.setImageDrawable(Singleton.getPauseDrawable(getContext()));
        } else {
            caroselPlayButton.setImageResource(R.drawable.ico_play_no_circle);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OraInOndaMessage event) {
        if (isAdded()) {
            updateProgram();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerEventMessage event) {

        // Reacts only while this channel is the selected station in live mode; status 1 shows
        // pause, any other status shows play.
        if (isAdded() && Singleton.getSelectedRadioStation() == index
                && Singleton.getModPlayer().equalsIgnoreCase("DIRETTAMODE")) {

            if (event.getStatus() == 1) {
                caroselPlayButton.setImageDrawable(Singleton.getPauseDrawable(getContext()));
            } else {
                caroselPlayButton.setImageResource(R.drawable.ico_play_no_circle);
            }
        }
    }

    /**
     * First finds this channel's entry in the on-air response, then fills the card from it;
     * without a match only the title, descriptions and next row fall back.
     */
    private void updateProgram() {
        canale = null;
        if (Singleton.getInstance().getResponseOraInOnda() != null)
            for (ResponseOraInOnda.Dirette dirette : Singleton.getInstance().getResponseOraInOnda().getDirette()) {

                // The first match wins; its current item is tagged with the channel name before
                // being used, for example as the tooltip content in onClick.
                if (channel.equalsIgnoreCase(dirette.getChannel())) {

                    canale = dirette;

                    ResponseOraInOnda.Item item = canale.getCurrentItem();
                    if (item != null) item.setCanale(dirette.getChannel());
                    break;
                }
            }
        if (canale != null && isAdded()) {

            // Titolo
            if (canale.getCurrentItem() != null && !TextUtils.isEmpty(canale.getCurrentItem().getName())) {
                titleProgram.setText(canale.getCurrentItem().getName());
                // The on_air text and the program name are joined with no separator.
                imageRelativeLayout.setContentDescription(getResources().getString(R.string.on_air) + canale.getCurrentItem().getName());
                caroselPlayButton.setContentDescription(getResources().getString(R.string.on_air) + canale.getCurrentItem().getName());
            } else {
                // Without a named current item, the title falls back to the direttadi string
                // formatted with the channel name.
                titleProgram.setText(getString(R.string.direttadi, channel));
                imageRelativeLayout.setContentDescription(getResources().getString(R.string.on_air) + channel);
                caroselPlayButton.setContentDescription(getResources().getString(R.string.on_air) + channel);
            }



            if (canale.getNextItem() != null && !TextUtils.isEmpty(canale.getNextItem().getName())) {
                relativeLayoutNext.setVisibility(View.VISIBLE);
                // The leading space also ends up in the combined description, which is the label
                // text followed by this text.
                textNext.setText(" " + canale.getNextItem().getName());
                String labelContentDescription =textNextLabel.getText().toString()+textNext.getText().toString();
                textNext.setContentDescription(labelContentDescription);
                textNextLabel.setContentDescription(labelContentDescription);
                relativeLayoutNext.setContentDescription(labelContentDescription);
            } else {
                relativeLayoutNext.setVisibility(View.GONE);
            }


            ResponseOraInOnda.Item item = canale.getCurrentItem();
            if (item != null) {
                // Elapsed time is the absolute millisecond distance between now and the current
                // item's publish date and time, joined by a space; the total is its parsed
                // duration, and both go to TimerUtils to give the bar position.
                progressBarCarosel.setProgress(TimerUtils.getProgressPercentage(
                        Math.abs(ChannelUtilImpl.getMillisSeekFromNow(item.getDatePublished() + " " + item.getTimePublished(), false)),
                        ChannelUtilImpl.stringToDuration(item.getDuration())));
                // The spoken description, giving elapsed time and the next item's start time, is
                // set only when the next item has a publish time.
                if (canale.getNextItem() != null && !TextUtils.isEmpty(canale.getNextItem().getTimePublished())) {
                    progressBarCarosel.setContentDescription(getResources().getString(R.string.started_play_at) + TimerUtils.milliSecondsToHoursAndMinutesVoiceOver(
                            Math.abs(ChannelUtilImpl.getMillisSeekFromNow(item.getDatePublished() + " " + item.getTimePublished(), false))) + getResources().getString(R.string.finish_at) +
                            canale.getNextItem().getTimePublished());
                }
                GraphicUtils.loadImage(getActivity(), item.getImages(), item.getIsPartOf(), caroselCoverImage);

            }
            // Cleared first, so a song from an earlier redraw never survives when the new entry
            // has none.
            textViewCurrentSong.setText("");

            // Hidden when there is no song or its formatted text is empty, ignoring case.
            if (canale.getCurrentSong() != null && !GraphicUtils.formatSongString(canale.getCurrentSong()).equalsIgnoreCase("")) {
                textViewCurrentSong.setVisibility(View.VISIBLE);
                textViewCurrentSong.setText(GraphicUtils.formatSongString(canale.getCurrentSong()));
                textViewCurrentSong.setSelected(true);
            } else {
                textViewCurrentSong.setVisibility(View.GONE);
            }

        } else {
            // Progress, cover and song keep whatever the previous redraw set; only the title,
            // descriptions and next row are reset.
            if (isAdded()) {
                titleProgram.setText(getString(R.string.direttadi, channel));
                caroselPlayButton.setContentDescription(getResources().getString(R.string.on_air) + channel);
                imageRelativeLayout.setContentDescription(getResources().getString(R.string.on_air) + channel);
                relativeLayoutNext.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.caroselMoreButton:
                // Does nothing until a redraw has found an entry with a current item.
                if (canale != null) {
                    ResponseOraInOnda.Item item = canale.getCurrentItem();
                    if (item != null) {
                        BlurBehind.getInstance()
                                .execute(getActivity(), new OnBlurCompleteListener() {
                                    @Override
                                    public void onBlurComplete() {
                                        // Runs after the blur finishes, when the fragment may
                                        // already be detached; any exception, such as a null
                                        // activity, is printed and the tooltip is skipped.
                                        try {
                                            Intent filterIntent = new Intent(getContext(),
                                                    ToolTipBlurredActivity.class);
                                            filterIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            filterIntent.putExtra(Constant.KEY_CONTENT, item);
                                            filterIntent.putExtra(ToolTipBlurredActivity.KEY_TYPE, "DIRETTAMODE");
                                            // The result with RC_TOOLTIP is delivered to the
                                            // activity, not to this fragment.
                                            getActivity().startActivityForResult(filterIntent, Constant.RC_TOOLTIP);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                }
                break;
            case R.id.caroselPlayButton:
                Bundle bundle = new Bundle();
                // Switching applies when another station is selected or on-demand audio is active:
                // the Singleton's selection moves to this channel in live mode, and the bundle
                // asks for play with this channel's URL, name and color and a seek-bar reset.
                if (Singleton.getSelectedRadioStation() != index || ChannelUtilImpl.isAodSelected()) {// Il player e' uno ma la radio e' diversa
                    Singleton.getInstance().setSelectedRadioStation(index);
                    Singleton.getInstance().setSelectedRadioChannel(channelList.get(index).getChannel());
                    Singleton.setSelectedInfoProgram("", "DIRETTAMODE");
                    Singleton.getInstance().setLive(true);
                    // The selected station was just set to index, so this is the same entry as
                    // channelList.get(index).
                    ResponseChannelsDetails.Dirette diretteForPlayer = channelList.get(Singleton.getSelectedRadioStation());
                    bundle.putBoolean("it.dorviza.ACTION.PLAY", true);
                    bundle.putString("it.dorviza.URL", diretteForPlayer.getAudio().getContentUrl());
                    bundle.putString("it.dorviza.NAME", diretteForPlayer.getChannel());
                    bundle.putString("it.dorviza.COLOR", diretteForPlayer.getGradientColor().get(1).getHex());
                    bundle.putBoolean("it.dorviza.ACTION.RESETSEEKBAR", true);
                } else {
                    // On the same station only a play request is added when paused; when already
                    // playing, the bundle stays empty.
                    if (!Singleton.isPlaying()) {
                        bundle.putBoolean("it.dorviza.ACTION.PLAY", true);
                    }
                }
                // openPlayer is called in every case, with an empty bundle when this channel is
                // already playing.
                mainActivity.openPlayer(bundle);
                break;
        }

    }

    /**
     * Does not call super, so nothing is saved into outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

}
