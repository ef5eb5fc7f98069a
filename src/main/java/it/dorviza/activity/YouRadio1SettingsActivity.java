/*
 * Runs a multi-screen settings flow in the survey layout's container, opening a slide-pager
 * fragment as soon as the activity is created. Fragments call the ViewPagerYouRadio1Listener
 * methods to swap in intro or finish screens or to close, and they call putYouRadioTematiche with
 * the user's choices. That method sends the choices to the configured endpoint. On success it
 * moves to a closing screen and marks the setting as done in the singleton; otherwise it clears
 * that mark and shows a generic error. Back presses step the pager back before leaving a screen.
 */
package it.dorviza.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;

import it.dorviza.R;
import it.dorviza.Singleton;
import it.dorviza.fragment.YouRadio1FinishFragment;
import it.dorviza.fragment.YouRadio1Fragment;
import it.dorviza.fragment.YouRadio1OnlyOneFragment;
import it.dorviza.fragment.YouRadio1SlidePageFragment;
import it.dorviza.interfaces.ViewPagerYouRadio1Listener;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.EmptyResponse;
import it.dorviza.rest.model.response.ResponseTematicheDL;
import it.dorviza.rest.model.response.request.TematicheRequest;
import it.dorviza.util.ParseUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YouRadio1SettingsActivity extends RaiBaseActivity implements ViewPagerYouRadio1Listener {

    private YouRadio1SlidePageFragment youRadio1SlidePageFragment;
    private YouRadio1Fragment youRadio1Fragment;
    private YouRadio1FinishFragment youRadio1FinishFragment;
    private YouRadio1OnlyOneFragment youRadio1OnlyOneFragment;

    /**
     * Page ids understood by selectScreenSlideFragment; any other id is ignored.
     */
    private static final int INIZIAL_PAGE = 0;
    private static final int FINAL_PAGE = 3;

    private static final String TAG = "YouRadio1Activity";

    /**
     * Starts empty. The setter replaces it with the caller's own list, not a copy.
     */
    private List<ResponseTematicheDL.Tematiche> checkedTematicheList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.survey_activity);

        selectScreenSlideFragment(INIZIAL_PAGE);
    }

    /**
     * With a null or empty list, nothing is sent and neither the screen nor the singleton flag
     * changes. onlyOne chooses the screen shown after success: the only-one fragment when true,
     * the finish fragment otherwise.
     */
    public void putYouRadioTematiche(ArrayList<TematicheRequest> tematiche, final boolean onlyOne) {
        if (tematiche != null && !tematiche.isEmpty()) {
            RestClient.getInstance().performPutYouRadioTematiche(ParseUtils.getFixedUrl(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getPutYouRadioTematiche()), tematiche, new Callback<EmptyResponse>() {
                @Override
                public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {

                    // Only status 200 counts as success. Any other code, such as 204 or 500, takes
                    // the error path.
                    if (response.code() == 200) {

                        if (onlyOne) {
                            showOnlyOne();
                        } else {
                            // The pager fragment may have been replaced or detached by the time
                            // the reply arrives, so it is used only while still added. Otherwise
                            // no screen change happens, but the flag below is still set to true.
                            if (youRadio1SlidePageFragment != null && youRadio1SlidePageFragment.isAdded()) {
                                youRadio1SlidePageFragment.getViewPagerSelectorListener().setFinalPageFragment();
                            }
                        }

                        Singleton.getInstance().setYouRadioSetted(true);

                    } else {
                        showErrorResponse();
                    }

                }

                @Override
                public void onFailure(Call<EmptyResponse> call, Throwable t) {
                    Log.d(TAG, "Failure");
                    showErrorResponse();
                }
            });

        }
    }

    /**
     * Shared by non-200 replies and transport failures, so the singleton flag ends false after any
     * unsuccessful call.
     */
    private void showErrorResponse() {
        Singleton.getInstance().setYouRadioSetted(false);
        UserInfoActivity.genericError(this);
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
    public void selectScreenSlideFragment(int id) {

        switch (id) {

            case INIZIAL_PAGE:

                youRadio1SlidePageFragment = new YouRadio1SlidePageFragment();
                // Unlike the survey flow, the pager fragment gets no arguments.
                // commitAllowingStateLoss permits the commit even after state was saved.
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, youRadio1SlidePageFragment, "youradio1_view_pager_fragment")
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

        youRadio1Fragment = YouRadio1Fragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, youRadio1Fragment, "youradio1_intro_fragment");
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void setFinalPageFragment() {

        youRadio1FinishFragment = YouRadio1FinishFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, youRadio1FinishFragment, "youradio1_finish_fragment");
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();

    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {

        // Follows the same back rules as the survey. Pager page 1 goes to page 0. At page 0, a
        // visible finish or intro screen closes the activity, a hidden one falls back to the
        // default handler, and no match consumes the press.
        if (youRadio1SlidePageFragment != null) {
            if (youRadio1SlidePageFragment.getYouRadio1IntroViewPager() != null) {

                if (youRadio1SlidePageFragment.getYouRadio1IntroViewPager().getCurrentItem() != 0) {
                    youRadio1SlidePageFragment.getYouRadio1IntroViewPager().setCurrentItem(youRadio1SlidePageFragment.getYouRadio1IntroViewPager().getCurrentItem() - 1);
                } else {
                    if (getSupportFragmentManager().findFragmentByTag("youradio1_finish_fragment") != null) {
                        if (getSupportFragmentManager().findFragmentByTag("youradio1_finish_fragment").isVisible()) {
                            finish();
                        } else {
                            super.onBackPressed();
                        }
                    } else if (getSupportFragmentManager().findFragmentByTag("youradio1_intro_fragment") != null) {
                        if (getSupportFragmentManager().findFragmentByTag("youradio1_intro_fragment").isVisible()) {
                            finish();
                        } else {
                            super.onBackPressed();
                        }
                    }

                }

            }
        }
    }


    public void setCheckedTematicheList(List<ResponseTematicheDL.Tematiche> checkedTematicheList) {
        this.checkedTematicheList = checkedTematicheList;
    }

    /**
     * Reached only from a 200 reply when onlyOne is true, and it adds a back-stack entry like the
     * other screens.
     */
    private void showOnlyOne(){
        youRadio1OnlyOneFragment = YouRadio1OnlyOneFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, youRadio1OnlyOneFragment, "youradio1_only_one_fragment");
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }
}
