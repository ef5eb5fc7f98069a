/*
 * Shows a tutorial intro screen using the same layout and styling as the survey intro, with the
 * intro text taken from the tutorial entry of the shared message catalog. Its only action is the
 * start button, which opens TutorialActivity with no login check. The close button and hand image
 * are hidden, and onResume adds nothing beyond the base class.
 */
package it.dorviza.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.dorviza.R;
import it.dorviza.Singleton;
import it.dorviza.activity.TutorialActivity;

public class FragmentIntroTutorial extends RaiBaseFragment {


    @BindView(R.id.button_inizia)
    Button               iniziaNotShureButton;
    @BindView(R.id.close_button)
    AppCompatImageButton closeButton;
    @BindView(R.id.ok_hand)
    ImageView            okHand;
    @BindView(R.id.intro_survey_text)
    TextView             introFinalSurveyText;


    public static FragmentIntroTutorial newInstance() {
        return new FragmentIntroTutorial();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The survey intro layout is reused, which is why the bound ids and field names match
        // FragmentIntroSurvey.
        View view = inflater.inflate(R.layout.fragment_intro_survey, container, false);
        ButterKnife.bind(this, view);

        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void init() {

        iniziaNotShureButton.setBackgroundResource(R.drawable.button_border_celestial);
        // setTextAppearance(int) needs API 23; below that, only the text colour is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            iniziaNotShureButton.setTextAppearance(R.style.KarlaBold_Celestial_Medium);
        } else {
            iniziaNotShureButton.setTextColor(ContextCompat.getColor(getContext(), R.color.celestial));
        }
        iniziaNotShureButton.setText(R.string.start);
        introFinalSurveyText.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getTutorialIntro());
        okHand.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);

        iniziaNotShureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getContext(), TutorialActivity.class);
                // TutorialActivity receives this flag set to true on every launch from here.
                i.putExtra("noReminderAndClose", true);
                // The fragment's own startActivity is used, so the launch goes through the host
                // activity.
                startActivity(i);
            }
        });

    }

}
