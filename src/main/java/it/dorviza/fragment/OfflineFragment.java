/*
 * Lists the downloaded offline content held in the Singleton's pool in a swipe-to-refresh
 * RecyclerView, with an empty view when the pool has no entries, and keeps each row's download
 * status current. getOffline rebuilds the adapter on activity creation, on each resume and on each
 * swipe; updateAllDownload then pushes DownloadService's item list into whatever adapter
 * getOffline just built. From onResume to onPause the fragment is registered on EventBus, and
 * download messages are applied when their type is 1 or when a 2-second gate is open, while type
 * -1 opens the no-free-space screen. The instance is retained, so the cached view, adapter and
 * fragment reference survive activity recreation.
 */
package it.dorviza.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.webtrekk.webtrekksdk.TrackingParameter;

import it.ericsson.downloader.model.DownloadItem;
import it.ericsson.downloader.model.MyDownloadEventMessage;
import it.dorviza.R;
import it.dorviza.Singleton;
import it.dorviza.activity.UserInfoActivity;
import it.dorviza.adapters.OfflineAdapter;
import it.dorviza.model.DownloadedPool;
import it.dorviza.rest.model.response.ResponseSeguitiSalvati;
import it.dorviza.service.DownloadService;
import it.dorviza.util.ActivityUtils;
import it.dorviza.util.ParseUtils;
import it.dorviza.util.WebTrekkHelper;
import it.dorviza.views.LinearLayoutManagerFixed;
import it.evrinex.webtrekksdk.WebTrekkFacade;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OfflineFragment extends RaiBaseFragment implements WebTrekkFacade.CustomTracker
{

    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.contentList)
    RecyclerView contentList;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;

    private OfflineAdapter mAdapter;
    private OfflineFragment thisFragment;
    /**
     * True only between a swipe gesture and the getOffline call it triggers; getOffline reads it
     * to leave the progress bar hidden and then resets it.
     */
    private boolean refreshfromSwipeContainer = false;
    /**
     * Used only to reopen the message gate 2000 ms after a message has been applied.
     */
    private Handler refreshDownloadHandler = new Handler();
    /**
     * Message gate: while true, the next download message of any type is applied; onResume and the
     * delayed runnable set it to true, and each applied message sets it to false.
     */
    private boolean refreshDownload = true;
    private String pathRetry;
    private ResponseSeguitiSalvati.Salvati entityRetry;
    /**
     * Root view cached across onCreateView calls so the retained instance can hand back its
     * existing hierarchy.
     */
    private View view;

    public OfflineFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so view, mAdapter and thisFragment outlive the
        // activity that is recreated.
        this.setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The cached view is reused only when all three hold: a view exists, state is being
        // restored and the views are bound; a first creation, or any creation without saved state,
        // inflates and binds anew.
        if (view == null || savedInstanceState == null || contentList == null) {
            view = inflater.inflate(R.layout.fragment_offline, container, false);
            // Binding happens only after a new inflation, so the bound fields always point into
            // the view that is returned.
            ButterKnife.bind(this, view);
            progressBar.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reopens the gate so the first download message after resuming is applied whatever its
        // type.
        refreshDownload = true;
        if (isAdded()) {
            // EventBus rejects a second registration of the same subscriber with an exception, so
            // the check keeps repeated resumes harmless.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            swipeContainer.setColorSchemeResources(R.color.celestial, R.color.dark_background);
            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
            {
                @Override
                public void onRefresh()
                {
                    // Tells getOffline not to show the centered progress bar, since the swipe
                    // indicator is already spinning.
                    refreshfromSwipeContainer = true;
                    getOffline();
                    updateAllDownload();
                }
            });
            refreshfromSwipeContainer = false;
            // getOffline replaces mAdapter, so statuses are reapplied afterwards; in the reverse
            // order they would go to the adapter about to be discarded.
            getOffline();
            updateAllDownload();
        }

    }

    private void updateAllDownload()
    {
        // Applies each non-null item of DownloadService's list to the current adapter; while
        // mAdapter is null nothing is applied.
        if (!DownloadService.getDownloadItemList().isEmpty() && DownloadService.getDownloadItemList() != null) {
            for (DownloadItem item : DownloadService.getDownloadItemList()) {
                if (item != null && mAdapter != null) {
                    mAdapter.setDownloadStatus(item);
                }
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Messages posted while paused are not received; the reload in onResume brings the list
        // and statuses up to date instead.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * MAIN_ORDERED delivers on the main thread through a queue, so a poster on the main thread is
     * not blocked by this handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onMessageEvent(final MyDownloadEventMessage event)
    {
        if (event != null) {

            // Type -1 only opens the no-free-space screen and leaves the gate and row statuses
            // untouched.
            if (event.getMessageType() == -1) {
                showNoMinFreeDiskSpace();
            } else if (event.getMessageType() == 1 || refreshDownload) {
                refreshDownload = false;
                if (mAdapter != null) {
                    // A non-empty item list takes precedence; the single item is used only when
                    // the list is null or empty.
                    if ((event.getDownloadItemList() != null && !event.getDownloadItemList().isEmpty())) {
                        for (DownloadItem item : event.getDownloadItemList()) {
                            if (item != null) {
                                mAdapter.setDownloadStatus(item);
                            }
                        }
                    } else if (event.getDownloadItem() != null) {
                        mAdapter.setDownloadStatus(event.getDownloadItem());
                    }
                }
                // Each applied message schedules its own runnable, so several can be pending at
                // once; each one only sets the flag back to true.
                refreshDownloadHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        refreshDownload = true;
                    }
                }, 2000);
            }
        }
    }

    private void showNoMinFreeDiskSpace()
    {
        // thisFragment is only set in onActivityCreated, so a message arriving earlier is dropped.
        if (thisFragment != null) {
            Context context = thisFragment.getContext();
            if (context != null) {
                Intent intent = new Intent(context, UserInfoActivity.class);
                intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.NO_EMPTY_SPACE);
                ActivityUtils.startBlurredActivity(this.thisFragment.getActivity(), intent);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Skips setup when a retained instance is restored with its adapter and thisFragment already in
        // place.
        if (!(savedInstanceState != null && mAdapter != null && thisFragment != null)) {
            // Turns off change animations so rows whose status changes are redrawn in place
            // without a cross-fade.
            RecyclerView.ItemAnimator animator = contentList.getItemAnimator();
            if (animator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            }
            if (progressBar != null)
                progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.steel_gray), PorterDuff.Mode.MULTIPLY);

            // Must be set before getOffline, because the adapter is constructed with thisFragment.
            thisFragment = this;
            refreshfromSwipeContainer = false;
            getOffline();
        }
    }

    /**
     * Needs the bound views. A non-empty pool gets a new layout manager and a new adapter over the
     * pool on every call; an empty pool clears the adapter and shows the empty view. Both the
     * progress bar and the swipe indicator end up hidden in either case.
     */
    public void getOffline()
    {
        // A swipe-triggered call consumes the flag here, so the next non-swipe call shows the
        // progress bar again.
        if (!refreshfromSwipeContainer) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            refreshfromSwipeContainer = false;
        }
        DownloadedPool mDownloadedPool = Singleton.getInstance().getAODOfflineInfo();

        if (mDownloadedPool.getPool().size() > 0) {
            contentList.setHasFixedSize(true);
            LinearLayoutManagerFixed layoutManager = new LinearLayoutManagerFixed(getContext());
            contentList.setLayoutManager(layoutManager);
            emptyView.setVisibility(View.GONE);
            mAdapter = new OfflineAdapter(thisFragment, mDownloadedPool.getPool());
            contentList.setAdapter(mAdapter);

        } else {
            contentList.setAdapter(null);
            emptyView.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.GONE);
        swipeContainer.setRefreshing(false);
    }


    /**
     * Does not call super, so nothing about the fragment or its views is written to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        //Do nothing
    }


    @Override
    public void onTrack(TrackingParameter trackingParameter)
    {
        // The page passed to the tracker is what ParseUtils derives from an empty string with both
        // flags false.
        WebTrekkHelper.generateStandardData(trackingParameter, ParseUtils.getWebTrackPage("", false, false), false);
    }

}
