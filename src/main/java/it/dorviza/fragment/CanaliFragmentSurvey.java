/*
 * Shows the live channels for the survey in a RecyclerView driven by a ChannelAdapterSurvey.
 * Tablets get a two-column grid and other devices a single column. The inflater from onCreateView
 * is kept so that onConfigurationChanged can rebuild the same root view through
 * populateViewForOrientation. Each rebuild makes a new adapter whose checked selection comes, by
 * preference, from the previous adapter, then from the saved channels held by SurveyActivity, then
 * from nothing. The getters expose the current adapter and list.
 */
package it.dorviza.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import it.dorviza.R;
import it.dorviza.Singleton;
import it.dorviza.activity.SurveyActivity;
import it.dorviza.adapters.ChannelAdapterSurvey;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.ResponseSalvatiChannels;
import it.dorviza.rest.model.response.request.ChannelsRequest;
import it.dorviza.views.LinearLayoutManagerFixed;

import java.util.ArrayList;
import java.util.List;

public class CanaliFragmentSurvey extends Fragment {

    private RecyclerView channelList;
    private Parcelable mListState;
    private ChannelAdapterSurvey channelAdapterSurvey;

    /**
     * Kept so a configuration change can inflate the layout again without onCreateView.
     */
    private LayoutInflater inflater;
    private ViewGroup container;

    public CanaliFragmentSurvey() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.inflater = inflater;
        this.container = container;
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_canali_survey, container, false);

        super.onViewCreated(rootView, savedInstanceState);

        populateViewForOrientation(inflater, rootView);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        populateViewForOrientation(inflater, (ViewGroup) getView());
    }

    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup rootView) {
        // Clearing the root first stops a rebuild from stacking a second copy of the layout.
        // Inflating with rootView as parent attaches the new layout to it and returns rootView
        // itself.
        rootView.removeAllViewsInLayout();
        View subview = inflater.inflate(R.layout.fragment_canali_survey, rootView);

        channelList = subview.findViewById(R.id.list_channel_survey);
        channelList.setHasFixedSize(true);

        // The isTablet boolean resource chooses a two-column grid or a single-column list.
        if (getResources().getBoolean(R.bool.isTablet)) {
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
            channelList.setLayoutManager(mLayoutManager);
        }
        else {
            LinearLayoutManagerFixed layoutManager = new LinearLayoutManagerFixed(getContext());
            channelList.setLayoutManager(layoutManager);
        }

        ResponseChannelsDetails responseChannelsDetails = Singleton.getInstance().getResponseChannelsDetails();
        if (responseChannelsDetails != null) {

            // Reusing the previous adapter's checked set keeps the user's ticks across a rotation,
            // since the adapter field survives while the views are rebuilt.
            if (channelAdapterSurvey != null && channelAdapterSurvey.getCheckedDataset() != null) {
                channelAdapterSurvey = new ChannelAdapterSurvey(getContext(), responseChannelsDetails.getDirette(), channelAdapterSurvey.getCheckedDataset());
            } else if (((SurveyActivity) getActivity()).getResponseSalvatiChannelsList() != null) {
                List<ChannelsRequest> mapChannels = new ArrayList<>();

                for (ResponseSalvatiChannels response : ((SurveyActivity) getActivity()).getResponseSalvatiChannelsList()) {
                    // Each saved channel becomes a ChannelsRequest built from its dlpath and
                    // uname, with the flag set to true.
                    mapChannels.add(new ChannelsRequest(response.getDlpath(), response.getUname(), true));
                }
                channelAdapterSurvey = new ChannelAdapterSurvey(getContext(), responseChannelsDetails.getDirette(), mapChannels);
            } else {
                // With no earlier choices and no saved channels, the adapter starts with a null
                // checked set.
                channelAdapterSurvey = new ChannelAdapterSurvey(getContext(), responseChannelsDetails.getDirette(), null);
            }

            channelList.setAdapter(channelAdapterSurvey);
        }

        // Forces a redraw of the freshly inflated layout.
        subview.refreshDrawableState();
        subview.invalidate();
    }

    public ChannelAdapterSurvey getChannelAdapterSurvey() {
        return channelAdapterSurvey;
    }

    public RecyclerView getChannelList() {
        return channelList;
    }
}
