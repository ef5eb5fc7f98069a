/*
 * Hosts the home screen: a child HomeFragment in the container, a header whose colours follow the
 * selected channel, a swipe strip that opens a HighlightFragment over the channel area, and tile
 * handlers that turn a tapped tile into a REST detail call and then a player launch.
 * onActivityCreated runs init, which sets fm and homeFragment, so onResume, switchToHightlights
 * and switchToHome depend on it having run first. The tile handlers store the fetched content and
 * the selection in the Singleton before calling MainActivity.openPlayer with Bundle flags. The
 * touch listener shares y1 and y2 between touch-down and touch-up, and opening blocks overlapping
 * program-detail requests.
 */
package it.dorviza.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.Singleton;
import it.dorviza.activity.MainActivity;
import it.dorviza.activity.SchedaProgrammaActivity;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.ResponseEditorialePlaylistAOD;
import it.dorviza.rest.model.response.ResponseLanciDetailAOD;
import it.dorviza.rest.model.response.ResponseLanciPLR;
import it.dorviza.util.ChannelUtilImpl;
import it.dorviza.util.GraphicUtils;
import it.dorviza.util.ParseUtils;
import it.dorviza.views.PulsatorLayout;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Deprecated
public class BaseHomeFragment extends Fragment {

    /**
     * The view fields below are filled by ButterKnife.bind in onCreateView and stay null until
     * then.
     */
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.pulsatorLayout)
    PulsatorLayout pulseLayout;
    @BindView(R.id.linearLayoutSwipe)
    LinearLayout linearLayoutSwipe;

    @BindView(R.id.canali_container)
    RelativeLayout canali_container;
    @BindView(R.id.canali_container_background)
    RelativeLayout canali_container_background;
    @BindView(R.id.page_name)
    TextView page_name;
    @BindView(R.id.hide_button)
    AppCompatImageView hide_button;
    @BindView(R.id.search)
    AppCompatImageButton search;
    @BindView(R.id.imageView2)
    ImageView imageView2;

    /**
     * Set only inside init, and only while homeFragment is still null; the highlight push and pop
     * both go through this child manager.
     */
    private FragmentManager fm;
    private HomeFragment homeFragment;
    private HighlightFragment highlightFragment;
    private float y1;
    private float y2;
    private MainActivity activity;
    /**
     * True while a program-detail request is in flight, so launchDetailPLR ignores further taps
     * until the callback clears it on success, on a non-200 code or on failure.
     */
    private boolean opening;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //get ui elements
        View view = inflater.inflate(R.layout.fragment_base_home, container, false);
        // Binding must come before the pulse setup, because pulseLayout is null until bound.
        ButterKnife.bind(this, view);
        // The pulse is only configured here; startPulseAnimation starts it later and
        // stopPulseAnimation stops it.
        pulseLayout.setDuration(700);
        pulseLayout.setColor(ContextCompat.getColor(getContext(), R.color.switch_grey));
        pulseLayout.setmRepeat(2);
        pulseLayout.setCount(1);
        pulseLayout.setInterpolator(1);
        return view;
    }

    @Override
    public void onDestroy() {
        Log.d("ContentValues", "onDestroy: Profilo");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Log.d("ContentValues", "onPause: Profilo");
        super.onPause();
    }


    /**
     * Adds nothing to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onResume() {
        Log.d("ContentValues", "onResume: Profilo");
        super.onResume();
        // When arguments are present, the child switches channel on every resume; a missing
        // SELECTED_CHANNEL key reads as 0 by the Bundle default, which selects the first tab.
        Bundle extras = getArguments();
        if (extras != null) {
            homeFragment.selectCanale(extras.getInt("SELECTED_CHANNEL"));
        }

        // The tab lookup in setCanale can run past the live-channel list; that
        // IndexOutOfBoundsException is swallowed, so the header keeps its previous look.
        try {
            setCanale(homeFragment.getCurrent_tab());
        } catch (IndexOutOfBoundsException e) {
        }
        // Shows the swipe strip again whenever the home child is on screen, for example after the
        // highlights have been popped.
        if (homeFragment.isVisible()) {
            setSwipeVisible(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here, after onCreateView has bound the views it touches, and before the first
        // onResume reads homeFragment.
        init();
        activity = (MainActivity) getActivity();
    }

    /**
     * Tab 0 is the app's own page, with a grey background, the app name and dark icons. Tab n
     * above 0 maps to live-channel entry n-1; for example, tab 3 reads getDirette().get(2) for its
     * gradient and name and uses white text and icons.
     */
    @SuppressLint("NewApi")
    public void setCanale(int selected) {
        if (selected == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                canali_container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.backgroundGray));
            } else {
                canali_container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.backgroundGray));
            }
            imageView2.setImageDrawable(null);
            page_name.setText(getString(R.string.app_name));
            page_name.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
            search.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_search_black));
            hide_button.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_downward_grey));
        } else {

            GradientDrawable gradient = GraphicUtils.getGradient((ArrayList) Singleton.getInstance().getResponseChannelsDetails().getDirette().get(selected - 1).getGradientColor());
            // setBackground exists from API 16; older versions fall back to setBackgroundDrawable
            // with the same gradient.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                canali_container.setBackground(gradient);
            } else {
                canali_container.setBackgroundDrawable(gradient);
            }
            imageView2.setImageDrawable(null);
            page_name.setText(Singleton.getInstance().getResponseChannelsDetails().getDirette().get(selected - 1).getChannel());
            page_name.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
            search.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_search_white));
            hide_button.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_downward_white));
        }
    }

    /**
     * The null check keeps repeated calls from stacking a second HomeFragment, while the touch
     * listener is set again on every call.
     */
    public void init() {
        if (homeFragment == null) {
            fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            homeFragment = new HomeFragment();
            ft.add(R.id.container, homeFragment);
            ft.commitAllowingStateLoss();
        }
        // Returning true consumes every event, so the strip keeps receiving the ACTION_UP that
        // follows its ACTION_DOWN.
        linearLayoutSwipe.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {

                    // when user first touches the screen we get y coordinate
                    case MotionEvent.ACTION_DOWN: {
                        y1 = motionEvent.getY();
                        Log.e("ContentValues", "ACTION_DOWN: " + y1);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        y2 = motionEvent.getY();
                        Log.e("ContentValues", "ACTION_UP: " + y2);

                        //swipe verso l'alto o tocco: mostra gli highlights
                        if (y1 > y2 || y1 == y2) {
                            switchToHightlights();
                            Log.e("ContentValues", "SWIPE");
                        }

                        break;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Passes the program response as an extra and opens the sheet sliding in from the bottom while
     * the current screen stays.
     */
    public void showSchedaProgramma(ResponseLanciPLR response) {
        Intent intent = new Intent(getContext(), SchedaProgrammaActivity.class);
        intent.putExtra(SchedaProgrammaActivity.KEY_SCHEDA, response);
        getContext().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.stay);
    }

    public void switchToHightlights() {

        // Highlights open only when the current tab's launches and their blocks are both non-null;
        // otherwise a no-launches toast is shown.
        if (Singleton.getInstance().getResponseLanciHome().get(homeFragment.getCurrent_tab())!=null &&
                Singleton.getInstance().getResponseLanciHome().get(homeFragment.getCurrent_tab()).getBlocchi()!=null) {
            FragmentTransaction ft = fm.beginTransaction();
            // Home is detached rather than removed, so its instance survives and comes back when
            // this transaction is popped.
            ft.detach(homeFragment);
            highlightFragment = new HighlightFragment();
            // From Lollipop on, a 500 ms slide from the bottom is used with overlap disabled;
            // older versions use the slide-in animation and a slide-down pop animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Slide slide = new Slide(Gravity.BOTTOM);
                slide.setDuration(500);
                highlightFragment.setEnterTransition(slide);
                highlightFragment.setAllowEnterTransitionOverlap(false);
                highlightFragment.setAllowReturnTransitionOverlap(false);
            } else {
                ft.setCustomAnimations(R.anim.slide_in_up, R.anim.stay, R.anim.stay, R.anim.slide_down);
            }
            Bundle bun = new Bundle();
            // The highlight screen receives the current tab index under Constant.KEY_INDEX.
            bun.putInt(Constant.KEY_INDEX, homeFragment.getCurrent_tab());
            highlightFragment.setArguments(bun);
            ft.add(R.id.canali_container, highlightFragment);
            // Recording the transaction as "hl" lets switchToHome's popBackStack undo both the
            // detach and the add, which reattaches home.
            ft.addToBackStack("hl");
            ft.commitAllowingStateLoss();
        } else {
            Toast.makeText(getContext(), getString(R.string.message_no_lanci), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A pop is attempted only once a highlight has ever been created. byHardBack true means the
     * caller is already handling system back; otherwise the activity's onBackPressed is also
     * invoked.
     */
    public void switchToHome(boolean byHardBack) {
        if (highlightFragment != null) {
            try {
                // Any IllegalStateException from the pop is ignored, so the back step below still
                // runs.
                fm.popBackStack();
            } catch (IllegalStateException ignored) {
            }
        }
        if (!byHardBack) {
            getActivity().onBackPressed();
        }
    }

    public FragmentManager getFm() {
        return fm;
    }

    public void setSwipeVisible(boolean visible) {

        if (visible) {
            linearLayoutSwipe.setVisibility(View.VISIBLE);
        } else {
            linearLayoutSwipe.setVisibility(View.GONE);
        }
    }

    /**
     * @param url  Url da chiamare
     * @param type tipo del contenuto
     */
    public void playOnTile(String url, String type) {

        // Dispatches on exact, case-sensitive matches of four type strings; a null or unknown type
        // does nothing.
        if (type != null) {
            switch (type) {
                case "RaiTv Media Audio Item":
                    launchDetailAOD(url);
                    break;
                case "PLR programma configuratore palinsesto Item":
                    launchDetailPLR(url);
                    break;
                case "Rai diretta radio Item":
                    onDirettaStringClick(url);
                    break;
                case "Rai Radio Playlist Set":
                    onPlaylistStringClick(url);
                    break;
            }
        }

    }

    /**
     * On a 200 response the playlist is stored even when empty, but the player opens only if there
     * is at least one item. The selection key is the fixed URL, then "%", then the first item's
     * ID; for example, "abc" and ID "42" give "abc%42".
     */
    private void onPlaylistStringClick(final String _url) {
        final String dataID = ParseUtils.getFixedUrl(_url);
        RestClient.getInstance().performLancioDetailPlaylistAOD(dataID, new Callback<ResponseEditorialePlaylistAOD>() {
            @Override
            public void onResponse(Call<ResponseEditorialePlaylistAOD> call, Response<ResponseEditorialePlaylistAOD> response) {
                if (response.code() == 200) {
                    Singleton.getInstance().setResponseLanciDetailAOD(new PojoPlaylist(response.body()));
                    if (response.body().getItems() != null) {
                        if (response.body().getItems().size() > 0) {
                            Singleton.setSelectedInfoProgram(ParseUtils.getFixedUrl(_url)
                                    + "%" + response.body().getItems().get(0).getID(), "PLAYLISTAOD");

                            Bundle b = new Bundle();
                            b.putBoolean("it.dorviza.ACTION.PLAY", true);
                            activity.openPlayer(b);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseEditorialePlaylistAOD> call, Throwable t) {
            }
        });
    }

    /**
     * Looks up the live channel whose name matches the response's channel, ignoring case. sel
     * counts the entries before the match; for example, with the list [A, B, C] and response "b",
     * sel is 1.
     */
    private void onDirettaStringClick(String _url) {
        RestClient.getInstance().performLancioDetail(ParseUtils.getFixedUrl(_url), new Callback<ResponseChannelsDetails.Dirette>() {
            @Override
            public void onResponse(Call<ResponseChannelsDetails.Dirette> call, Response<ResponseChannelsDetails.Dirette> response) {
                if (response.code() == 200) {
                    int sel = 0;
                    for (ResponseChannelsDetails.Dirette item : Singleton.getInstance()
                            .getResponseChannelsDetails().getDirette()) {

                        if (response.body() != null &&
                                item.getChannel().equalsIgnoreCase(
                                        response.body().getChannel())) {
                            break;
                        }
                        sel++;
                    }
                    // If nothing matched, or the body was null, sel ends equal to the list size
                    // and nothing changes.
                    if (sel >= Singleton.getInstance().getResponseChannelsDetails().getDirette().size()) {
                        return;
                    }
                    // The mode, station index and channel name are stored before openPlayer, whose
                    // flags ask it to select the station, reload and play.
                    Singleton.setSelectedInfoProgram("", "DIRETTAMODE");
                    Singleton.getInstance().setSelectedRadioStation(sel);
                    Singleton.getInstance().setSelectedRadioChannel(
                            Singleton.getInstance().getResponseChannelsDetails().getDirette().get(
                                    sel).getChannel());
                    Bundle b = new Bundle();
                    b.putBoolean("it.dorviza.SELECTED_RADIO_STATION", true);
                    b.putBoolean("it.dorviza.ACTION.RELOAD", true);
                    b.putBoolean("it.dorviza.ACTION.PLAY", true);
                    activity.openPlayer(b);
                }
            }

            @Override
            public void onFailure(Call<ResponseChannelsDetails.Dirette> call, Throwable t) {
            }
        });
    }

    private void launchDetailPLR(final String url) {
        if (!opening) {
            opening = true;
            String dataID = ParseUtils.getFixedUrl(url);
            // The program sheet opens only on a 200 code; every outcome resets opening so that a
            // later tap can try again.
            RestClient.getInstance().performLancioDetailPLR(dataID, new Callback<ResponseLanciPLR>() {
                @Override
                public void onResponse(Call<ResponseLanciPLR> call, Response<ResponseLanciPLR> response) {
                    if (response.code() == 200) {
                        showSchedaProgramma(response.body());
                    }
                    opening = false;
                }

                @Override
                public void onFailure(Call<ResponseLanciPLR> call, Throwable t) {
                    opening = false;
                }
            });
        }
    }

    private void launchDetailAOD(final String url) {
        final String dataID = ParseUtils.getFixedUrl(url);
        // On a 200 response the detail is wrapped and validated first; the Singleton is updated
        // and the player opened only when checkAodAudio accepts it, which otherwise shows its own
        // toast.
        RestClient.getInstance().performLancioDetailAOD(dataID, new Callback<ResponseLanciDetailAOD>() {
            @Override
            public void onResponse(Call<ResponseLanciDetailAOD> call, Response<ResponseLanciDetailAOD> response) {
                if (response.code() == 200) {
                    PojoPlaylist pl = new PojoPlaylist(response.body());
                    if (checkAodAudio(pl, ParseUtils.getFixedUrl(url), "AODMODE")) {
                        Singleton.getInstance().setResponseLanciDetailAOD(pl);
                        Singleton.setSelectedInfoProgram(ParseUtils.getFixedUrl(url), "AODMODE");
                        Bundle b = new Bundle();
                        b.putBoolean("it.dorviza.ACTION.PLAY", true);
                        activity.openPlayer(b);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseLanciDetailAOD> call, Throwable t) {
            }
        });
    }

    /**
     * Rules other than PLAYLISTAOD and PLAYLISTAOD_PERSONALE (matched ignoring case) take the
     * first item, or null if the list is empty. Playlist rules take the item whose ID follows "%"
     * in url, for example "42" from "abc%42". They do this only when pl is set and a selection is
     * stored.
     */
    private boolean checkAodAudio(PojoPlaylist pl, String url, String editorialRule) {
        PojoPlaylist.PojoPlaylistItem content;
        if (!editorialRule.equalsIgnoreCase("PLAYLISTAOD") && !(editorialRule.equalsIgnoreCase("PLAYLISTAOD_PERSONALE"))) {
            //non è una playlist: si usa il primo elemento
            content = pl.getPlaylistItem().isEmpty() ? null : pl.getPlaylistItem().get(0);
        } else if (pl != null && !TextUtils.isEmpty(Singleton.getSelectedInfoProgram())) {
            //se sono in playlist l'ID del contenuto segue il carattere %
            String[] piecies = url.split("%");
            content = pl.getPlaylistItem().get(ChannelUtilImpl.getPositionByIDProgramAODPlayList(piecies[1], pl));
        } else {
            content = null;
        }

        // Accepts an item only if it has audio and its availabilities pass isAodAudio's check;
        // every other case shows no_audio_url and returns false.
        if (content != null && content.getAudio() != null && ChannelUtilImpl.isAodAvailable(content.getAvailabilities())) {
            return true;
        }
        Toast.makeText(getContext(), getString(R.string.no_audio_url), Toast.LENGTH_SHORT).show();
        return false;
    }

    public void startPulseAnimation(int _delay) {
        // The Handler posts to the looper of the calling thread, so the pulse starts _delay
        // milliseconds later on that thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                pulseLayout.start();
            }
        }, _delay);
    }

    public void stopPulseAnimation() {
        // Stops only a pulse that is running, so calling this while idle does nothing.
        if (pulseLayout.isStarted()) {
            pulseLayout.stop();
        }
    }
}
