/*
 * Runs a survey flow. On creation it requests the user's saved channels. Both callbacks of that
 * request then request the followed programs, and only when that second request settles does
 * goToSurvey choose the first screen. A response body is kept only when it is non-null, so after a
 * failure the matching list stays null and readers of the getters must cope with that. Fragments
 * in the shared container call the ViewPagerSelectorListener methods to swap screens or close, and
 * they store the user's picks through the checked-list setters.
 */
package it.dorviza.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import it.dorviza.R;
import it.dorviza.Singleton;
import it.dorviza.fragment.FragmentFinalSurvey;
import it.dorviza.fragment.FragmentIntroSurvey;
import it.dorviza.fragment.SurveyScreenSlidePageFragment;
import it.dorviza.interfaces.ViewPagerSelectorListener;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponseProgrammiElenco;
import it.dorviza.rest.model.response.ResponseSalvatiChannels;
import it.dorviza.rest.model.response.ResponseSeguiti;
import it.dorviza.rest.model.response.request.ChannelsRequest;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SurveyActivity extends RaiBaseActivity implements ViewPagerSelectorListener {

    private FragmentFinalSurvey fragmentFinalSurvey;
    private FragmentIntroSurvey fragmentIntroSurvey;
    /**
     * Used by onBackPressed to reach the pager. It stays null until INIZIAL_PAGE is selected, and
     * while it is null back presses do nothing.
     */
    private SurveyScreenSlidePageFragment surveyScreenSlidePageFragment;
    public static final String FIRSTPAGE = "ShowFirstPage";
    /**
     * Copied from the intent's "skip" extra in goToSurvey, which runs before the pager fragment's
     * arguments are built from it.
     */
    private boolean skip;

    /**
     * Page ids understood by selectSurveyScreenSlideFragment; any other id is ignored there.
     */
    private static final int INIZIAL_PAGE = 0;
    private static final int FINAL_PAGE = 3;

    private List<ChannelsRequest> checkedChannelList;
    private List<ResponseProgrammiElenco.SingleProgram> checkedProgramsList;

    private List<ResponseSalvatiChannels> responseSalvatiChannelsList;
    private List<ResponseSeguiti> responseSeguitiProgramsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.survey_activity);

        // The URL is the configured service base followed by the channels path, both read from the
        // singleton's config. Both callbacks continue to retrieveSeguiti, so the survey still
        // opens when this request fails.
        RestClient.getInstance().performGetChannelsSaved(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getGetChannels(), new Callback<List<ResponseSalvatiChannels>>() {
            @Override
            public void onResponse(Call<List<ResponseSalvatiChannels>> call, Response<List<ResponseSalvatiChannels>> response) {

                // A null body, such as Retrofit gives for an error status, leaves the list
                // unchanged instead of overwriting it.
                if(response!=null&&response.body()!=null){
                    responseSalvatiChannelsList = response.body();
                }

                retrieveSeguiti();
            }

            @Override
            public void onFailure(Call<List<ResponseSalvatiChannels>> call, Throwable t) {

                retrieveSeguiti();
            }
        });

    }

    public List<ResponseSalvatiChannels> getResponseSalvatiChannelsList() {
        return responseSalvatiChannelsList;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void selectSurveyScreenSlideFragment(int id) {

        switch (id) {

            case INIZIAL_PAGE:
                Bundle bundle = new Bundle();
                bundle.putBoolean("skip", skip);
                surveyScreenSlidePageFragment = new SurveyScreenSlidePageFragment();
                surveyScreenSlidePageFragment.setArguments(bundle);
                // Builds a fresh pager fragment that carries the skip flag.
                // commitAllowingStateLoss lets this run from a network callback even after the
                // activity's state was saved, but the transaction may then be lost on restore.
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, surveyScreenSlidePageFragment, "survey_view_pager_fragment")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                break;
            case FINAL_PAGE:
                // Returns to the screen shown before the latest back-stack entry.
                getSupportFragmentManager().popBackStack();
                break;

        }

    }

    @Override
    public void setIntroPageFragment() {

        fragmentIntroSurvey = FragmentIntroSurvey.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragmentIntroSurvey, "survey_intro_fragment");
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void setFinalPageFragment() {

        fragmentFinalSurvey = FragmentFinalSurvey.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragmentFinalSurvey, "survey_final_fragment");
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();

    }

    @Override
    public void closeSurveyActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {

        if (surveyScreenSlidePageFragment != null) {
            if (surveyScreenSlidePageFragment.getSurveyIntroViewPager() != null) {

                // For example, a back press on pager page 2 moves to page 1. Only on page 0 is
                // leaving considered.
                if (surveyScreenSlidePageFragment.getSurveyIntroViewPager().getCurrentItem() != 0) {
                    surveyScreenSlidePageFragment.getSurveyIntroViewPager().setCurrentItem(surveyScreenSlidePageFragment.getSurveyIntroViewPager().getCurrentItem() - 1);
                } else {
                    // The final screen is checked before the intro. A visible one closes the
                    // activity, and one that exists but is hidden lets the default handler pop the
                    // back stack. If neither tag is found, the press is consumed with no effect.
                    if (getSupportFragmentManager().findFragmentByTag("survey_final_fragment") != null) {
                        if (getSupportFragmentManager().findFragmentByTag("survey_final_fragment").isVisible()) {
                            finish();
                        } else {
                            super.onBackPressed();
                        }
                    } else if (getSupportFragmentManager().findFragmentByTag("survey_intro_fragment") != null) {
                        if (getSupportFragmentManager().findFragmentByTag("survey_intro_fragment").isVisible()) {
                            finish();
                        } else {
                            super.onBackPressed();
                        }
                    }

                }

            }
        }

    }

    public List<ChannelsRequest> getCheckedChannelList() {
        return checkedChannelList;
    }

    public void setCheckedChannelList(List<ChannelsRequest> checkedChannelList) {
        this.checkedChannelList = checkedChannelList;
    }

    public List<ResponseProgrammiElenco.SingleProgram> getCheckedProgramsList() {
        return checkedProgramsList;
    }

    public void setCheckedProgramsList(List<ResponseProgrammiElenco.SingleProgram> checkedProgramsList) {
        this.checkedProgramsList = checkedProgramsList;
    }

    public List<ResponseSeguiti> getResponseSeguitiProgramsList() {
        return responseSeguitiProgramsList;
    }

    /**
     * Assigns a new empty list instead of clearing in place, so a list handed out earlier by the
     * getter keeps its items.
     */
    public void clearCheckProgramsList() {
        checkedProgramsList = new ArrayList<>();
    }

    public void clearCheckChannelList() {
        checkedChannelList = new ArrayList<>();
    }

    /**
     * The URL is built the same way as for the channels. Both callbacks end in goToSurvey, making
     * this the last step before the first screen appears.
     */
    private void retrieveSeguiti() {

        RestClient.getInstance().performGetSeguiti(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getGetSeguiti(), new Callback<List<ResponseSeguiti>>() {
            @Override
            public void onResponse(Call<List<ResponseSeguiti>> call, Response<List<ResponseSeguiti>> response) {

                if(response!=null&&response.body()!=null){
                    responseSeguitiProgramsList = response.body();
                }

                goToSurvey();
            }

            @Override
            public void onFailure(Call<List<ResponseSeguiti>> call, Throwable t) {
                goToSurvey();
            }
        });

    }

    /**
     * The FIRSTPAGE extra selects the intro screen. When it is absent or false, the pager opens at
     * INIZIAL_PAGE.
     */
    private void goToSurvey(){
        Bundle b = getIntent().getExtras();
        skip = b.getBoolean("skip", false);

        if (b.getBoolean(FIRSTPAGE, false)) {
                setIntroPageFragment();
        } else {
            selectSurveyScreenSlideFragment(INIZIAL_PAGE);
        }
    }

}
