/*
 * Shows the signed-in user's followed items in a RecyclerView, loaded through
 * ServiceManager.retrieveSeguitiSalvati and drawn by the setAdapterOnSuccess callback. A
 * successful load sorts the items, caches them in Singleton and wraps them in a new
 * PreferitiAdapter. A failed load falls back to Singleton's offline list when it has entries.
 * Deleting posts to a URL built from the remote config. A 401 starts a token refresh that reports
 * back to onTokenRefreshed, which reloads, logs out or re-sends the delete kept in entityRetry.
 * The adapter reports removals through onRemoveItem, so the next successful load can scroll back
 * to that position.
 */
package it.dorviza.fragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.webtrekk.webtrekksdk.TrackingParameter;

import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.adapters.PreferitiAdapter;
import it.dorviza.interfaces.PreferitiChangeListener;
import it.dorviza.interfaces.TokenRefreshCallback;
import it.dorviza.network.OperationResult;
import it.dorviza.network.ServiceManager;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.EmptyResponse;
import it.dorviza.rest.model.response.ResponseLanciPLR;
import it.dorviza.rest.model.response.ResponseSeguitiSalvati;
import it.dorviza.util.AppComparator;
import it.dorviza.util.ParseUtils;
import it.dorviza.util.WebTrekkHelper;
import it.dorviza.views.LinearLayoutManagerFixed;
import it.evrinex.webtrekksdk.WebTrekkFacade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreferitiFragment extends RaiBaseFragment
        implements PreferitiChangeListener, TokenRefreshCallback, WebTrekkFacade.CustomTracker {
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.contentList)
    RecyclerView contentList;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    /**
     * Replaced by a new adapter on every load callback that builds a list; deleteSeguiti removes
     * rows from it by position.
     */
    private PreferitiAdapter mAdapter;
    /**
     * Assigned only at the end of onActivityCreated; it is handed to each new adapter and used as
     * the callback for the token refresh.
     */
    private PreferitiFragment thisFragment;
    private LinearLayoutManagerFixed mLayoutManager;
    /**
     * The item last passed to deleteSeguiti, kept so onTokenRefreshed can send the same delete
     * again after a refresh.
     */
    private ResponseSeguitiSalvati.Seguiti entityRetry;
    private ArrayList<String> array;
    /**
     * Written by onRemoveItem; the success callback scrolls here once and then clears itemRemoved,
     * so later reloads keep their own scroll position.
     */
    private int scrollposition = 0;
    private boolean itemRemoved = false;
    /**
     * True while a swipe gesture drives the load, so getSeguiti does not show the progress bar
     * over the swipe spinner; getSeguiti clears it after one use.
     */
    private boolean refreshfromSwipeContainer = false;
    /**
     * Receives the result of retrieveSeguitiSalvati; both branches stop the swipe spinner and hide
     * the progress bar.
     */
    private OperationResult setAdapterOnSuccess = new OperationResult() {
        @Override
        public void onSuccess(Object oResult) {

            // Each load installs a fresh layout manager before setting the new adapter.
            PreferitiFragment.this.contentList.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManagerFixed(getContext());
            contentList.setLayoutManager(mLayoutManager);
            ResponseSeguitiSalvati response = (ResponseSeguitiSalvati) oResult;
            if (response != null) {
                // Asks ServiceManager to download the detail for each item's dlpath before the
                // list is sorted and shown.
                for (int i = 0; i < response.getSeguiti().size(); i++) {

                    ServiceManager.getInstance().downloadScheda(response.getSeguiti().get(i).getDlpath());
                }
                // Sorts the response list in place, so the adapter and the Singleton cache both
                // receive the sorted order.
                Collections.sort(response.getSeguiti(), new AppComparator.SeguitiSalvati());
                mAdapter = new PreferitiAdapter(response.getSeguiti(), thisFragment);
                contentList.setAdapter(mAdapter);
                // The empty view shows only for a null or zero-length list, e.g. 0 items shows it
                // and 3 items hides it.
                if (response.getSeguiti() != null && response.getSeguiti().size() != 0) {
                    emptyView.setVisibility(View.GONE);
                } else
                    emptyView.setVisibility(View.VISIBLE);

                if (response.getSeguiti() != null)
                    Singleton.getInstance().setSeguitiList(response.getSeguiti());

                contentList.setHasFixedSize(true);

                // Set by onRemoveItem after the adapter removed a row; the list returns to that
                // row once and the flag is cleared.
                if (itemRemoved) {
                    contentList.scrollToPosition(scrollposition);
                    itemRemoved = false;
                }
            }
            swipeContainer.setRefreshing(false);
            progressBar.setVisibility(View.GONE);

        }

        @Override
        public void onFail(Object message) {

            // The offline list is called directly with isEmpty, so this branch expects a non-null
            // list.
            List<ResponseSeguitiSalvati.Seguiti> offlineList = Singleton.getInstance().getPreferitiOffline();

            if (offlineList.isEmpty()) {

                onError(0);
                swipeContainer.setRefreshing(false);
                progressBar.setVisibility(View.GONE);

                // With no offline data, an adapter from an earlier load stays on the list, so the
                // empty view is hidden only if that adapter still has rows.
                if (mAdapter != null && mAdapter.getItemCount() != 0)
                    emptyView.setVisibility(View.GONE);
                else
                    emptyView.setVisibility(View.VISIBLE);


            } else {

                // Offline items are shown as stored: they are not sorted, not downloaded and not
                // written to the Singleton cache.
                contentList.setHasFixedSize(true);
                mLayoutManager = new LinearLayoutManagerFixed(getContext());
                contentList.setLayoutManager(mLayoutManager);
                swipeContainer.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                PreferitiFragment.this.mAdapter = new PreferitiAdapter(offlineList, thisFragment);
                contentList.setAdapter(mAdapter);


            }


        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seguiti, container, false);
        ButterKnife.bind(this, view);
        // The progress bar stays visible from inflation until the first load callback hides it.
        progressBar.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onDestroy() {
        Log.d("ContentValues", "onDestroy: Grid");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Log.d("ContentValues", "onPause: Grid");
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d("ContentValues", "onResume: Grid");
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        if (progressBar != null) {
            // Tints the indeterminate spinner with the steel_gray colour using MULTIPLY.
            progressBar.getIndeterminateDrawable().setColorFilter(
                    ContextCompat.getColor(getActivity(), R.color.steel_gray),
                    PorterDuff.Mode.MULTIPLY);
        }
        swipeContainer.setColorSchemeResources(R.color.celestial, R.color.dark_background);
        // A pull-to-refresh marks itself first, so getSeguiti relies on the swipe spinner instead
        // of the progress bar.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshfromSwipeContainer = true;
                getSeguiti();
            }
        });
        // The first load clears the flag, so it shows the progress bar.
        refreshfromSwipeContainer = false;
        getSeguiti();
        thisFragment = this;

    }

    /**
     * Empty body without a super call, so nothing is written to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    // 0: token refreshed, reload the list; 99: session lost; otherwise retry the pending delete
    @Override
    public void onTokenRefreshed(int refreshTokenResult) {
        // Any code other than 0 or 99 re-sends entityRetry with position -1. That skips the direct
        // adapter removal, and the list is redrawn by the reload that follows a confirmed delete.
        if (refreshTokenResult == 0) {
            refreshfromSwipeContainer = false;
            getSeguiti();
        } else if (refreshTokenResult == 99) {
            RaiRadioApplication.disconnectAndGoHome(getActivity());
        } else
            deleteSeguiti(entityRetry, -1);
    }


    /**
     * Only hides the progress bar; the swipe spinner and the empty view are left as they are.
     */
    @Override
    public void onError(int errorcode) {
        progressBar.setVisibility(View.GONE);
    }


    /**
     * Loads the list only for a logged-in user. A logged-out user gets the empty view and no
     * request.
     */
    public void getSeguiti() {
        if (RaiRadioApplication.getUserController().isLoggedIn()) {
            emptyView.setVisibility(View.GONE);
            // The flag is cleared whether or not it was set, so it affects only this one call.
            if (!refreshfromSwipeContainer)
                progressBar.setVisibility(View.VISIBLE);
            else
                refreshfromSwipeContainer = false;
            // The result arrives in setAdapterOnSuccess; this fragment is also passed as the token
            // refresh callback.
            ServiceManager.getInstance().retrieveSeguitiSalvati(true, setAdapterOnSuccess, this);

        } else {
            emptyView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            swipeContainer.setRefreshing(false);
        }

    }


    /**
     * A position of -1 means no row is removed from the adapter directly. Nothing happens when the
     * user is logged out.
     */
    public void deleteSeguiti(ResponseSeguitiSalvati.Seguiti entity, int position) {

        if (RaiRadioApplication.getUserController().isLoggedIn()) {
            progressBar.setVisibility(View.VISIBLE);
            // Stored before the request, so a 401 followed by a token refresh can send the same
            // item again.
            entityRetry = entity;
            // The URL is servicesBase followed by the deleteSeguito template with "[uname]"
            // replaced by the item's uname; a template ending in "/[uname]" with uname "abc" ends
            // in "/abc".
            String deleteUrl = Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getDeleteSeguito().replace("[uname]", entity.getUname());
            RestClient.getInstance().performPostDeleteSeguiti(deleteUrl, new Callback<EmptyResponse>() {
                @Override
                public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                    if (response.code() == 401) {
                        // The token refresh uses the SSO base URL plus the refresh path, with this
                        // fragment as callback and the value 1. onTokenRefreshed then reloads,
                        // logs out or retries.
                        RestClient.getInstance().performRefreshToken(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(), thisFragment, 1);
                    } else if (response.code() == 200) {
                        EmptyResponse deleteResponse = response.body();

                        // The delete counts only if esito equals "true" in any letter case: "TRUE"
                        // passes, while "1" or an empty value goes to onError.
                        if (deleteResponse != null && !TextUtils.isEmpty(deleteResponse.getEsito()) && deleteResponse.getEsito().equalsIgnoreCase("true")) {
                            Singleton.getInstance().setTopRightTileHome(null);
                            // The row is removed directly only while the fragment still has a
                            // context and a real position was given; the reload then fetches the
                            // list again.
                            if (getContext() != null && position != -1) {
                                mAdapter.deleteItemRecyclerView(position);
                            }
                            refreshfromSwipeContainer = false;
                            getSeguiti();
                        } else {
                            onError(1);
                        }
                    } else {
                        onError(1);
                    }
                }

                @Override
                public void onFailure(Call<EmptyResponse> call, Throwable t) {
                    // A network failure only hides the progress bar through onError.
                    t.printStackTrace();
                    onError(1);
                }
            });
        }

    }


    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public void onTrack(TrackingParameter trackingParameter) {
        // Builds the tracking page key from "user/seguiti" and fills in the standard tracking
        // data.
        String keyPage = ParseUtils.getWebTrackPage("user/seguiti", false, false);
        WebTrekkHelper.generateStandardData(trackingParameter, keyPage, false);
    }

    @Override
    public void onRemoveItem(boolean itemRemoved, int position) {
        scrollposition = position;
        this.itemRemoved = itemRemoved;
    }

    public void openScheda(ResponseLanciPLR entity) {
        // The parent fragment must be a ProfiloHomeFragment; any other parent fails this cast.
        ProfiloHomeFragment parentFragment = (ProfiloHomeFragment) getParentFragment();
        parentFragment.showSchedaProgramma(entity, this);
    }



}
