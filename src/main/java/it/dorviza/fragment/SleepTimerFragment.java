/*
 * Shows a list of sleep-timer choices; tapping one sends the matching value to the playback
 * service and returns to the previous screen. Views are bound by ButterKnife in onCreateView, and
 * the click listeners are attached later in onActivityCreated, once those fields are filled. The
 * list position picks both the value from an integer array resource and the label from a string
 * array resource, so the two arrays must line up index by index.
 */
package it.dorviza.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.dorviza.R;
import it.dorviza.activity.MainActivity;
import it.dorviza.service.PlaybackService;

public class SleepTimerFragment extends Fragment {

    @BindView(R.id.sleeptimer_back)
    ImageButton sleeptimerBack;

    @BindView(R.id.sleeptimer_listview)
    ListView sleeptimerListview;

    public static final String TAG = SleepTimerFragment.class.getSimpleName();

    public static SleepTimerFragment newInstance() {
        return new SleepTimerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is null when there is no parent view. Clearing its disappearing children
        // drops views still running exit animations before the new layout goes in.
        if (container != null) {
            container.clearDisappearingChildren();
        }
        View v = inflater.inflate(R.layout.fragment_sleeptimer, container, false);
        ButterKnife.bind(this, v);
        return v;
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
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        sleeptimerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        sleeptimerListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                int[] arrayValues = getResources().getIntArray(R.array.sleepTimerValues);
                // Guards against a position outside the value array. For example, with four
                // values, index 4 sets no timer and shows no toast, yet goBack below still runs.
                if ((index >= 0) && (index < arrayValues.length)) {
                    int secs = arrayValues[index];
                    setSleepTimer(getContext(), secs);
                    // The label is read at the same index from the string array, which must have
                    // at least as many entries as the value array.
                    Toast.makeText(getContext(), getString(R.string.sleep_timer) + ": " + getResources().getStringArray(R.array.sleepTimerArray)[index], Toast.LENGTH_SHORT).show();
                }
                goBack();
            }
        });
    }

    // Method to start the service
    private void setSleepTimer(Context context, int secs) {
        // The value goes to the service as a start command with a custom action string. The
        // service can tell this request apart by its action and then read the number from the
        // extra.
        Intent startIntent = new Intent(context, PlaybackService.class);
        startIntent.putExtra("it.dorviza.MINUTES", secs);
        startIntent.setAction("it.dorviza.ACTION.SLEEP_TIMER");
        context.startService(startIntent);
    }

    /************************************ Altro ************************************/

    private void goBack() {
        ((MainActivity) getActivity()).popBackStack();
    }


}
