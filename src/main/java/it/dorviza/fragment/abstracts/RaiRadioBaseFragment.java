/*
 * Wraps each subclass's content in a shared layout that also holds a loading indicator, and links
 * the fragment to its host activity and to the player status broadcaster. The final onCreateView
 * inflates the common shell and places the view from onCreateBaseView inside its container.
 * onAttach picks up whichever host callback interfaces the activity implements. Between onResume
 * and onPause the fragment is registered with PlayerStatusManager, so only resumed fragments
 * receive playerStatusChanged.
 */
package it.dorviza.fragment.abstracts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import it.dorviza.R;
import it.dorviza.interfaces.CheckLoginInteractionListener;
import it.dorviza.interfaces.FlowManager;
import it.dorviza.interfaces.FullscreenManager;
import it.dorviza.interfaces.LoadingScreenInterface;
import it.dorviza.interfaces.PlayerStatusListener;
import it.dorviza.interfaces.SelectRegionDialogInteractionListener;
import it.dorviza.interfaces.ViewStateEnum;
import it.dorviza.network.helper.RaiRadioConnectivityManager;
import it.dorviza.util.PlayerStatusManager;
import it.evrinex.BaseFragment;

public abstract class RaiRadioBaseFragment extends BaseFragment<RaiRadioConnectivityManager> implements LoadingScreenInterface, PlayerStatusListener {

    /**
     * Assigned only in onCreateView, so enableLoadingScreen must not be called before the view has
     * been created.
     */
    private View loadingView;
    protected FlowManager flowManagerListener;
    protected FullscreenManager fullscreenManager;

    protected CheckLoginInteractionListener checkLoginInteractionListener;
    protected SelectRegionDialogInteractionListener selectRegionDialogInteractionListener;


    /**
     * Taken from the host in onAttach; unlike the fragment's own PlayerStatusListener role, this
     * points at the activity.
     */
    public PlayerStatusListener playerStatusListener;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_base, container, false);
        FrameLayout container_ = (FrameLayout) view.findViewById(R.id.base_fragment_container);
        loadingView = view.findViewById(R.id.loading_progress_bar);
        container_.removeAllViews();
        // The subclass view becomes the only child of the container, sitting in the same shell as
        // the progress bar.
        container_.addView(onCreateBaseView(inflater, container));
        return view;
    }

    /**
     * The parent is passed for layout parameters; implementations should return an unattached
     * view.
     */
    protected abstract View onCreateBaseView(LayoutInflater inflater, ViewGroup parent);


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each interface is checked on its own, so a host that implements none leaves these fields
        // null and subclasses must null-check them.
        if (context instanceof FlowManager) {
            flowManagerListener = (FlowManager) context;
        }
        if (context instanceof FullscreenManager) {
            fullscreenManager = (FullscreenManager) context;
        }
        if (context instanceof SelectRegionDialogInteractionListener) {
            selectRegionDialogInteractionListener = (SelectRegionDialogInteractionListener) context;
        }
        if (context instanceof CheckLoginInteractionListener) {
            checkLoginInteractionListener = (CheckLoginInteractionListener) context;
        }

        if (context instanceof PlayerStatusListener) {
            playerStatusListener = (PlayerStatusListener) context;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        PlayerStatusManager.getInstance().addPlayeStateListener(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume so the manager never keeps a paused fragment.
        PlayerStatusManager.getInstance().removePlayerStateListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        flowManagerListener = null;
        fullscreenManager = null;
        selectRegionDialogInteractionListener = null;
    }


    @Override
    public final void enableLoadingScreen(final boolean enable) {
        // post queues the change on the view's UI thread, so this can be called from any thread,
        // but visibility changes a little later rather than at once.
        loadingView.post(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(enable ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * No-op by default; subclasses override it to react to player state.
     */
    @Override
    public void playerStatusChanged(ViewStateEnum viewState) {
    }

}
