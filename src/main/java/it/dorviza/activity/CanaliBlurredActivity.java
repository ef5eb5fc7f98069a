package it.dorviza.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import com.faradaj.blurbehind.BlurBehind;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import it.dorviza.R;
import it.dorviza.Singleton;
import it.dorviza.adapters.ChannelAdapter;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.util.OrientationUtils;
import it.dorviza.views.LinearLayoutManagerFixed;

/**
 * Channel picker shown over a blurred background (player, car mode). A tap on a channel sets it in
 * Singleton: from car mode it goes back to CarmodeActivity (action "it.dorviza.ACTION.CARMODE"),
 * otherwise the choice is returned as RESULT_OK and the screen closes.
 */
public class CanaliBlurredActivity extends RaiBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrientationUtils.setProperOrientation(this);
        setContentView(R.layout.canali_blurred_activity);

        boolean fromCarMode = "it.dorviza.ACTION.CARMODE".equals(getIntent().getAction());

        RecyclerView channelList = findViewById(R.id.channelList);
        channelList.setHasFixedSize(true);
        channelList.setLayoutManager(new LinearLayoutManagerFixed(this));
        ResponseChannelsDetails responseChannelsDetails = Singleton.getInstance().getResponseChannelsDetails();
        if (responseChannelsDetails != null) {
            channelList.setAdapter(new ChannelAdapter(responseChannelsDetails.getDirette(), this, false, fromCarMode, true, true));
        }

        BlurBehind.getInstance().withAlpha(80).setBackground(this);

        AppCompatImageButton closeButton = findViewById(R.id.close_button);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close_button) {
            onBackPressed();
        }
    }
}
