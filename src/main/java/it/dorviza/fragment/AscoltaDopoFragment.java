/*
 * Shows the logged-in user's saved items in a pull-to-refresh list, loads them from a remote
 * service on every resume, and deletes single items when asked. Each request that gets a 401
 * starts a token refresh that carries a request id. onTokenRefreshed then replays the matching
 * step: 0 reloads the list, 99 disconnects, and any other id retries the last deletion. The swipe
 * flag and the stored item are shared between these paths. The views are bound in onCreateView, so
 * they exist before onResume starts the first load.
 */
package it.dorviza.fragment;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.webtrekk.webtrekksdk.TrackingParameter;

import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.activity.UserInfoActivity;
import it.dorviza.adapters.AscoltaDopoAdapter;
import it.dorviza.interfaces.TokenRefreshCallback;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.EmptyResponse;
import it.dorviza.rest.model.response.ResponseSeguitiSalvati;
import it.dorviza.util.ActivityUtils;
import it.dorviza.util.ParseUtils;
import it.dorviza.util.WebTrekkHelper;
import it.dorviza.views.LinearLayoutManagerFixed;
import it.evrinex.webtrekksdk.WebTrekkFacade;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AscoltaDopoFragment extends RaiBaseFragment implements TokenRefreshCallback, WebTrekkFacade.CustomTracker {

    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.contentList)
    RecyclerView contentList;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;

    /**
     * Replaced with a new instance on every successful load.
     */
    private LinearLayoutManagerFixed mLayoutManager = null;
    private AscoltaDopoAdapter mAdapter = null;

    /**
     * True only while a load was started by the swipe gesture; getSalvati reads it and clears it,
     * so the progress bar is not shown on top of the swipe spinner.
     */
    private boolean refreshfromSwipeContainer = false;
    /**
     * Set in onActivityCreated and passed from inside the anonymous callbacks, where this refers
     * to the callback rather than the fragment.
     */
    private AscoltaDopoFragment thisFragment;
    /**
     * Item from the last deleteSalvati call, kept so the deletion can be repeated after a token
     * refresh.
     */
    private ResponseSeguitiSalvati.Salvati entityRetry;

    private String pathRetry;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ascolta_dopo, container, false);
        // Must run before any bound field is used; the progress bar then stays visible until the
        // first load ends.
        ButterKnife.bind(this, view);
        progressBar.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        swipeContainer.setColorSchemeResources(R.color.celestial, R.color.dark_background);
        // Set again on every resume, replacing the previous listener.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                refreshfromSwipeContainer = true;
                getSalvati();
            }
        });
        // Cleared so that the load started on resume shows the progress bar.
        refreshfromSwipeContainer = false;
        getSalvati();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (progressBar != null)
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.steel_gray), PorterDuff.Mode.MULTIPLY);

        thisFragment = this;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * getSalvati refreshes with id 0 and deleteSalvati with id 1, so id 1 ends in the last branch
     * and deletes entityRetry again.
     */
    @Override
    public void onTokenRefreshed(int requestId) {
        if (requestId == 0) {
            refreshfromSwipeContainer = false;
            getSalvati();
        } else if (requestId == 99) {
            RaiRadioApplication.disconnectAndGoHome(getActivity());
        } else deleteSalvati(entityRetry);
    }

    /**
     * requestId is ignored; the empty view appears only when no items are shown, so a failed
     * refresh keeps an already loaded list on screen.
     */
    @Override
    public void onError(int requestId) {
        if (contentList.getAdapter() == null || contentList.getAdapter().getItemCount() == 0)
            emptyView.setVisibility(View.VISIBLE);

        progressBar.setVisibility(View.GONE);
    }


    /**
     * Does nothing remote when logged out; it just shows the empty state.
     */
    public void getSalvati() {
        if (RaiRadioApplication.getUserController().isLoggedIn()) {
            // A swipe refresh sets the flag to true, so the bar stays hidden and the flag goes
            // back to false for the next call.
            if (!refreshfromSwipeContainer)
                progressBar.setVisibility(View.VISIBLE);
            else refreshfromSwipeContainer = false;

            emptyView.setVisibility(View.GONE);

            // The URL is the services base followed by the userinit path, both read from the
            // loaded configuration.
            RestClient.getInstance().performGetSeguitiSalvati(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getUserinit(), new Callback<ResponseSeguitiSalvati>() {
                @Override
                public void onResponse(Call<ResponseSeguitiSalvati> call, Response<ResponseSeguitiSalvati> response) {

                    // The progress bar and the swipe spinner stay active, because the reload
                    // triggered by the refresh (id 0) hides them.
                    if (response.code() == 401) {
                        RestClient.getInstance().performRefreshToken(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(), thisFragment, 0);
                    } else if (response.code() == 200) {

                        contentList.setHasFixedSize(true);

                        // use a linear layout manager
                        mLayoutManager = new LinearLayoutManagerFixed(getContext());
                        contentList.setLayoutManager(mLayoutManager);

                        final ResponseSeguitiSalvati userSaved = response.body();

                        // A null body or an empty list both clear the adapter and show the empty
                        // view.
                        if (userSaved != null && !userSaved.getSalvati().isEmpty()) {
                            // specify an adapter
                            mAdapter = new AscoltaDopoAdapter(thisFragment, userSaved.getSalvati());
                            contentList.setAdapter(mAdapter);
                            emptyView.setVisibility(View.GONE);
                        } else {
                            contentList.setAdapter(null);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        progressBar.setVisibility(View.GONE);
                        swipeContainer.setRefreshing(false);
                    } else {
                        // Any other status code, or a network failure, is handled as an error.
                        swipeContainer.setRefreshing(false);
                        onError(0);
                    }
                }

                @Override
                public void onFailure(Call<ResponseSeguitiSalvati> call, Throwable t) {
                    swipeContainer.setRefreshing(false);
                    onError(0);
                }
            });
        } else {
            // Clears any earlier list so a logged-out user sees no stale items.
            contentList.setAdapter(null);
            emptyView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            swipeContainer.setRefreshing(false);
        }

    }

    /**
     * Has no effect when logged out; otherwise it stores the item for a retry and posts the
     * delete.
     */
    public void deleteSalvati(ResponseSeguitiSalvati.Salvati entity) {
        if (RaiRadioApplication.getUserController().isLoggedIn()) {
            this.entityRetry = entity;
            progressBar.setVisibility(View.VISIBLE);

            String urlSalvati = Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase();
            // The "[uname]" placeholder in the configured path is replaced with the item's uname.
            urlSalvati += Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getDeleteSalvato().replace("[uname]", entity.getUname());

            RestClient.getInstance().performPostDeleteSalvati(urlSalvati, new Callback<EmptyResponse>() {
                @Override
                public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {

                    // Id 1 makes onTokenRefreshed call deleteSalvati again with the same item.
                    if (response.code() == 401) {
                        RestClient.getInstance().performRefreshToken(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(), thisFragment, 1);
                    } else if (response.code() == 200) {
                        EmptyResponse userSaved = response.body();
                        // Success requires the esito field to equal "true", ignoring case; any
                        // other value counts as an error.
                        if (userSaved != null && !TextUtils.isEmpty(userSaved.getEsito()) && userSaved.getEsito().equalsIgnoreCase("true")) {
                            Intent deletedIntent = new Intent(getContext(), UserInfoActivity.class);
                            deletedIntent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.SAVED_DELETED);
                            ActivityUtils.startBlurredActivity(getActivity(), deletedIntent);
                            refreshfromSwipeContainer = false;
                            // Reloading the list also hides the progress bar shown for the delete.
                            getSalvati();
                        } else {
                            // onError hides the progress bar but keeps the list.
                            onError(1);
                        }
                    } else {
                        onError(1);
                    }
                }

                @Override
                public void onFailure(Call<EmptyResponse> call, Throwable t) {
                    t.printStackTrace();
                    onError(1);
                }
            });
        }
    }

    @Override
    public void onTrack(TrackingParameter trackingParameter) {
        // Reports this screen under the "user/salvati" page name.
        WebTrekkHelper.generateStandardData(trackingParameter, ParseUtils.getWebTrackPage("user/salvati", false, false), false);
    }

}
