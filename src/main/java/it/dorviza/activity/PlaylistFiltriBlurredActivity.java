/*
 * Shows a list of three playlist filter labels over a blurred copy of the previous screen and
 * returns the chosen index to the caller. onCreate reads the starting index from the intent and
 * builds the list and adapter. The Apply button then sends back the adapter's selected position as
 * an activity result. Close and back finish without a result, so the caller receives
 * RESULT_CANCELED. updateSelected is a public way to move the highlight and redraw the list.
 */
package it.dorviza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.faradaj.blurbehind.BlurBehind;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.adapters.PlaylistFilterAdapter;
import it.dorviza.util.OrientationUtils;
import it.dorviza.views.LinearLayoutManagerFixed;

import java.util.ArrayList;

public class PlaylistFiltriBlurredActivity extends RaiBaseActivity implements View.OnClickListener {

    @BindView(R.id.filterRecyclerView)
    RecyclerView filterRecyclerView;

    @BindView(R.id.close_button)
    AppCompatImageButton close_button;

    @BindView(R.id.buttonApply)
    Button buttonApply;

    private PlaylistFilterAdapter mAdapter;

    /**
     * Labels in fixed order; a label's position in this list is the filter index returned in the
     * result.
     */
    private ArrayList<String> filter = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrientationUtils.setProperOrientation(this);
        setContentView(R.layout.playlist_filtri_blurred_activity);
        ButterKnife.bind(this);
        BlurBehind.getInstance().withAlpha(80).setBackground(this);
        buttonApply.setOnClickListener(this);

        filterRecyclerView.setHasFixedSize(true);
        Intent intent = getIntent();
        // Without extras, or without the FILTER key, the first label (index 0) starts selected.
        int selected = 0;
        if(intent != null && intent.getExtras() != null) {
            // For example, FILTER = 2 in the launching intent makes the third label,
            // playlist_filter_2, start highlighted.
            selected = intent.getExtras().getInt(Constant.FILTER, 0);
        }

        LinearLayoutManagerFixed mLayoutManager = new LinearLayoutManagerFixed(this);
        filterRecyclerView.setLayoutManager(mLayoutManager);

        // filter labels
        filter.add(getResources().getString(R.string.playlist_filter_0));
        // The order of these adds defines the index mapping: 0, 1 and 2 follow the resource
        // suffixes.
        filter.add(getResources().getString(R.string.playlist_filter_1));
        filter.add(getResources().getString(R.string.playlist_filter_2));

        mAdapter = new PlaylistFilterAdapter(this, filter);
        filterRecyclerView.setAdapter(mAdapter);
        // Set after the adapter is attached; the initial layout pass draws this selection, so no
        // notify call is needed here.
        mAdapter.setSelectedPos(selected);
        BlurBehind.getInstance().withAlpha(80).setBackground(this);
        close_button.setVisibility(View.VISIBLE);
        close_button.setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing zero for both animations removes the transition animation when this screen goes
        // away.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling setResult, so the caller sees RESULT_CANCELED and no FILTER
        // extra.
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Stores the new position and then redraws every row, so the old highlight is cleared as well.
     */
    public void updateSelected(int selected) {
        mAdapter.setSelectedPos(selected);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the index under Constant.FILTER with RESULT_OK and closes. For example, selecting
     * the second label gives FILTER = 1.
     */
    public void selectedFilter(int selected) {
        Intent intent = new Intent();
        intent.putExtra(Constant.FILTER, selected);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonApply:
                if (mAdapter != null) {
                    // The null check guards a click that arrives before onCreate has created the
                    // adapter; in that case Apply does nothing.
                    selectedFilter(mAdapter.getSelectedPos());
                }
                break;
            case R.id.close_button:
                // Close follows the same path as back, so it also returns no filter.
                onBackPressed();
                break;
        }
    }
}
