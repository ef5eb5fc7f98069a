/*
 * Shows one playlist with its audio items, lets the user play them through PlaybackService, and
 * opens blurred overlay screens for playlist actions and item tooltips. On every resume it reads
 * the playlist, type and origin flag from the fragment arguments and registers on the event bus.
 * It then either binds the playlist at once with init, or refetches it first when refreshOnBack
 * was set by the action screen's result. Type 0 takes the personal path (edit date, personal
 * endpoint, id-based source key); any other type takes the editorial path (channel colours, dlpath
 * endpoint). A 401 reply triggers a token refresh with this fragment as callback, and code 0 in
 * onTokenRefreshed retries the fetch. Player events keep the adapter's playing-row marker in step.
 */
package it.dorviza.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.faradaj.blurbehind.BlurBehind;
import com.faradaj.blurbehind.OnBlurCompleteListener;
import com.webtrekk.webtrekksdk.TrackingParameter;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.activity.ActionOnPlaylistBlurredActivity;
import it.dorviza.activity.MainActivity;
import it.dorviza.activity.ToolTipBlurredActivity;
import it.dorviza.adapters.PlaylistAODAdapter;
import it.dorviza.interfaces.TokenRefreshCallback;
import it.dorviza.model.NextAODMessage;
import it.dorviza.model.PlayerEventMessage;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponseEditorialePlaylistAOD;
import it.dorviza.rest.model.response.ResponsePersonalePlaylistAOD;
import it.dorviza.service.PlaybackService;
import it.dorviza.util.AppUtils;
import it.dorviza.util.ChannelUtilImpl;
import it.dorviza.util.GraphicUtils;
import it.dorviza.util.ParseUtils;
import it.dorviza.util.WebTrekkHelper;
import it.dorviza.views.LinearLayoutManagerFixed;
import it.evrinex.webtrekksdk.WebTrekkFacade;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the token callback so RestClient can report refresh results here, and the custom
 * tracker so the page tracking started in init calls back onTrack.
 */
public class PlaylistDetailFragment extends Fragment implements TokenRefreshCallback, WebTrekkFacade.CustomTracker {

    @BindView(R.id.detailTitlePlaylist)
    public TextView detailTitlePlaylist;
    @BindView(R.id.detailTitleProgram)
    public TextView detailTitleProgram;
    @BindView(R.id.detailBackText)
    public TextView detailBackText;
    @BindView(R.id.detailNumber)
    public TextView detailNumber;
    @BindView(R.id.detailDuration)
    public TextView detailDuration;
    @BindView(R.id.detailContentList)
    public RecyclerView detailContentList;
    @BindView(R.id.detailLastEdit)
    public TextView detailLastEdit;
    @BindView(R.id.back_button)
    public ImageView back_button;
    @BindView(R.id.detailOption)
    public ImageButton detailOption;
    @BindView(R.id.detailPlayerBar)
    public LinearLayout detailPlayerBar;
    @BindView(R.id.detail_gradient_image)
    public AppCompatImageView detail_gradient_image;
    @BindView(R.id.detail_cover_image)
    public AppCompatImageView detail_cover_image;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Arguments read in onResume; the same Bundle is updated by onActivityResult when result code
     * 3 returns a playlist.
     */
    private Bundle bundle;
    /**
     * Replaced by each successful fetch and by result code 3, so init always binds whichever copy
     * came last.
     */
    private PojoPlaylist playlist;
    /**
     * Set only by a RESULT_OK from the action screen and consumed by the next onResume, which then
     * fetches instead of binding stale data.
     */
    private boolean refreshOnBack;
    /**
     * Rebuilt on every init; togglePlay, setPlaylistPlaying and the event handlers use it, so they
     * rely on init having run at least once.
     */
    private PlaylistAODAdapter adapter;
    private LinearLayoutManagerFixed mLayoutManager;
    private View view;
    /**
     * Set on each resume; the network and blur callbacks use it to reach this fragment from inside
     * anonymous classes.
     */
    private PlaylistDetailFragment thisFragment;

    /**
     * Read from the "type" argument; 0 means the personal playlist path, anything else the
     * editorial path.
     */
    private int type;
    /**
     * Read from the "from" argument; chooses whether the option button opens the playlist action
     * screen or the tooltip.
     */
    private boolean fromProfile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, because the container adds the returned view itself.
        view = inflater.inflate(R.layout.fragment_detail_playlist, container, false);
        // Fills every field annotated with @BindView from the inflated layout; a missing id makes
        // this fail here rather than later.
        ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Gives the host screen back its accessibility before event delivery stops.
        setAccessibilityOnPauseSettings();

        // Pairs with the register call in onResume, so bus events reach this fragment only while
        // it is resumed.
        EventBus.getDefault().unregister(this);


    }

    /**
     * Undoes setAccessibilityOnResumeSettings: the host's coordinator, toolbar and tab frame
     * become accessible again, and this fragment's root is hidden from accessibility services. It
     * acts only when the host is MainActivity, and it checks each lookup for null.
     */
    private void setAccessibilityOnPauseSettings() {
        if (getActivity() instanceof MainActivity) {
            if (getActivity().findViewById(R.id.coordinatorLayout) != null) {
                getActivity().findViewById(R.id.coordinatorLayout).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
            if (getActivity().findViewById(R.id.toolbarBaseHome) != null) {
                getActivity().findViewById(R.id.toolbarBaseHome).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
            if (getActivity().findViewById(R.id.frameLayoutTab) != null) {
                getActivity().findViewById(R.id.frameLayoutTab).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
            if (getActivity().findViewById(R.id.toolbarBaseHome) != null) {
                getActivity().findViewById(R.id.toolbarBaseHome).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
            getView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // EventBus rejects a second registration of the same subscriber, so this relies on onPause
        // having unregistered.
        EventBus.getDefault().register(this);
        thisFragment = this;

        // Arguments must exist and hold a serializable PojoPlaylist under "content"; a missing
        // "type" reads as 0 and a missing "from" as false.
        bundle = getArguments();
        playlist = (PojoPlaylist) bundle.getSerializable("content");
        type = bundle.getInt("type");
        fromProfile = bundle.getBoolean("from");

        // Only type 1 swaps the option icon; other types keep the layout's icon.
        if (type == 1) {
            detailOption.setImageDrawable(ContextCompat.getDrawable(getActivity(), it.dorviza.R.drawable.ic_more));
        }

        // The fetch calls init itself when it succeeds, so init is not called here; clearing the
        // flag makes the next resume bind directly.
        if (refreshOnBack) {
            getPlaylist();
            refreshOnBack = false;
        } else {
            init();
        }

    }

    /**
     * Binds the playlist to the views. It runs on resume and after each successful fetch that comes
     * while the screen is shown, so the adapter and click listeners are built again every time.
     */
    private void init() {

        setAccessibilityOnResumeSettings();

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        detailTitlePlaylist.setText(playlist.getName());
        // The count comes from the item list size, so three items show "3 contenuti".
        detailNumber.setText(playlist.getPlaylistItem().size() + " contenuti");
        detailBackText.setContentDescription(detailBackText.getText() + getString(R.string.intestazione));

        long totalDuration = ChannelUtilImpl.getTotalDurationPlaylist(playlist.getPlaylistItem());

        // Sets the default gradient first; the editorial branch below reloads it with the
        // channel's gradient.
        GraphicUtils.loadGradient("", detail_gradient_image);

        // Integer division by 60 drops any remainder, so 150 gives " · 2 min"; when the total is 0
        // the field keeps its previous text.
        if (totalDuration != 0) {
            detailDuration.setText(" \u00B7 " + totalDuration / 60 + " min");
        }

        adapter = new PlaylistAODAdapter(playlist, getContext(), this);
        detailContentList.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManagerFixed(getContext());

        // Type 0 shows the last edit time as day/month/year. Other types restyle the header only
        // when the playlist has a channel, using that channel's colour, gradient and cover, with
        // white icons and text. An editorial playlist without a channel keeps the default look.
        if (type == 0) {
            DateTime lastModify = new DateTime(playlist.getOperationTimestamp());
            DateTimeFormatter formatterDate = DateTimeFormat.forPattern("dd/MM/yyyy");
            detailLastEdit.setText("Modificato il " + formatterDate.print(lastModify));
        } else if (!TextUtils.isEmpty(playlist.getChannel())) {
            detailPlayerBar.setBackgroundColor(GraphicUtils.getChannelColor(playlist.getChannel()));
            GraphicUtils.loadGradient(playlist.getChannel(), detail_gradient_image);
            GraphicUtils.loadImage(getActivity(), playlist.getImages(), detail_cover_image);
            back_button.setImageDrawable(ContextCompat.getDrawable(getActivity(), it.dorviza.R.drawable.ic_arrow_back_white));
            detailTitlePlaylist.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
            detailNumber.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
            detailDuration.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
            detailLastEdit.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
            detailBackText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
        }

        detailContentList.setLayoutManager(mLayoutManager);
        detailContentList.setAdapter(adapter);

        detailOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The action screen is started from the fragment with request code 0, so its
                // result comes back to this fragment's onActivityResult. The tooltip is started
                // from the activity with RC_TOOLTIP, so the activity receives that result. In both
                // cases the screen opens only after the blur has been captured.
                if (fromProfile) {
                    BlurBehind.getInstance().execute(getActivity(), new OnBlurCompleteListener() {
                        @Override
                        public void onBlurComplete() {

                            Intent intent = new Intent(getActivity(), ActionOnPlaylistBlurredActivity.class);
                            intent.putExtra(Constant.KEY_CONTENT, playlist);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            try {
                                startActivityForResult(intent, 0);

                            } catch (InflateException e) {
                                e.printStackTrace();

                            }

                        }
                    });
                } else {
                    BlurBehind.getInstance().execute(getActivity(), new OnBlurCompleteListener() {
                        @Override
                        public void onBlurComplete() {
                            Intent intent = new Intent(getContext(), ToolTipBlurredActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            intent.putExtra(ToolTipBlurredActivity.KEY_TYPE, "AODMODE");
                            intent.putExtra(Constant.KEY_CONTENT, playlist);
                            getActivity().startActivityForResult(intent, Constant.RC_TOOLTIP);
                        }
                    });
                }

            }
        });

        // Marks the playing row with the current AOD item's uname; an empty string means nothing
        // is marked. If the lookup throws, the error is printed and the new adapter keeps its
        // initial marker.
        try {

            if (ChannelUtilImpl.isAodSelected()) {
                adapter.updatePlaying(ChannelUtilImpl.getCurrentPlayingAODPlaylist().getUname());
            } else {
                adapter.updatePlaying("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Page tracking calls back onTrack, which reads the playlist bound above.
        RaiRadioApplication.getWebTrekkFacade().trackPage(this);

        detailContentList.refreshDrawableState();
        detailContentList.invalidate();

        // Built last so the description uses the title, count and duration text just set.
        detail_cover_image.setContentDescription(detailTitlePlaylist.getText().toString() + " " + detailNumber.getText().toString() + " " +
                detailDuration.getText().toString() + " " + getString(R.string.intestazione));
    }

    /**
     * While this screen is shown, the host's coordinator, toolbar and tab frame are hidden from
     * accessibility services together with their children, so only this fragment's content is
     * announced. This applies only when the host is MainActivity, and onPause reverses it.
     */
    private void setAccessibilityOnResumeSettings() {
        if (getActivity() instanceof MainActivity) {
            if (getActivity().findViewById(R.id.coordinatorLayout) != null) {
                getActivity().findViewById(R.id.coordinatorLayout).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
            if (getActivity().findViewById(R.id.toolbarBaseHome) != null) {
                getActivity().findViewById(R.id.toolbarBaseHome).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
            if (getActivity().findViewById(R.id.frameLayoutTab) != null) {
                getActivity().findViewById(R.id.frameLayoutTab).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
            if (getActivity().findViewById(R.id.toolbarBaseHome) != null) {
                getActivity().findViewById(R.id.toolbarBaseHome).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
            getView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    /**
     * Sends the play/pause toggle action to PlaybackService without any URL, then redraws all
     * rows; init must have created the adapter first.
     */
    public void togglePlay() {
        Intent intent = new Intent(getContext(), PlaybackService.class);
        intent.setAction("it.dorviza.ACTION.PLAY_TOGGLE");
        getContext().startService(intent);
        adapter.notifyDataSetChanged();

    }

    /**
     * position must be a valid index into the item list. Nothing happens unless
     * AppUtils.checkAodAudio accepts the item. The source key joins an identifier and the item's
     * uname with "%": personal playlist id 42 and uname "abc" give "42%abc". The playlist is
     * stored in the Singleton before the PLAY intent with URL and name is sent, then the host,
     * which must be MainActivity, updates its sticky player.
     */
    public void setPlaylistPlaying(final int position) {
        PojoPlaylist.PojoPlaylistItem item = playlist.getPlaylistItem().get(position);
        if (AppUtils.checkAodAudio(getActivity(), item)) {
            if (type == 0) {
                String ss = playlist.getId() + "%"
                        + playlist.getPlaylistItem().get(position).getUname();
                String source = ss;
                Singleton.setSelectedInfoProgram(source, "PLAYLISTAOD_PERSONALE");
            } else {
                String source = ParseUtils.getFixedUrl(playlist.getDlpath()) + "%" + item.getUname();
                Singleton.setSelectedInfoProgram(source, "PLAYLISTAOD");
            }
            adapter.updatePlaying(playlist.getPlaylistItem().get(position).getUname());

            Singleton.getInstance().setResponseLanciDetailAOD(playlist);
            Intent thisIntent = new Intent(getContext(), PlaybackService.class);
            thisIntent.putExtra("it.dorviza.URL", playlist.getPlaylistItem().get(position).getAudio().getContentUrl());
            thisIntent.putExtra("it.dorviza.NAME", playlist.getPlaylistItem().get(position).getName());

            MainActivity activity = (MainActivity) getActivity();

            thisIntent.setAction("it.dorviza.ACTION.PLAY");
            getContext().startService(thisIntent);
            activity.updateSticky(false);
        }
    }

    /**
     * Opens the tooltip for a single item after the blur completes; the activity receives the
     * RC_TOOLTIP result, and any exception while starting it is printed.
     */
    public void openTooltipAOD(final PojoPlaylist.PojoPlaylistItem item) {

        BlurBehind.getInstance().execute(getActivity(), new OnBlurCompleteListener() {
            @Override
            public void onBlurComplete() {
                try {

                    Intent intent = new Intent(getContext(), ToolTipBlurredActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra(Constant.KEY_CONTENT, item);
                    thisFragment.getActivity().startActivityForResult(intent, Constant.RC_TOOLTIP);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Runs on the main thread and repeats init's marker rule: the current AOD uname when AOD is
     * selected, otherwise the marker is cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerEventMessage playerEventMessage) {
        if (ChannelUtilImpl.isAodSelected()) {
            try {
                adapter.updatePlaying(ChannelUtilImpl.getCurrentPlayingAODPlaylist().getUname());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            adapter.updatePlaying("");
        }
    }

    /**
     * Always marks the current AOD item without checking whether AOD is selected; a failed lookup
     * is printed and the marker stays unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NextAODMessage nextAODMessage) {
        try {
            adapter.updatePlaying(ChannelUtilImpl.getCurrentPlayingAODPlaylist().getUname());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 0 is the action screen opened by the option button. RESULT_OK sets
     * refreshOnBack and opens PlaylistDetailModFragment with this playlist as type 0 in the
     * profile container. Code 2 leaves this screen, and code 3 takes back an updated playlist.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            refreshOnBack = true;
            MainActivity activity = (MainActivity) getActivity();
            PlaylistDetailModFragment fragment = new PlaylistDetailModFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("content", playlist);
            bundle.putInt("type", 0);
            fragment.setArguments(bundle);
            activity.replaceFragmentInProfile(fragment, "details");
        } else if (requestCode == 0 && resultCode == 2) {
            getActivity().onBackPressed();
        } else if (requestCode == 0 && resultCode == 3 && data.hasExtra("content")) {
            playlist = (PojoPlaylist) data.getExtras().get("content");
            // The resume that follows reads the arguments, so the returned playlist replaces the
            // argument copy.
            getArguments().putSerializable("content", playlist);
        }
    }

    /**
     * The personal URL is the configured services base plus the get-playlist template with
     * "[playlist_id]" replaced, so id 42 fills the template with "42". The editorial URL comes
     * from the playlist's dlpath. 401 asks for a token refresh with code 0, which retries this
     * method; 200 replaces the playlist and rebinds only while attached; any other code hides the
     * progress bar through onError.
     */
    public void getPlaylist() {
        if (type == 0) {
            // Only the personal branch shows the progress bar; onError hides it on either branch.
            progressBar.setVisibility(View.VISIBLE);
            RestClient.getInstance().performGetPlaylistPersonaleAOD(Singleton.getInstance()
                            .getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase() +
                            Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices()
                                    .getGetPlaylist().replace("[playlist_id]", playlist.getId() + ""),
                    new Callback<ResponsePersonalePlaylistAOD>() {
                        @Override
                        public void onResponse(Call<ResponsePersonalePlaylistAOD> call, Response<ResponsePersonalePlaylistAOD> response) {
                            if (response.code() == 401) {
                                RestClient.getInstance().performRefreshToken(Singleton.getInstance()
                                                .getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() +
                                                Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(),
                                        thisFragment, 0);
                            } else if (response.code() == 200) {
                                progressBar.setVisibility(View.GONE);
                                playlist = new PojoPlaylist(response.body());
                                // The screen may have been left while the fetch ran.
                                if (isAdded()) {
                                    init();
                                }
                            } else {
                                onError(0);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponsePersonalePlaylistAOD> call, Throwable t) {
                            progressBar.setVisibility(View.GONE);
                            onError(0);
                        }
                    });
        } else {
            RestClient.getInstance().performLancioDetailPlaylistAOD(ParseUtils.getFixedUrl(playlist.getDlpath()),
                    new Callback<ResponseEditorialePlaylistAOD>() {
                        @Override
                        public void onResponse(Call<ResponseEditorialePlaylistAOD> call, Response<ResponseEditorialePlaylistAOD> response) {
                            if (response.code() == 401) {
                                RestClient.getInstance().performRefreshToken(Singleton.getInstance()
                                                .getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() +
                                                Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(),
                                        thisFragment, 0);
                            } else if (response.code() == 200) {
                                progressBar.setVisibility(View.GONE);
                                playlist = new PojoPlaylist(response.body());
                                // The screen may have been left while the fetch ran.
                                if (isAdded()) {
                                    init();
                                }
                            } else {
                                onError(0);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseEditorialePlaylistAOD> call, Throwable t) {
                            onError(0);
                        }
                    });
        }
    }

    /**
     * This type is the callback code, not the field: 0 retries the fetch, 99 disconnects and
     * returns home, and other codes are ignored.
     */
    @Override
    public void onTokenRefreshed(int type) {
        if (type == 0) {
            getPlaylist();
        } else if (type == 99) {
            RaiRadioApplication.disconnectAndGoHome(getActivity());
        }
    }

    /**
     * Hides the progress bar for any code, so a failed fetch leaves the screen as it was.
     */
    @Override
    public void onError(int type) {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * A null playlist leaves channel and link null instead of failing, because each read catches
     * the NullPointerException. The page path comes from the dlpath, and the channel is the only
     * custom parameter that gets a value.
     */
    @Override
    public void onTrack(TrackingParameter parameter) {
        String channel = null;
        String link = null;

        try {
            channel = playlist.getChannel();
        } catch (NullPointerException e) {
            // nothing to do
        }
        try {
            link = playlist.getDlpath();
        } catch (NullPointerException e) {
            // nothing to do
        }
        // standard parameters
        StringBuilder screenPath = new StringBuilder(500);
        screenPath.append(ParseUtils.getWebTrackPage(link, false, false));

        WebTrekkHelper.generateStandardData(parameter, screenPath.toString(), false);

        // custom parameters
        WebTrekkHelper.setData(parameter, null, null, null, null, null,
                null, null, null, null, null, null,
                null, null, null, null, channel, null,
                null, null, null, null, null,
                null, null, null, null, null, null);
    }
}
