/*
 * Shows the live channels stored in the shared Singleton as a RecyclerView list and opens a
 * channel's home screen through the hosting MainActivity. ButterKnife binds the views in
 * onCreateView, and onActivityCreated keeps the activity reference. onResume then builds the list
 * and, if a home channel id other than -1 is stored, opens that channel unless a
 * NewHomeChannelFragment is already present. checkCloseButton uses the same stored id to show or
 * hide the close button.
 */
package it.dorviza.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.dorviza.R;
import it.dorviza.Singleton;
import it.dorviza.activity.MainActivity;
import it.dorviza.adapters.ChannelAdapter;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.views.LinearLayoutManagerFixed;

public class CanaliFragment extends Fragment {

    @SuppressWarnings("unused")
    @BindView(R.id.close_button)
    AppCompatImageButton closeButton;

    @SuppressWarnings("unused")
    @BindView(R.id.channelList)
    RecyclerView channelList;

    /**
     * Null until onActivityCreated runs, so openChannelHome must not be called before then.
     */
    private MainActivity mainActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_canali, container, false);
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mainActivity = ((MainActivity) getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        // The layout manager and adapter are rebuilt on every resume, replacing the previous ones.
        channelList.setHasFixedSize(true);
        LinearLayoutManagerFixed layoutManager = new LinearLayoutManagerFixed(getContext());
        channelList.setLayoutManager(layoutManager);

        ResponseChannelsDetails responseChannelsDetails = Singleton.getInstance().getResponseChannelsDetails();
        // If the channel details have not been loaded yet, the list keeps whatever adapter it had,
        // or none.
        if (responseChannelsDetails != null) {
            ChannelAdapter channelAdapter = new ChannelAdapter(responseChannelsDetails.getDirette(), getActivity(), true, false, false, false, this);
            channelList.setAdapter(channelAdapter);
        }

        // -1 means no home channel is selected.
        if (Singleton.getInstance().getHomeChannelSelected() != -1) {
            boolean channelIsPresent = false;
            // Checks every fragment in the manager so that each resume does not stack another
            // channel home screen on top of an existing one.
            for (Fragment fragment : getFragmentManager().getFragments()) {
                if (fragment instanceof NewHomeChannelFragment) {
                    channelIsPresent = true;
                }
            }

            if (!channelIsPresent) {
                openChannelHome(Singleton.getInstance().getHomeChannelSelected());
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * The button may be unbound or the fragment detached when this is called from outside, so both
     * cases are skipped silently.
     */
    public void checkCloseButton() {
        if (isAdded()) {
            if (closeButton != null) {
                if (Singleton.getInstance().getHomeChannelSelected() != -1) {
                    closeButton.setVisibility(View.VISIBLE);
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the selected id at click time, not when the listener is set,
                            // so a later change of selection is honoured.
                            openChannelHome(Singleton.getInstance().getHomeChannelSelected());
                        }
                    });
                } else {
                    closeButton.setVisibility(View.GONE);
                }
            }
        }
    }

    public void openChannelHome(int idChannel) {
        mainActivity.openChannelHome(idChannel);
    }
}
