/*
 * Shows a single-message page in the YouRadio1 settings flow with only a close button and an OK
 * button, and both end the host activity through its listener. The listener is taken in
 * onCreateView only when the context is a YouRadio1SettingsActivity. The click handlers set in
 * onViewCreated call it later.
 */
package it.dorviza.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.dorviza.R;
import it.dorviza.activity.YouRadio1SettingsActivity;
import it.dorviza.interfaces.ViewPagerYouRadio1Listener;

public class YouRadio1OnlyOneFragment extends RaiBaseFragment {

    @BindView(R.id.close_button)
    AppCompatImageButton closeButton;
    @BindView(R.id.button_ok)
    Button okButton;

    /**
     * Null unless the fragment is hosted by YouRadio1SettingsActivity; both click handlers call
     * closeActivity on it.
     */
    private ViewPagerYouRadio1Listener viewPagerSelectorListener;

    public static YouRadio1OnlyOneFragment newInstance() {
        return new YouRadio1OnlyOneFragment();
    }

    public YouRadio1OnlyOneFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_youradio1_only_one, container, false);
        ButterKnife.bind(this,view);
        if (getContext() instanceof YouRadio1SettingsActivity) {
            viewPagerSelectorListener = (ViewPagerYouRadio1Listener) getContext();
        }
        return view;

    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                viewPagerSelectorListener.closeActivity();
            }
        });
        okButton.setBackgroundResource(R.drawable.button_border_blue);
        // From API 23 the button gets the full blue text style; earlier versions set only the
        // colour, because setTextAppearance(int) needs API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            okButton.setTextAppearance(R.style.KarlaBold_Blue_Medium);
        } else {
            okButton.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
        }
        // OK and close behave the same here: both close the activity instead of moving to another
        // page.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                viewPagerSelectorListener.closeActivity();
            }
        });
    }

}
