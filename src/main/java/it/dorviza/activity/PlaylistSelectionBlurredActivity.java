/*
 * Lists playlist names over a blurred background and lets the user leave in one of two ways.
 * "Create playlist" sets result code 5 and finishes. Close or back finishes with no result set.
 * The names come from the "content" string list extra and go straight to the adapter. onCreate
 * also sets accessibility descriptions and sends a spoken announcement through the application.
 */
package it.dorviza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.faradaj.blurbehind.BlurBehind;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.adapters.PlaylistNameAdapter;
import it.dorviza.util.OrientationUtils;
import it.dorviza.views.LinearLayoutManagerFixed;

import java.util.ArrayList;

public class PlaylistSelectionBlurredActivity extends RaiBaseActivity implements View.OnClickListener {

    @BindView(R.id.channelList)
    RecyclerView playlistList;

    @BindView(R.id.close_button)
    AppCompatImageButton close_button;

    @BindView(R.id.create_playlist)
    Button create_playlist;

    @BindView(R.id.textViewTitle)
    TextView textViewTitle;

    private ArrayList<String> playlists;
    private PlaylistNameAdapter mAdapter;
    /**
     * Holds this same activity. The create button's listener calls setResult and finish through
     * it.
     */
    private PlaylistSelectionBlurredActivity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrientationUtils.setProperOrientation(this);
        setContentView(R.layout.playlist_blurred_activity);
        ButterKnife.bind(this);

        if (getIntent().getExtras() != null) {
            // Left null if the intent has no extras; that null value is what the adapter receives.
            playlists = getIntent().getExtras().getStringArrayList("content");
        }

        playlistList.setHasFixedSize(true);
        this.context = this;

        LinearLayoutManagerFixed mLayoutManager = new LinearLayoutManagerFixed(this);
        playlistList.setLayoutManager(mLayoutManager);

        mAdapter = new PlaylistNameAdapter(playlists, this);
        playlistList.setAdapter(mAdapter);
        BlurBehind.getInstance().withAlpha(80).setBackground(this);
        close_button.setVisibility(View.VISIBLE);
        close_button.setOnClickListener(this);

        create_playlist.setContentDescription(getString(R.string.crea_una_nuova_playlist));
        create_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                // Result code 5 is distinct from RESULT_OK (-1) and RESULT_CANCELED (0), so the
                // caller can tell a create request apart from a plain close.
                PlaylistSelectionBlurredActivity.this.context.setResult(5, intent);
                PlaylistSelectionBlurredActivity.this.context.finish();

            }
        });

        // The spoken description is the title's current text followed by the intestazione string,
        // so screen readers announce the title together with that suffix.
        textViewTitle.setContentDescription(textViewTitle.getText() + getString(R.string.intestazione));
        String talkBackText = getString(R.string.open_ch_playlist);
        // Passes the open_ch_playlist text to the application, which handles the spoken feedback
        // when this screen opens.
        RaiRadioApplication.getInstance().setVoiceOverTalkBackEvent(talkBackText);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // No setResult call is made, so the caller receives RESULT_CANCELED.
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_button:
                // Only the close button uses this listener; the create button has its own listener
                // above.
                onBackPressed();
                break;
        }
    }

}
