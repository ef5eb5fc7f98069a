/*
 * The closing page of the survey flow, showing a thank-you text, an ok-hand image, a grey-bordered
 * confirm button and a close button. Both buttons ask the ViewPagerSelectorListener to close the
 * survey. onCreateView takes that listener from the context only when the context is a
 * SurveyActivity, so the buttons work only under that host.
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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.dorviza.R;
import it.dorviza.activity.SurveyActivity;
import it.dorviza.interfaces.ViewPagerSelectorListener;

public class FragmentFinalSurvey extends RaiBaseFragment {
    @SuppressWarnings("unused")
    @BindView(R.id.button_inizia)
    Button iniziaNotShureButton;

    @SuppressWarnings("unused")
    @BindView(R.id.ok_hand)
    ImageView okHand;

    @SuppressWarnings("unused")
    @BindView(R.id.intro_survey_text)
    TextView introFinalSurveyText;

    @SuppressWarnings("unused")
    @BindView(R.id.close_button)
    AppCompatImageButton closeButton;


    private ViewPagerSelectorListener viewPagerSelectorListener;

    /**
     * Takes no arguments; the page's content is fixed in onViewCreated.
     */
    public static FragmentFinalSurvey newInstance() {

        FragmentFinalSurvey fragment = new FragmentFinalSurvey();

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_final_survey, container, false);
        ButterKnife.bind(this, v);

        // The listener stays null under any other host, and the button clicks below depend on it.
        if (getContext() instanceof SurveyActivity) {
            viewPagerSelectorListener = (ViewPagerSelectorListener) getContext();
        }

        return v;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        iniziaNotShureButton.setBackgroundResource(R.drawable.button_border_grey);
        // setTextAppearance(int) exists only from API 23, so older devices get just the grey text
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            iniziaNotShureButton.setTextAppearance(R.style.KarlaBold_Grey_Medium);
        } else {
            iniziaNotShureButton.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_text));
        }
        iniziaNotShureButton.setText(R.string.survey_ok);

        introFinalSurveyText.setText(R.string.thanks_survey_message);

        okHand.setVisibility(View.VISIBLE);

        closeButton.setVisibility(View.VISIBLE);

        // Called after the views are styled and before the click listeners are attached.
        super.onViewCreated(view, savedInstanceState);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPagerSelectorListener.closeSurveyActivity();
            }
        });

        iniziaNotShureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPagerSelectorListener.closeSurveyActivity();
            }
        });

    }

}
