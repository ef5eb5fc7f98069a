/*
 * Shows the last page of the YouRadio1 settings flow, with a close button, a confirmation image
 * and message, and two styled buttons. onCreateView takes the listener from the hosting context
 * only when that context is a YouRadio1SettingsActivity. onViewCreated then wires the close and OK
 * buttons to that listener's closeActivity. The other button pops the activity's fragment back
 * stack, going back one page instead of ending the activity.
 */
package it.dorviza.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.dorviza.R;
import it.dorviza.activity.YouRadio1SettingsActivity;
import it.dorviza.interfaces.ViewPagerYouRadio1Listener;

public class YouRadio1FinishFragment extends RaiBaseFragment {

    @BindView(R.id.close_button)
    AppCompatImageButton closeButton;
    @BindView(R.id.button_ok)
    Button okButton;
    @BindView(R.id.button_inizia)
    Button iniziaButton;
    @BindView(R.id.intro_survey_text)
    TextView introFinalSurveyText;
    @BindView(R.id.ok_hand)
    ImageView okHand;

    /**
     * Host callback that closes the whole settings activity. It is assigned only when the fragment
     * sits in YouRadio1SettingsActivity; otherwise it stays null.
     */
    private ViewPagerYouRadio1Listener viewPagerSelectorListener;

    public static YouRadio1FinishFragment newInstance() {
        return new YouRadio1FinishFragment();
    }

    public YouRadio1FinishFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_youradio1_finish, container, false);
        // Binds the annotated view fields to the layout just inflated, and every later use of
        // those fields depends on this step.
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
        okHand.setVisibility(View.VISIBLE);
        introFinalSurveyText.setText(R.string.label_youradio1_message2);
        okButton.setBackgroundResource(R.drawable.button_border_blue);
        // setTextAppearance(int) without a Context exists only from API 23 (M), so older devices
        // get just the blue text colour instead of the full style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            okButton.setTextAppearance(R.style.KarlaBold_Blue_Medium);
        } else {
            okButton.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
        }
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                viewPagerSelectorListener.closeActivity();
            }
        });
        iniziaButton.setBackgroundResource(R.drawable.button_border_grey);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            iniziaButton.setTextAppearance(R.style.KarlaBold_Grey_Medium);
        } else {
            iniziaButton.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_text));
        }
        iniziaButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Pops the last entry of the activity's fragment back stack, returning to the page
                // pushed before this one rather than closing the activity.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

}
