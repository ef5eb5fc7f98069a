/*
 * Shows the signed-in user's playlists in a grid and sends taps, option menus and filter changes
 * to other screens. onResume sets up pull-to-refresh and calls getAllPlaylist when a user is
 * logged in; otherwise it shows the empty view. getAllPlaylist builds the request URL from the
 * shared configuration. On HTTP 401 it asks RestClient to refresh the token with this fragment as
 * the callback, and onTokenRefreshed(0) then retries the fetch. The fetch loop, the adapter and
 * the filter screen all read currentFilter, trackType follows it for page tracking, and the
 * rebuilt playlists list is what the adapter positions given to getPlaylist and modPlaylist index
 * into.
 */
package it.dorviza.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.faradaj.blurbehind.BlurBehind;
import com.faradaj.blurbehind.OnBlurCompleteListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.webtrekk.webtrekksdk.TrackingParameter;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.activity.ActionOnPlaylistBlurredActivity;
import it.dorviza.activity.CreatePlaylistBlurredActivity;
import it.dorviza.activity.MainActivity;
import it.dorviza.activity.PlaylistFiltriBlurredActivity;
import it.dorviza.activity.UserInfoActivity;
import it.dorviza.adapters.ChannelGridPlaylistAdapter;
import it.dorviza.interfaces.TokenRefreshCallback;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponsePersonalePlaylistAOD;
import it.dorviza.util.ActivityUtils;
import it.dorviza.util.AppComparator;
import it.dorviza.util.ParseUtils;
import it.dorviza.util.WebTrekkHelper;
import it.evrinex.webtrekksdk.WebTrekkFacade;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlaylistFragment extends Fragment implements TokenRefreshCallback, WebTrekkFacade.CustomTracker {
    @BindView(R.id.empty_view)
    ScrollView emptyView;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.filterButton)
    AppCompatButton filterButton;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;

    /**
     * Set in onResume and passed from inside anonymous callbacks, where "this" would mean the
     * callback object rather than the fragment.
     */
    private PlaylistFragment thisFragment;

    /**
     * Filtered and sorted list behind the current adapter. It is null until the first HTTP 200
     * response, and onError redraws from whatever the last successful load left here.
     */
    private ArrayList<PojoPlaylist> playlists;
    /**
     * 1 keeps only PLAYLIST_PERSONALI items and 2 keeps only PLAYLIST_SEGUITE items; 0 or any
     * other value keeps all of them. It is read back from the filter screen's result and sent to
     * that screen as the Constant.FILTER extra.
     */
    private int currentFilter = 0;
    /**
     * Tracking label that onActivityResult keeps in step with currentFilter; onTrack lowercases it
     * and strips its spaces to build the page path.
     */
    private String trackType = "tutte";

    //ACTIVTY RESULT
    private static final int REQUEST_ACTION_ON_PLAYLIST = 0;
    /**
     * The two request codes tell onActivityResult whether a result comes from the filter screen or
     * from the playlist options screen.
     */
    private static final int REQUEST_FILTRI_PLAYLIST = 1;

    /**
     * True while a fetch was started by pull-to-refresh, so getAllPlaylist skips the centre
     * progress bar because the swipe spinner is already showing; getAllPlaylist resets it to
     * false.
     */
    private boolean refreshfromSwipeContainer = false;

    public PlaylistFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_grid_view_chanel_list, container,
                false);
        ButterKnife.bind(this, v);

        // Makes the layout's floating button visible and turns it into the create-playlist action,
        // with an accessibility description.
        fab.setVisibility(View.VISIBLE);
        fab.setContentDescription(getString(R.string.create_new_playlist));

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-in users get the create screen with renamePlaylist false; other users get
                // the login prompt of type CREATE_PLAYLIST, started for a result through
                // ActivityUtils.
                if (RaiRadioApplication.getUserController().isLoggedIn()) {
                    // The blur runs first, and the intent starts only in its completion callback,
                    // so the next screen can show the blurred capture behind it.
                    BlurBehind.getInstance().execute(getActivity(), new OnBlurCompleteListener() {
                        @Override
                        public void onBlurComplete() {
                            Intent i = new Intent(getContext(), CreatePlaylistBlurredActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            i.putExtra("renamePlaylist", false);
                            startActivity(i);
                        }
                    });
                } else {
                    Intent intent = new Intent(getContext(), UserInfoActivity.class);
                    intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.NEED_LOGIN);
                    intent.putExtra(UserInfoActivity.NEED_LOGIN_TYPE, UserInfoActivity.NeedLoginType.CREATE_PLAYLIST);
                    ActivityUtils.startBlurredActivityForResult(getActivity(), intent, Constant.RC_USERINFO_BLURRED);
                }
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        swipeContainer.setColorSchemeResources(R.color.celestial, R.color.dark_background);

        // Registered again on every resume, replacing the previous listener.
        swipeContainer.setOnRefreshListener(() -> {
            refreshfromSwipeContainer = true;
            if (RaiRadioApplication.getUserController().isLoggedIn()) {
                getAllPlaylist();
            } else {
                // When signed out, no request is made, so this branch draws the empty state and
                // stops the swipe spinner itself.
                gridView.setAdapter(null);
                filterButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                swipeContainer.setRefreshing(false);
            }
        });

        super.onResume();
        // Assumes the host is MainActivity. A pending create-playlist request from the activity is
        // used once: the flag is cleared, then a tap on the floating button is simulated.
        MainActivity a = (MainActivity) getActivity();
        if (a.isGoToCreatePlaylist()) {
            a.setGoToCreatePlaylist(false);
            fab.performClick();
        }
        thisFragment = this;
        // Every resume reloads the list with the swipe flag off, so the centre progress bar shows
        // during the request.
        if (RaiRadioApplication.getUserController().isLoggedIn()) {
            refreshfromSwipeContainer = false;
            getAllPlaylist();
        } else {
            gridView.setAdapter(null);
            filterButton.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Opens the filter screen with the current filter so it can show the active choice; the
        // chosen value comes back in onActivityResult.
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlurBehind.getInstance().execute(getActivity(), new OnBlurCompleteListener() {
                    @Override
                    public void onBlurComplete() {
                        Intent i = new Intent(getContext(), PlaylistFiltriBlurredActivity.class);
                        i.putExtra(Constant.FILTER, currentFilter);
                        i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivityForResult(i, REQUEST_FILTRI_PLAYLIST);
                    }
                });
            }
        });
    }

    @Override
    public void onTokenRefreshed(int code) {
        // Code 0 means the token refresh succeeded, so the fetch is retried; 99 disconnects the
        // user and goes home. Any other code does nothing here.
        if (code == 0) {
            refreshfromSwipeContainer = false;
            getAllPlaylist();
        }else if(code==99){
            RaiRadioApplication.disconnectAndGoHome(getActivity());
        }
    }

    @Override
    public void onError(int code) {
        // Also the fallback for non-200, non-401 responses and for network failures. It redraws
        // from the last loaded playlists, so a failed refresh keeps the previous grid.
        progressBar.setVisibility(View.GONE);
        // For example, with an empty list, currentFilter 1 and a visible filter button, the grid
        // is shown with an empty adapter instead of the empty view, so the filter can still be
        // changed.
        if ((playlists == null || playlists.size() == 0) && (currentFilter == 0 || filterButton.getVisibility() == View.GONE)) { //SE NON TROVO PLAYLIST NON APRO IL FILTER E LASCIO LA ROBA
            gridView.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            gridView.setAdapter(null);
        } else {
            emptyView.setVisibility(View.INVISIBLE);
            gridView.setVisibility(View.VISIBLE);
            Collections.sort(playlists, new AppComparator.Playlist());
            ChannelGridPlaylistAdapter adapter = new ChannelGridPlaylistAdapter(thisFragment, playlists, currentFilter);
            gridView.setAdapter(adapter);
        }
    }

    public void getAllPlaylist() {
        if (!refreshfromSwipeContainer) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            refreshfromSwipeContainer = false;
        }
        // The URL is the services base plus the playlists path, both read from the configuration
        // held by Singleton.
        RestClient.getInstance().performGetPlaylistPersonaliAOD(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getGetPlaylists(), new Callback<ArrayList<ResponsePersonalePlaylistAOD>>() {
            @Override
            public void onResponse(Call<ArrayList<ResponsePersonalePlaylistAOD>> call, Response<ArrayList<ResponsePersonalePlaylistAOD>> response) {
                if (response.code() == 401) {
                    // The trailing 0 is passed with this fragment as the callback; the fetch
                    // restarts from onTokenRefreshed(0).
                    RestClient.getInstance().performRefreshToken(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(), thisFragment, 0);
                } else if (response.code() == 200) {
                    filterButton.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    // Rebuilt from scratch on each successful response, so stale items never
                    // survive a reload.
                    playlists = new ArrayList<>();
                    ArrayList<ResponsePersonalePlaylistAOD> playlistsRai = response.body();
                    if (playlistsRai != null) {
                        if (playlistsRai.isEmpty()) {
                            // An empty server list sets the filter button to GONE, and the
                            // emptiness check below reads that state.
                            filterButton.setVisibility(View.GONE);
                        } else {
                            filterButton.setVisibility(View.VISIBLE);
                            for (ResponsePersonalePlaylistAOD r : playlistsRai) {
                                // Null entries in the response body are skipped.
                                if (r != null) {
                                    PojoPlaylist p = new PojoPlaylist(r);
                                    // Java matches case labels by value even though default comes
                                    // first, so 1 and 2 reach their own cases. For example, with
                                    // currentFilter 2 and three items of which one is
                                    // PLAYLIST_SEGUITE, playlists ends up with one entry.
                                    switch (currentFilter) {
                                        default:
                                            playlists.add(p);
                                            break;
                                        case 1:
                                            if (p.getType() == PojoPlaylist.PLAYLIST_PERSONALI) {
                                                playlists.add(p);
                                            }
                                            break;
                                        case 2:
                                            if (p.getType() == PojoPlaylist.PLAYLIST_SEGUITE) {
                                                playlists.add(p);
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                    }
                    // If the server returns items but none match filter 1, the list is empty, the
                    // filter is 1 and the button is visible, so the grid shows and the filter
                    // stays reachable. If the server returns nothing, the button is GONE and the
                    // empty view shows.
                    if ((playlists == null || playlists.size() == 0) && (currentFilter == 0 || filterButton.getVisibility() == View.GONE)) { //SE NON TROVO PLAYLIST NON APRO IL FILTER E LASCIO LA ROBA
                        gridView.setVisibility(View.INVISIBLE);
                        emptyView.setVisibility(View.VISIBLE);
                        gridView.setAdapter(null);
                    } else {
                        emptyView.setVisibility(View.INVISIBLE);
                        gridView.setVisibility(View.VISIBLE);
                        // Sorted by AppComparator.Playlist before binding, so adapter positions
                        // refer to the sorted order.
                        Collections.sort(playlists, new AppComparator.Playlist());
                        ChannelGridPlaylistAdapter adapter = new ChannelGridPlaylistAdapter(thisFragment, playlists, currentFilter);
                        gridView.setAdapter(adapter);
                    }
                    swipeContainer.setRefreshing(false);
                } else {
                    swipeContainer.setRefreshing(false);
                    // Any other status code goes through onError after the spinner is stopped.
                    PlaylistFragment.this.onError(0);

                }
            }

            @Override
            public void onFailure(Call<ArrayList<ResponsePersonalePlaylistAOD>> call, Throwable t) {
                // On network failure both indicators are cleared before the same onError path
                // runs.
                progressBar.setVisibility(View.GONE);
                swipeContainer.setRefreshing(false);
                PlaylistFragment.this.onError(0);
            }
        });
    }

    /**
     * Opens the detail screen for the item at pos, passing the item, its type and a "from" flag of
     * true, tagged "details". pos must be a valid index into playlists.
     */
    public void getPlaylist(int pos) {
        MainActivity a = (MainActivity) getActivity();
        PlaylistDetailFragment playlistF = new PlaylistDetailFragment();
        Bundle b = new Bundle();
        b.putSerializable("content", playlists.get(pos));
        b.putInt("type", playlists.get(pos).getType());
        b.putBoolean("from", true);
        playlistF.setArguments(b);
        a.replaceFragmentInProfile(playlistF, "details");
    }

    /**
     * Opens the edit screen for the item at pos, with the type argument fixed at 0.
     */
    public void modPlaylist(int pos) {
        MainActivity a = (MainActivity) getActivity();
        PlaylistDetailModFragment playlistF = new PlaylistDetailModFragment();
        Bundle b = new Bundle();
        b.putSerializable("content", playlists.get(pos));
        b.putInt("type", 0);
        playlistF.setArguments(b);
        a.replaceFragmentInProfile(playlistF, "details");
    }

    /**
     * Shows the options screen for one playlist over a blurred capture; the index sent here comes
     * back in the result and is passed to modPlaylist.
     */
    public void openOptionTooltip(PojoPlaylist p, int pos) {
        BlurBehind.getInstance().execute(getActivity(), new OnBlurCompleteListener() {
            @Override
            public void onBlurComplete() {
                Intent i = new Intent(getContext(), ActionOnPlaylistBlurredActivity.class);
                i.putExtra("content", p);
                i.putExtra("index", pos);
                i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // An InflateException while starting the screen is printed, and the current screen
                // stays as it was.
                try {
                    startActivityForResult(i, REQUEST_ACTION_ON_PLAYLIST);
                } catch (InflateException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without a data intent are ignored entirely, page tracking included.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_FILTRI_PLAYLIST:
                    if (resultCode == Activity.RESULT_OK) {
                        Bundle b = data.getExtras();
                        if (b != null) {
                            // getInt returns 0 when the key is missing, which selects all
                            // playlists.
                            currentFilter = b.getInt(Constant.FILTER);
                            if (isAdded()) {
                                // With no braces, the null check guards only the label switch; the
                                // grid reset and refetch below still run.
                                if (filterButton != null)
                                    switch (currentFilter) {
                                        case 1:
                                            trackType = "le mie playlist";
                                            filterButton.setText(getString(R.string.playlist_filter_1));
                                            break;
                                        case 2:
                                            trackType = "playlist";
                                            filterButton.setText(getString(R.string.playlist_filter_2));
                                            break;
                                        default:
                                            trackType = "tutte";
                                            filterButton.setText(getString(R.string.playlist_filter_0));
                                            break;
                                    }
                                // Clears the grid before refetching with the swipe flag off, so
                                // the centre progress bar marks the reload.
                                gridView.setAdapter(null);
                                refreshfromSwipeContainer = false;
                                getAllPlaylist();
                            }
                        }

                    }
                    break;
                case REQUEST_ACTION_ON_PLAYLIST:
                    if (resultCode == Activity.RESULT_OK) {
                        Bundle b = data.getExtras();
                        if (b != null) {
                            // The returned index opens the edit screen for that position in the
                            // current list.
                            int posToRemove = b.getInt("index");
                            if (isAdded())
                                modPlaylist(posToRemove);
                        }
                    }
                    break;
            }
            // Tracks the page again after any result that carried data.
            RaiRadioApplication.getWebTrekkFacade().trackPage(this);
        }
    }

    /**
     * Left empty, so this fragment writes nothing into the saved state bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onTrack(TrackingParameter p) {
        // For example, trackType "le mie playlist" becomes the path "user/lemieplaylist" before
        // ParseUtils formats it.
        String par = ParseUtils.getWebTrackPage("user/" + trackType.toLowerCase().replace(" ", ""), false, false);
        WebTrekkHelper.generateStandardData(p, par, false);
        // Only the trackType slot of the positional parameters is filled; every other slot is
        // passed as null.
        WebTrekkHelper.setData(p, null, null, null, null, null, null, null, null, null, trackType, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }
}
