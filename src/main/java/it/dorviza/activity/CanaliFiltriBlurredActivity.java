/*
 * Shows the cached live channels over a blurred background and lets the user pick which ones to
 * filter by, then returns the choice to the caller. The string list from the FILTER extra goes to
 * ChannelFilterAdapter together with the channels held by Singleton. Apply sends the activity's
 * current list back with RESULT_OK. Reset puts the adapter back to its first item. Close and back
 * finish without setting a result, so the caller gets RESULT_CANCELED.
 */
package it.dorviza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.faradaj.blurbehind.BlurBehind;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.adapters.ChannelFilterAdapter;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.util.OrientationUtils;
import it.dorviza.views.LinearLayoutManagerFixed;

import java.util.ArrayList;

public class CanaliFiltriBlurredActivity extends RaiBaseActivity implements View.OnClickListener {
    @BindView(R.id.close_button) AppCompatImageButton close_button;
    @BindView(R.id.textViewReset) TextView textViewReset;
    @BindView(R.id.channelList) RecyclerView channelList;
    @BindView(R.id.buttonApply) Button buttonApply;



    /**
     * Channel names sent back on apply; onCreate fills it from the FILTER extra and updateFilters
     * can replace it, and an empty list is the form this screen uses for all channels.
     */
    private ArrayList<String> filter;

    /**
     * Stays null when Singleton has no channel details, which is why the reset branch checks it.
     */
    private ChannelFilterAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrientationUtils.setProperOrientation(this);

        if (getIntent().getExtras() != null) {
            filter = this.getIntent().getExtras().getStringArrayList(Constant.FILTER);
        }

        setContentView(R.layout.canali_filtri_blurred_activity);


        // The first child of the window's content frame is the root of the layout just inflated,
        // so this must run after setContentView; it is used at the end of onCreate for the
        // accessibility announcement.
        ViewGroup vg = (ViewGroup) ( (ViewGroup) this.findViewById( android.R.id.content ) ).getChildAt( 0 );

        ButterKnife.bind(this);
        buttonApply.setOnClickListener(this);
        textViewReset.setOnClickListener(this);
        channelList.setHasFixedSize(true);
        LinearLayoutManagerFixed linearLayoutManager = new LinearLayoutManagerFixed(this);
        channelList.setLayoutManager(linearLayoutManager);
        String message = getString(R.string.open_filter_program);
        RaiRadioApplication.getInstance().setVoiceOverTalkBackEvent(message);

        ResponseChannelsDetails responseChannelsDetails =
                Singleton.getInstance().getResponseChannelsDetails();

        if (responseChannelsDetails != null) {
            // An empty incoming list becomes a single all-channels entry, so the adapter starts
            // with that choice as the selection.
            if (filter.size() == 0) {
                filter.add(getResources().getString(R.string.all_channel));
            }
            // The adapter gets the same list instance that apply later sends back.
            mAdapter = new ChannelFilterAdapter(
                    responseChannelsDetails.getDirette(), this, false, filter);
            channelList.setAdapter(mAdapter);

        }

        // Applies the blurred image held by BlurBehind as this window's background at alpha 80.
        BlurBehind.getInstance()
                .withAlpha(80).setBackground( this );

        close_button.setVisibility(View.VISIBLE);
        close_button.setOnClickListener(this);

        // Sets the root's description, announces it and gives it focus, so a screen reader starts
        // at the screen's title and not at the first control.
        vg.setContentDescription(getResources().getString(R.string.hai_aperto_filtro_prog_per_canale));
        vg.announceForAccessibility(getResources().getString(R.string.hai_aperto_filtro_prog_per_canale));
        vg.requestFocus();

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Turns off the transition animation when this screen goes away.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so ViewPump can intercept the views this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    /**
     * Replaces the list that apply returns; it does not touch the adapter.
     */
    public void updateFilters(ArrayList<String> filter) {
        this.filter = filter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonApply:
                Intent intent = new Intent();
                // If any entry matches the all-channels label (case ignored), the whole list is
                // cleared, and the loop then stops because the size is 0. For example, a list of
                // that label plus "Radio2" is returned empty.
                for (int i = 0; i < filter.size(); i++) {
                    if (getResources().getString(R.string.all_channel).equalsIgnoreCase(filter.get(i))) {
                        filter.clear();
                    }
                }
                // A cleared list is still sent, so the caller gets an empty list rather than no
                // extra.
                intent.putExtra(Constant.FILTER, filter);
                setResult(RESULT_OK, intent);
                finish();
                break;

            case R.id.close_button:
                onBackPressed();
                break;
            case R.id.textViewReset:
                // Without channel details there is no adapter, so reset does nothing.
                if (mAdapter == null) {
                    break;
                }
                // The adapter's filter names and its selected positions are cleared together so
                // they stay in step, then both are set to the first dataset item: its channel name
                // and position 0.
                mAdapter.getFilter().clear();
                mAdapter.getSelectedPos().clear();
                mAdapter.getFilter().add(mAdapter.getmDataset().get(0).getChannel());
                mAdapter.getSelectedPos().add(0);
                mAdapter.notifyDataSetChanged();
                break;

        }

    }
}
