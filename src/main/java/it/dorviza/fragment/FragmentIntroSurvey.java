/*
 * Shows the survey intro screen: it inflates the layout, binds the views, styles a start button
 * and fills the intro text from the shared config's message catalog. The close button and hand
 * image are hidden. A click on start branches on login state. A logged-in user either gets
 * SurveyActivity launched (when the host is MainActivity) or has the SurveyActivity pager moved to
 * slide 0. Anyone else is sent to a blurred login screen that reports back with a request code.
 * onResume lets two MainActivity flags fire that same click from code, and the skip field rides
 * along into the launched intent.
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

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.activity.MainActivity;
import it.dorviza.activity.SurveyActivity;
import it.dorviza.activity.UserInfoActivity;
import it.dorviza.interfaces.ViewPagerSelectorListener;
import it.dorviza.util.ActivityUtils;

public class FragmentIntroSurvey extends RaiBaseFragment {

    private static final int INIZIAL_PAGE = 0;
    private static final int FINAL_PAGE   = 3;
    /**
     * Extra key sent to SurveyActivity; this fragment always puts false under it.
     */
    private static final String FIRSTPAGE = "ShowFirstPage";

    @BindView(R.id.button_inizia)
    Button               iniziaNotShureButton;
    @BindView(R.id.close_button)
    AppCompatImageButton closeButton;
    @BindView(R.id.ok_hand)
    ImageView            okHand;
    @BindView(R.id.intro_survey_text)
    TextView             introFinalSurveyText;

    private ViewPagerSelectorListener viewPagerSelectorListener;

    /**
     * True only while onResume runs the synthetic click for the second-page flag, so the click
     * handler copies true into the "skip" extra just for that launch.
     */
    private boolean skip;

    public static FragmentIntroSurvey newInstance() {
        return new FragmentIntroSurvey();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro_survey, container, false);
        ButterKnife.bind(this, view);

        // The listener is taken only when the host is SurveyActivity, and the cast relies on that
        // activity implementing ViewPagerSelectorListener; under any other host the field stays
        // null.
        if (getContext() instanceof SurveyActivity) {
            viewPagerSelectorListener = (ViewPagerSelectorListener) getContext();
        }
        // init must run after ButterKnife.bind, since it touches the bound fields, which are still
        // null before binding.
        init();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            // Each flag is consumed: it is cleared right after the click, so a later resume does
            // not relaunch the survey.
            if (activity.isGoToQuestionPageOne()) {
                iniziaNotShureButton.performClick();
                activity.setGoToQuestionPageOne(false);
            }
            if (activity.isGoToQuestionPageTwo()) {
                // performClick runs the listener synchronously, so setting skip before the click
                // and resetting it after scopes the true value to exactly this one intent.
                skip = true;
                iniziaNotShureButton.performClick();
                skip = false;
                activity.setGoToQuestionPageTwo(false);
            }
        }


    }

    public void init() {

        iniziaNotShureButton.setBackgroundResource(R.drawable.button_border_celestial);
        // setTextAppearance(int) exists only from API 23; older devices get just the colour,
        // without the rest of the style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            iniziaNotShureButton.setTextAppearance(R.style.KarlaBold_Celestial_Medium);
        } else {
            iniziaNotShureButton.setTextColor(ContextCompat.getColor(getContext(), R.color.celestial));
        }
        iniziaNotShureButton.setText(R.string.start);
        introFinalSurveyText.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getQuestionarioIntro());
        okHand.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);

        iniziaNotShureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The login check happens at click time, so the same button either opens the
                // survey or asks for login, depending on the current session.
                if (RaiRadioApplication.getUserController().isLoggedIn()) {
                    if (iniziaNotShureButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.survey_ok))) {
                    }

                    // The two host checks are independent. Under MainActivity a new SurveyActivity
                    // starts, while inside SurveyActivity the pager just jumps to its first slide.
                    if (getActivity() instanceof MainActivity) {
                        Intent i = new Intent(getContext(), SurveyActivity.class);
                        i.putExtra(FIRSTPAGE, false);
                        i.putExtra("skip", skip);
                        getActivity().startActivity(i);
                    }

                    if (getActivity() instanceof SurveyActivity) {
                        ((SurveyActivity) getActivity())
                                .selectSurveyScreenSlideFragment(0);
                    }
                } else {
                    Intent loginIntent = new Intent(getContext(), UserInfoActivity.class);
                    loginIntent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.NEED_LOGIN);
                    loginIntent.putExtra(UserInfoActivity.NEED_LOGIN_TYPE, UserInfoActivity.NeedLoginType.GENERIC);
                    // The result comes back to the host activity's onActivityResult under
                    // RC_USERINFO_BLURRED, not to this fragment.
                    ActivityUtils.startBlurredActivityForResult(getActivity(), loginIntent, Constant.RC_USERINFO_BLURRED);
                }
            }
        });

    }

}
