/*
 * Loads the list of themes from a REST endpoint and shows them as checkable items. The endpoint's
 * URL is read from the configuration held in Singleton, which must already be loaded. Each layout
 * build, on creation and on every configuration change, sends a new request. On HTTP 200 with a
 * usable body, populateTematiche inserts a label entry first and installs the adapter, then
 * updateCounter passes the number of checked items to the parent YouRadio1SlidePageFragment. Any
 * other outcome shows a generic error, but only while the fragment is still attached.
 */
package it.dorviza.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import it.dorviza.R;
import it.dorviza.Singleton;
import it.dorviza.activity.UserInfoActivity;
import it.dorviza.adapters.TematicheSelectAdapter;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponseTematicheDL;
import it.dorviza.util.ParseUtils;
import it.dorviza.views.LinearLayoutManagerFixed;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TematicheSelectFragment extends Fragment {

    private RecyclerView channelList;
    private LayoutInflater inflater;
    /**
     * Holds the last successful response body. After populateTematiche runs, its list also
     * contains the inserted label entry.
     */
    private ResponseTematicheDL tematiche;
    private TematicheSelectAdapter tematicheSelectAdapter;


    public TematicheSelectFragment() {
    }


    //################# FRAGMENT METHODS

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        ViewGroup fragmentLayout = (ViewGroup) inflater.inflate(
                R.layout.fragment_tematiche, container, false);
        super.onViewCreated(fragmentLayout, savedInstanceState);
        populateViewForOrientation(inflater, fragmentLayout);
        return fragmentLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getView() != null) {
            // Only rebuilds while a view exists. The rebuild also fetches the themes again from
            // the network.
            populateViewForOrientation(inflater, (ViewGroup) getView());
        }
    }

    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {
        viewGroup.removeAllViewsInLayout();
        View subview = inflater.inflate(R.layout.fragment_canali_survey, viewGroup);

        channelList = (RecyclerView) subview.findViewById(R.id.list_channel_survey);


        channelList.setHasFixedSize(true);

        // Tablets get a two-column grid and other devices a single-column list. The choice comes
        // from the isTablet boolean resource.
        if (getResources().getBoolean(R.bool.isTablet)) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            channelList.setLayoutManager(gridLayoutManager);
        } else {
            LinearLayoutManagerFixed linearLayoutManager = new LinearLayoutManagerFixed(getContext());
            channelList.setLayoutManager(linearLayoutManager);
        }
        // The callback can arrive after the fragment has left its activity. populateTematiche and
        // showErrorResponse each check isAdded for that case.
        RestClient.getInstance().performGetYouRadioTematicheDL(ParseUtils.getFixedUrl(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getGetYouRadioTematiche()), new Callback<ResponseTematicheDL>() {
            @Override
            public void onResponse(Call<ResponseTematicheDL> call, Response<ResponseTematicheDL> response) {
                // Only status 200 is accepted. Any other status, including other 2xx codes, goes
                // to showErrorResponse.
                if (response.code() == 200){
                    tematiche = response.body();
                    // populateTematiche returns false when the fragment is detached, the body is
                    // null or the body has no list. Each of these cases shows the error.
                    if (populateTematiche(tematiche) ){
                        updateCounter();
                        return;
                    }
                }

                showErrorResponse();
            }
            @Override
            public void onFailure(Call<ResponseTematicheDL> call, Throwable t) {
                Log.d("", "Failure");
                showErrorResponse();
            }
        });

        subview.refreshDrawableState();
        subview.invalidate();
    }

    private void showErrorResponse(){
        // getActivity is null once the fragment is detached, so the error dialog is skipped in
        // that case.
        if (isAdded()) {
            UserInfoActivity.genericError(getActivity());
        }
    }

    public boolean populateTematiche(ResponseTematicheDL p_tematiche){
        // isAdded is required because getString below needs an attached context.
        if (isAdded() && p_tematiche != null && p_tematiche.getTematiche() != null) {
            ResponseTematicheDL.Tematiche cod0 = new ResponseTematicheDL.Tematiche(getString(R.string.label_youradio1_zero));
            // Changes the response's own list in place. Each call on the same object adds one more
            // label entry at index 0.
            p_tematiche.getTematiche().add(0, cod0);
            // The adapter is given this fragment as well as the list.
            this.tematicheSelectAdapter = new TematicheSelectAdapter(this, p_tematiche.getTematiche());

            channelList.setAdapter(tematicheSelectAdapter);
            return true;
        }

        return false;
    }

    public TematicheSelectAdapter getTematicheSelectAdapter() {
        return tematicheSelectAdapter;
    }

    public RecyclerView getChannelList(){
        return this.channelList;
    }

    public void updateCounter() {
        // Does nothing when there is no adapter yet, when the adapter reports a null checked list,
        // or when there is no parent fragment.
        if (tematicheSelectAdapter != null) {
            List<ResponseTematicheDL.Tematiche> checked = tematicheSelectAdapter.getCheckedDataset();
            if (checked != null) {
                // getParentFragment is null when this fragment is not nested in another one. In
                // that case the count is not sent anywhere.
                YouRadio1SlidePageFragment youRadio1SlidePageFragment = (YouRadio1SlidePageFragment) getParentFragment();
                if (youRadio1SlidePageFragment != null)
                    youRadio1SlidePageFragment.updateCounter(checked.size());
            }
        }
    }

    public void tooManyChecked(){
        UserInfoActivity.tooManySelected(getActivity());
    }

}
