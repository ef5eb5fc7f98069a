/*
 * Car-mode player screen built on PlayerActivity, with large controls, a volume bar tied to the
 * system music volume, and a loading spinner in place of the play button. onResume rebuilds the
 * shared player view for live or on-demand mode, then calls carmodeSetupView to find the car-mode
 * views and wire them, then registers for player status and EventBus updates. Because the spinner
 * is only found inside carmodeSetupView, that call has to come before registerBus. A
 * ContentObserver on system settings moves the volume bar when the volume changes elsewhere.
 * EventBus messages about the next item or a schedule update rewrite the channel and title text.
 */
package it.dorviza.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.faradaj.blurbehind.BlurBehind;
import com.faradaj.blurbehind.OnBlurCompleteListener;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.model.NextAODMessage;
import it.dorviza.model.NextDirettaMessage;
import it.dorviza.model.PalinsestoUpdate;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.observer.PlayerStatusObserver;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponsePalinsesto14Giorni;
import it.dorviza.rest.model.response.common.Programma;
import it.dorviza.service.PlaybackService;
import it.dorviza.util.ChannelUtilImpl;
import it.dorviza.util.OrientationUtils;

import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class CarmodeActivity extends PlayerActivity implements Observer {

    /**
     * Found by id in carmodeSetupView, not by ButterKnife, so it is null until the first setup and
     * is replaced each time the view is rebuilt.
     */
    AppCompatSeekBar volumeSeekBar;
    private ProgressBar carModeStreamingLoading;
    private SettingsContentObserver mContentObserver;
    /**
     * Both the bar and the settings observer read and write only the music stream.
     */
    private final int STREAM = AudioManager.STREAM_MUSIC;
    private AudioManager audioManager;
    /**
     * The activity itself, kept for the anonymous listeners that start the playback service and
     * load drawables.
     */
    private CarmodeActivity context;
    /**
     * Set when the launching intent carries 303 under GO_TO_OFFLINE_SECTION. The channel button
     * then opens the user info screen for offline mode instead of the channel list.
     */
    private boolean popUpWindowForChannelButton = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        OrientationUtils.setProperOrientation(this);
        setContentView(R.layout.activity_carmode);
        ButterKnife.bind(this);
        // The Handler is created on the main thread, so onChange runs there and can touch the seek
        // bar. The observer is only registered in onResume.
        mContentObserver = new SettingsContentObserver( new Handler() );
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (getIntent() != null && getIntent().getExtras() != null) {
            int PRESSED_FROM = getIntent().getIntExtra("GO_TO_OFFLINE_SECTION", 0);
            if (PRESSED_FROM == 303) {
                popUpWindowForChannelButton = true;
            }
        }
    }


    /**
     * Sets the spinner from the current status before subscribing, so it is right even if no
     * update comes. Observable ignores an observer added twice, and the isRegistered check stops
     * EventBus from rejecting a second register, which matters because onResume calls this on
     * every resume.
     */
    public void registerBus(){
        setLoadingState(PlayerStatusObserver.getInstance().isLoading());
        PlayerStatusObserver.getInstance().addObserver(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Only onDestroy calls this, so status and EventBus updates keep arriving while the activity
     * is paused.
     */
    public void unregisterBus(){
        PlayerStatusObserver.getInstance().deleteObserver(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * INVISIBLE keeps both views' space in the layout, so the controls do not move when the
     * spinner and play button swap.
     */
    private void setLoadingState(boolean isLoading) {
        if(isLoading){
            carModeStreamingLoading.setVisibility(View.VISIBLE);
            play_button.setVisibility(View.INVISIBLE);
        } else {
            carModeStreamingLoading.setVisibility(View.INVISIBLE);
            play_button.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterBus();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The layout is inflated again for the new configuration, so every view reference and
        // listener has to be set up again below.
        setContentView(R.layout.activity_carmode);

        ButterKnife.bind(this);

        if (Singleton.isPlaying()) {

            play_button.setImageDrawable(Singleton.getPauseDrawable(this));
            // The description is the playing or paused label followed by the title and subtitle
            // texts, joined with nothing in between.
            play_button.setContentDescription(getResources().getString(R.string.in_riproduzione) +titleText.getText() +subtitleText.getText());
        } else {
            play_button.setImageResource(R.drawable.ico_play_no_circle);
            play_button.setContentDescription(getResources().getString(R.string.in_pausa) +titleText.getText()+subtitleText.getText());
        }

        if (mContentObserver != null) {
            // Unregistering first means the observer is registered only once after the
            // re-register.
            this.getContentResolver().unregisterContentObserver( mContentObserver );
            this.getContentResolver().registerContentObserver( android.provider.Settings.System.CONTENT_URI, true,
                    mContentObserver );
        }
        if(Singleton.getModPlayer().equals("DIRETTAMODE")){
            setupView(getIntent(), true);
            carmodeSetupView();
        }else{
            setupViewAOD(getIntent());
            carmodeSetupView();
        }
    }

    /**
     * Runs after setupView or setupViewAOD on each resume and configuration change. It looks up
     * the car-mode-only views, attaches listeners, hides controls this mode does not show, and
     * starts the title update.
     */
    private void carmodeSetupView() {

        channelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(popUpWindowForChannelButton){
                    Intent intent = new Intent( CarmodeActivity.this, UserInfoActivity.class );
                    intent.putExtra( UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.NO_SECTION_FOR_OFFLINE );
                    intent.setFlags( Intent.FLAG_ACTIVITY_NO_ANIMATION );
                    startActivity( intent );
                }else{
                    // The blur of this screen is taken first, and the channel list is only started
                    // when it is done, so that screen can use it as its background.
                    BlurBehind.getInstance()
                            .execute( CarmodeActivity.this, new OnBlurCompleteListener() {
                                @Override
                                public void onBlurComplete() {
                                    Intent intent = new Intent( CarmodeActivity.this, CanaliBlurredActivity.class );
                                    intent.setAction( "it.dorviza.ACTION.CARMODE" );
                                    intent.setFlags( Intent.FLAG_ACTIVITY_NO_ANIMATION );
                                    startActivity( intent );
                                }
                            } );
                }
            }
        });

        AppCompatImageButton close_button =(AppCompatImageButton) findViewById(R.id.close_button);
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        volumeSeekBar = (AppCompatSeekBar) findViewById(R.id.volume_seek_bar);

        carModeStreamingLoading = (ProgressBar) findViewById(R.id.car_mode_streaming_loading);
        setLoadingState(PlayerStatusObserver.getInstance().isLoading());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            volumeSeekBar.setProgressTintList(ColorStateList.valueOf(Color.RED));
            volumeSeekBar.setProgressBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(CarmodeActivity.this, R.color.white50)));
        } else {
            volumeSeekBar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        }

        // The bar's range is the stream's own steps, so progress maps one to one onto volume
        // levels.
        volumeSeekBar.setMax(audioManager.getStreamMaxVolume(STREAM));

        volumeSeekBar.setProgress(audioManager.getStreamVolume(STREAM));
        volumeSeekBar.setContentDescription(getResources().getString(R.string.volume_setting));
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the volume. Calls to setProgress from this method or the
                // settings observer report fromUser false, so they do not write the volume back
                // and start a loop.
                if (audioManager != null && fromUser) {
                    // FLAG_PLAY_SOUND asks the system to play its feedback tone at the new level.
                    audioManager.setStreamVolume(STREAM,progress,AudioManager.FLAG_PLAY_SOUND);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        shuffleButton.setVisibility(View.GONE);
        repeatButton.setVisibility(View.GONE);
        forward15Button.setVisibility(View.GONE);
        back15Button.setVisibility(View.GONE);

        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skip requests are ignored while an advert is playing.
                if (PlaybackService.isADVPlaying()) {
                    return;
                }
                Intent intent = new Intent( context, PlaybackService.class );
                intent.setAction( "it.dorviza.ACTION.PLAY_NEXT" );
                context.startService( intent );
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PlaybackService.isADVPlaying()) {
                    return;
                }
                Intent intent = new Intent( context, PlaybackService.class );
                intent.setAction( "it.dorviza.ACTION.PLAY_LAST" );
                context.startService( intent );
            }
        });
        maximize_button.setVisibility(View.GONE);

        shuffleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Singleton.isShuffle()) {
                    shuffleButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_shuffle_on));
                    Singleton.setShuffle(true);
                    try {
                        Singleton.getInstance().createShuffleList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    shuffleButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_shuffle));
                    Singleton.setShuffle(false);
                }
            }
        });

        repeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Singleton.isRepeat()) {
                    repeatButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_repeat_on));

                    Singleton.setRepeat(true);
                } else {
                    repeatButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_repeat));
                    Singleton.setRepeat(false);
                }
            }
        });
        // The icons are set from the Singleton flags so they match after the view is rebuilt.
        if (Singleton.isRepeat()) {
            repeatButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_repeat_on));
        } else {
            repeatButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_repeat));
        }
        if (Singleton.isShuffle()) {
            shuffleButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_shuffle_on));
        } else {
            shuffleButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_shuffle));
        }

        // When the selected station's schedule is not cached, the 14-day schedule is fetched
        // first. The title is written when the call ends, whether it worked or not.
        if(Singleton.getInstance().getResponsePalinsestoCanale(Singleton.getSelectedRadioStation(), false) == null) {
            // The station index is taken before the request, so the response is stored under the
            // station that was asked for even if the selection changes while it is in flight.
            final int index = Singleton.getSelectedRadioStation();
            RestClient
                    .getInstance().performPalinsesto14Giorni(Singleton.getSelectedRadioStation(), new retrofit2.Callback<ResponsePalinsesto14Giorni>() {
                        @Override
                        public void onResponse(Call<ResponsePalinsesto14Giorni> call, Response<ResponsePalinsesto14Giorni> response) {
                            Singleton.getInstance().setResponsePal14Giorni(response.body(), index);
                            writeTitle();
                        }

                        @Override
                        public void onFailure(Call<ResponsePalinsesto14Giorni> call, Throwable t) {
                            writeTitle();
                        }
                    });
        } else {
            writeTitle();
        }


        String message = getString(R.string.open_car_mode);
        RaiRadioApplication.getInstance().setVoiceOverTalkBackEvent(message);
    }

    /**
     * Picks the on-demand playlist item or the current live programme. The channel text is only
     * replaced by a non-empty name, so an empty one keeps the old text. Any exception, such as
     * there being nothing current, is printed and the texts are left as they were.
     */
    private void writeTitle(){
        if(ChannelUtilImpl.isAodSelected()){
            try{
                PojoPlaylist.PojoPlaylistItem currentPlaying = ChannelUtilImpl.getCurrentPlayingAODPlaylist();
                if (!TextUtils.isEmpty(currentPlaying.getChannel())) {
                    channelTitle.setText(currentPlaying.getChannel());
                }
                carmodeTitleText.setText(currentPlaying.getName());
            }catch(Exception e){
                e.printStackTrace();
            }

        }else {
            try{
                Programma currentPlaying = ChannelUtilImpl.getCurrentPlaying();
                if (!TextUtils.isEmpty(currentPlaying.getCanale())) {
                    channelTitle.setText(currentPlaying.getCanale());
                }
                carmodeTitleText.setText(currentPlaying.getName());
            }catch(Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Runs on the main thread because it changes views. Failed events are ignored, and on success
     * the new channel and title are also announced to the screen reader.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NextDirettaMessage event) {
        if (event.isSuccess()) {
            try{
                Programma currentPlaying = ChannelUtilImpl.getCurrentPlaying();
                if (!TextUtils.isEmpty(currentPlaying.getCanale())) {
                    channelTitle.setText(currentPlaying.getCanale());
                }
                carmodeTitleText.setText(currentPlaying.getName());
                String description = channelTitle.getText().toString()+carmodeTitleText.getText().toString();
                RaiRadioApplication.getInstance().setVoiceOverTalkBackEvent(description);
            }catch(Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Unlike the live handler this has no success check; it always rereads the current playlist
     * item and announces it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(NextAODMessage event) {
        try{
            PojoPlaylist.PojoPlaylistItem currentPlaying = ChannelUtilImpl.getCurrentPlayingAODPlaylist();
            if (!TextUtils.isEmpty(currentPlaying.getChannel())) {
                channelTitle.setText(currentPlaying.getChannel());
            }
            carmodeTitleText.setText(currentPlaying.getName());
            String description = channelTitle.getText().toString()+carmodeTitleText.getText().toString();
            RaiRadioApplication.getInstance().setVoiceOverTalkBackEvent(description);
        }catch(Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Updates for other stations are dropped. For the selected station the title is only rewritten
     * in live mode, since on-demand titles come from the playlist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PalinsestoUpdate event) {
        int index = event.getIndex();
        if (index != Singleton.getSelectedRadioStation()) {
            return;
        }
        if (!ChannelUtilImpl.isAodSelected()) {
            writeTitle();
        }
    }

    /**
     * Watches system settings so volume changes made with hardware keys or elsewhere move the bar.
     */
    private class SettingsContentObserver extends ContentObserver {
        SettingsContentObserver(Handler handler) {
            super( handler );
        }

        @Override
        public boolean deliverSelfNotifications() {
            // Returning false means changes this app makes itself are not reported; the selfChange
            // check below guards the same case.
            return false;
        }

        @Override
        public void onChange(boolean selfChange) {
            if (selfChange) {
                return;
            }

            if (audioManager != null) {
                int currentVolume = audioManager.getStreamVolume( STREAM );

                if (volumeSeekBar != null) {
                    // setProgress reports fromUser false, so this does not call setStreamVolume
                    // again.
                    volumeSeekBar.setProgress( currentVolume );
                }
            }

        }
    }

    @Override
    protected void onPause() {
        if (mContentObserver != null) {
            // Unregistered before super.onPause so no settings callback reaches the views while
            // the activity is in the background; onResume registers it again.
            this.getContentResolver().unregisterContentObserver( mContentObserver );
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Singleton.isPlaying()) {
            play_button.setImageDrawable(Singleton.getPauseDrawable(this));
            play_button.setContentDescription(getResources().getString(R.string.in_riproduzione) +titleText.getText() +subtitleText.getText());
        } else {
            play_button.setImageResource(R.drawable.ico_play_no_circle);
            play_button.setContentDescription(getResources().getString(R.string.in_pausa) +titleText.getText()+subtitleText.getText());
        }

        if (mContentObserver != null) {
            this.getContentResolver().registerContentObserver( android.provider.Settings.System.CONTENT_URI, true,
                    mContentObserver );
        }
        // The shared player view is set up for the current mode before carmodeSetupView, which
        // changes some of the controls it prepares.
        if(Singleton.getModPlayer().equals("DIRETTAMODE")){
            setupView(getIntent(), true);
            carmodeSetupView();
        }else{
            setupViewAOD(getIntent());
            carmodeSetupView();
        }
        // Comes last because it sets the loading state through the spinner that carmodeSetupView
        // has just found.
        registerBus();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Left empty, so carousel updates from the base class do nothing on this screen.
     */
    @Override
    protected void updateCarosel(boolean aod, boolean noButton) {

    }


    @Override
    public void update(Observable object, Object arg) {
        // Only PlayerStatusObserver notifications are handled; their argument is the loading flag,
        // cast to boolean.
        if(object instanceof PlayerStatusObserver){
            setLoadingState(((boolean) arg));
        }
    }
}
