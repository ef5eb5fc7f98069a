/*
 * Shows one live channel as a pager page: the channel's cover, gradient, current program title,
 * time slot and elapsed progress, plus a play button and a button that opens a blurred details
 * overlay. Its index and channel name come from the arguments set by HomeFragment, and the channel
 * data itself is read from the shared Singleton responses. The play button either toggles the
 * running stream or starts this channel through PlaybackService. onResume, EventBus messages and
 * refreshPlay keep the button icon in line with the player state. The page also fetches the
 * channel's lanci once and caches them in Singleton under position index + 1.
 */
package it.dorviza.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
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
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.ResponseLanciHome;
import it.dorviza.rest.model.response.ResponseOraInOnda;
import it.dorviza.service.PlaybackService;
import it.dorviza.util.ChannelUtilImpl;
import it.dorviza.util.GraphicUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePageChannelFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.gradientLayout)
    LinearLayout gradientLayout;
    @BindView(R.id.carosel_cover_image)
    AppCompatImageView carosel_cover_image;
    @BindView(R.id.carosel_cover_gradient1)
    AppCompatImageView carosel_cover_gradient1;
    @BindView(R.id.title_program)
    TextView title_program;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.carosel_play_button1)
    GifImageView carosel_play_button1;
    @BindView(R.id.carosel_more_button1)
    AppCompatImageView carosel_more_button1;
    @BindView(R.id.progressBarCarosel)
    ProgressBar progressBarCarosel;
    /**
     * Position of this channel in the Singleton live channel list; the matching pager page is
     * index + 1.
     */
    private int index;
    /**
     * Channel name used to find this channel in the ora-in-onda response.
     */
    private String channel;
    private MainActivity context;
    /**
     * Set when the lanci request fails, when it returns no blocchi, or when the cached entry has
     * none.
     */
    public boolean noLanci;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page_channel, container, false);
        ButterKnife.bind(this, view);
        // The bar runs from 0 to 100 and stays empty until updateProgram sets it.
        progressBarCarosel.setMax(100);
        progressBarCarosel.setProgress(0);

        carosel_more_button1.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are required here, and HomeFragment sets them on each instance it creates.
        Bundle bundle = getArguments();

        // The host must be a MainActivity, since the play handler calls updateSticky on it.
        this.context = (MainActivity) getActivity();

        index = bundle.getInt(Constant.KEY_INDEX, 0);
        channel = bundle.getString(Constant.KEY_CHANNEL, "");

        // HomeFragment creates channel pages only when the channel details are non-null, so they
        // are read here without a check.
        final ArrayList<ResponseChannelsDetails.Dirette> dirette = Singleton.getInstance().getResponseChannelsDetails().getDirette();
        if (dirette != null) {
            String imageUrl = dirette.get(index).getChannel();
            // The gradient is applied only when the entry has a non-empty channel name.
            if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
                GraphicUtils.setGradient(dirette.get(index), carosel_cover_gradient1);
            }

            carosel_play_button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //se è selezionato e play/pausa
                    if (Singleton.getSelectedRadioStation() == index && !ChannelUtilImpl.isAodSelected()) {
                        //lo metto in pausa/play attivo
                        Intent intent = new Intent(getActivity(), PlaybackService.class);
                        // This branch runs when the same station is already chosen for live play.
                        // The service is asked to toggle playback, and the icon is set to the play
                        // image.
                        intent.setAction("it.dorviza.ACTION.PLAY_TOGGLE");
                        getActivity().startService(intent);

                        context.updateSticky(false);

                        carosel_play_button1.setImageResource(R.drawable.ico_play_no_circle);
                    } else {
                        // Selection state is stored first, because selectedDiretta is read back through
                        // getSelectedRadioStation().
                        Singleton.getInstance().setSelectedRadioStation(index);
                        Singleton.getInstance().setSelectedRadioChannel(dirette.get(index).getChannel());
                        // Clears the program info and switches the player mode to DIRETTAMODE,
                        // which is the mode the icon logic in this class checks.
                        Singleton.setSelectedInfoProgram("", "DIRETTAMODE");
                        Singleton.getInstance().setLive(true);
                        ResponseChannelsDetails.Dirette selectedDiretta = dirette.get(Singleton.getSelectedRadioStation());

                        Intent intent = new Intent(getActivity(), PlaybackService.class);
                        intent.putExtra("it.dorviza.URL", selectedDiretta.getAudio().getContentUrl());
                        intent.putExtra("it.dorviza.NAME", selectedDiretta.getChannel());
                        // The colour sent is the second gradient entry, so the list needs at least
                        // two entries.
                        intent.putExtra("it.dorviza.COLOR", selectedDiretta.getGradientColor().get(1).getHex());
                        intent.setAction("it.dorviza.ACTION.PLAY");
                        // Asks the service to reset its seek bar for the new stream.
                        intent.putExtra("it.dorviza.ACTION.RESETSEEKBAR", true);
                        getActivity().startService(intent);
                        context.updateSticky(false);

                        // Shows the pause image right away, before any PlayerEventMessage confirms
                        // playback.
                        carosel_play_button1.setImageDrawable(Singleton.getPauseDrawable(getActivity()));

                    }
                }
            });
        }

        // Lanci are cached per page position, so this channel's entry sits at index + 1. A request
        // is made only when that slot is empty.
        if (Singleton.getInstance().getResponseLanciHome().get(index + 1) == null) {
            String canale = Singleton.getInstance().getResponseConfigRai().getHomePageService().getCanale();
            // With an empty template no request is sent and noLanci stays false.
            if (!TextUtils.isEmpty(canale)) {
                // Any [nomeCanale] placeholder in the template is replaced by this channel's path
                // before the call.
                RestClient.getInstance().performLanciHome(canale.replace("[nomeCanale]", Singleton.getInstance().getResponseChannelsDetails().getDirette().get(index).getChannelPath()),
                        new Callback<ResponseLanciHome>() {
                            @Override
                            public void onResponse(Call<ResponseLanciHome> call, Response<ResponseLanciHome> response) {
                                ResponseLanciHome responseLanciHome = response.body();
                                if (responseLanciHome != null && responseLanciHome.getBlocchi() != null) {
                                    // Only responses with non-null blocchi are cached. Anything
                                    // else sets noLanci and leaves the slot empty, so a later
                                    // onActivityCreated requests again.
                                    Singleton.getInstance().setResponseLanciHome(response.body(), HomePageChannelFragment.this.index + 1);
                                } else {
                                    //se non ha blocchi
                                    noLanci = true;
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseLanciHome> call, Throwable t) {
                                //se fallisce
                                noLanci = true;
                            }
                        });
            }
        } else {
            // This branch runs only when the slot is filled, so in practice noLanci is set here
            // when the cached entry has null blocchi.
            if (Singleton.getInstance().getResponseLanciHome() == null || Singleton.getInstance().getResponseLanciHome().get(index + 1) == null || Singleton.getInstance().getResponseLanciHome().get(index + 1) != null && Singleton.getInstance().getResponseLanciHome().get(index + 1).getBlocchi() == null) {
                noLanci = true;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register in onResume, so the fragment receives events only while it is
        // resumed and is not registered twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);

        // Refreshes the ora-in-onda data each time the page resumes. On failure only a log line is
        // written and the current texts stay.
        ServiceManager.getInstance().retrieveOraInOnda(false, new OperationResult() {
            @Override
            public void onSuccess(Object value) {
                // Clears the sticky-update flag before the program info is redrawn.
                Singleton.getInstance().setMustUpdateSticky(false);
                updateProgram();
            }

            @Override
            public void onFail(Object value) {
                Log.d("", "Failure");
            }
        });

        // The pause icon shows only when something is playing, this station is the selected one
        // and the mode is DIRETTAMODE, compared ignoring case. Any other state shows play.
        if (Singleton.isPlaying() && Singleton.getSelectedRadioStation() == index && Singleton.getModPlayer().equalsIgnoreCase("DIRETTAMODE")) {
            carosel_play_button1.setImageDrawable(Singleton.getPauseDrawable(getContext()));
        } else {
            carosel_play_button1.setImageResource(R.drawable.ico_play_no_circle);
        }
    }

    /**
     * Runs on the main thread, so updateProgram may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OraInOndaMessage message) {
        updateProgram();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerEventMessage message) {
        // Messages about other stations or non-live playback leave this page's icon alone. Status
        // 1 shows pause, and any other status shows play.
        if (Singleton.getSelectedRadioStation() == index && Singleton.getModPlayer().equalsIgnoreCase("DIRETTAMODE")) {
            if (message.getStatus() == 1) {
                carosel_play_button1.setImageDrawable(Singleton.getPauseDrawable(getContext()));
            } else {
                carosel_play_button1.setImageResource(R.drawable.ico_play_no_circle);
            }
        }
    }

    /**
     * Looks up this page's channel in the ora-in-onda list and fills the title, time slot,
     * progress bar and cover from its current item. The first entry whose name equals channel,
     * ignoring case, wins.
     */
    private void updateProgram() {
        //carica i dati del singolo canale usando l'orainonda
        ResponseOraInOnda.Dirette chn = null;
        try {
            for (ResponseOraInOnda.Dirette c : Singleton.getInstance().getResponseOraInOnda().getDirette()) {
                if (!channel.equalsIgnoreCase(c.getChannel())) {
                    continue;
                } else {
                    chn = c;
                    break;
                }
            }
            if (chn != null && chn.getCurrentItem() != null) {
                String title = chn.getCurrentItem().getName();
                title_program.setText(title);

                String duration = ChannelUtilImpl.getIntervalStringFromOraInOnda(chn) + " LIVE";
                time.setText(duration);

                // Distance between now and the item's publish date and time, made non-negative by
                // the absolute value. Together with the item's duration it sets the bar's position
                // on the 0 to 100 scale.
                long tnow = Math.abs(ChannelUtilImpl.getMillisSeekFromNow(chn.getCurrentItem().getDatePublished() + " " + chn.getCurrentItem().getTimePublished(), false));
                int progress = TimerUtils.getProgressPercentage(tnow, ChannelUtilImpl.stringToDuration(chn.getCurrentItem().getDuration()));
                progressBarCarosel.setProgress(progress);

                GraphicUtils.loadImage(getActivity(), chn.getCurrentItem().getImages(), chn.getCurrentItem().getIsPartOf(), carosel_cover_image);
            } else {
                // With no matching channel or no current item, the title falls back to the
                // direttadi string with the channel name.
                title_program.setText(getString(R.string.direttadi, channel));
            }
        } catch (Exception e) {
            e.printStackTrace();
            title_program.setText(getString(R.string.direttadi, channel));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }


    /**
     * Called by HomeFragment when this page is selected. The null check covers a page whose view
     * has not been created yet, and onResume sets the icon for such a page later.
     */
    public void refreshPlay() {
        if (carosel_play_button1 != null) {
            if (Singleton.isPlaying() && Singleton.getSelectedRadioStation() == index && Singleton.getModPlayer().equalsIgnoreCase("DIRETTAMODE")) {
                carosel_play_button1.setImageDrawable(Singleton.getPauseDrawable(getContext()));
            } else {
                carosel_play_button1.setImageResource(R.drawable.ico_play_no_circle);
            }
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.carosel_more_button1:
                // The overlay is started from the blur completion callback, after BlurBehind has
                // finished its work.
                BlurBehind.getInstance()
                        .execute(getActivity(), new OnBlurCompleteListener() {
                            @Override
                            public void onBlurComplete() {
                                try {
                                    Intent intent = new Intent(getContext(), ToolTipBlurredActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    // The channel entry is passed as a Serializable extra. A
                                    // failed cast or lookup is caught below, and the overlay is
                                    // then not shown.
                                    intent.putExtra(Constant.KEY_CONTENT, (Serializable) Singleton.getInstance().getResponseChannelsDetails().getDirette().get(index));
                                    intent.putExtra(ToolTipBlurredActivity.KEY_TYPE, "DIRETTAMODE");
                                    // The request code RC_TOOLTIP tags the result for this
                                    // fragment.
                                    startActivityForResult(intent, Constant.RC_TOOLTIP);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                break;
        }
    }
}
