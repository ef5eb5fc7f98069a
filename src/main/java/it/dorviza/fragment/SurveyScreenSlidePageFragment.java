/*
 * Runs an onboarding survey inside a pager that cannot be swiped: the first page collects
 * favourite channels and the last collects favourite programs. The floating button, the escape
 * text and the back button are rebound on every page change, so what they do depends on the
 * current page. The picked lists are stored on the hosting SurveyActivity, not here. Channel picks
 * are posted directly, while program picks replace the followed programs through a delete-all call
 * followed by a post. A 401 reply triggers a token refresh whose callback resends both lists;
 * failures show a generic error.
 */
package it.dorviza.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.activity.SurveyActivity;
import it.dorviza.activity.UserInfoActivity;
import it.dorviza.adapters.SurveyPagerAdapter;
import it.dorviza.interfaces.TokenRefreshCallback;
import it.dorviza.interfaces.ViewPagerSelectorListener;
import it.dorviza.network.OperationResult;
import it.dorviza.network.ServiceManager;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.EmptyResponse;
import it.dorviza.rest.model.response.ResponseProgrammiElenco;
import it.dorviza.rest.model.response.request.ChannelsRequest;
import it.dorviza.rest.model.response.request.SeguitiRequest;
import it.dorviza.util.ParseUtils;
import it.dorviza.views.ViewPagerFixed;
import it.evrinex.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the token-refresh callback so RestClient can report back with the request code passed
 * to performRefreshToken; this class always passes 0.
 */
public class SurveyScreenSlidePageFragment extends RaiBaseFragment implements TokenRefreshCallback {

    private ViewPagerFixed surveyIntroViewPager;
    private TextView surveyQuestion;
    /**
     * One indicator image per adapter page, built in setUiPageViewController; the index matches
     * the pager position.
     */
    private ImageView[] dots;
    private LinearLayout pager_indicator;
    /**
     * Page count taken from the adapter. It is also the bound used by the next and previous
     * ternaries below.
     */
    private int dotsCount;
    private TextView escapeButton;
    private View backButton;
    private FloatingActionButton surveyFloatingActionButton;
    /**
     * Set only when the hosting context is a SurveyActivity; stays null otherwise.
     */
    private ViewPagerSelectorListener viewPagerSelectorListener;
    private SurveyPagerAdapter viewPagerIntroAdapter;
    /**
     * When true, the channel step is skipped as soon as the view is built.
     */
    private boolean skip;

    public SurveyScreenSlidePageFragment() {


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.survey_view_pager, container, false);

        if (getContext() instanceof SurveyActivity)
            viewPagerSelectorListener = (ViewPagerSelectorListener) getContext();

        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {


        // Arguments are optional; without them skip keeps its current value, false unless set
        // before.
        if (getArguments() != null)
            skip = getArguments().getBoolean("skip", false);
        surveyIntroViewPager = (ViewPagerFixed) view.findViewById(R.id.survey_pager);
        // With swiping off, pages change only through setCurrentItem calls from the buttons.
        surveyIntroViewPager.setPagingEnabled(false);
        // The adapter lives in a field, so when the view is created again the same adapter
        // instance is set on the new pager.
        if (viewPagerIntroAdapter == null)
            viewPagerIntroAdapter = new SurveyPagerAdapter(getChildFragmentManager());
        surveyIntroViewPager.setAdapter(viewPagerIntroAdapter);


        surveyIntroViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }


            @Override
            public void onPageSelected(int position) {

                surveyIntroViewPager.setCurrentItem(position);

                // Resets every dot to the unselected image, then marks only the one at position.
                for (int i = 0; i < dotsCount; i++) {
                    //noinspection deprecation
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.nonselecteditem_dot));
                }

                //noinspection ConstantConditions,deprecation
                dots[position].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selecteditem_dot));

                // Last page reached; with dotsCount 2 this holds for position 1. The controls
                // switch to the programs step.
                if (position + 1 == dotsCount) {

                    backButton.setVisibility(View.VISIBLE);
                    surveyQuestion.setText(R.string.favorite_programs);

                    backButton.setOnClickListener(new View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View v) {

                                                          AndroidUtils.closeKeyboard(getActivity());
                                                          // Steps back one page: on the last of two pages,
                                                          // current 1 gives page 0. The 0 branch applies only
                                                          // if current were at or past dotsCount.
                                                          surveyIntroViewPager.setCurrentItem(surveyIntroViewPager.getCurrentItem() < dotsCount ? surveyIntroViewPager.getCurrentItem() - 1 : 0);
                                                      }
                                                  }

                    );

                    escapeButton.setVisibility(View.VISIBLE);
                    escapeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // Escape on the last page ends the survey without sending programs. It
                            // returns the pager to page 0, tells the activity to show the final
                            // page and clears the stored program picks.
                            AndroidUtils.closeKeyboard(getActivity());
                            surveyIntroViewPager.setCurrentItem(0);
                            viewPagerSelectorListener.setFinalPageFragment();
                            ((SurveyActivity) getActivity()).clearCheckProgramsList();
                        }
                    });

                    // The check icon with no rotation marks the finishing action. The other branch
                    // rotates the back arrow by 180 degrees so it points forward.
                    surveyFloatingActionButton.setImageResource(R.drawable.ic_check);
                    surveyFloatingActionButton.setRotation(0f);
                    surveyFloatingActionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            surveyIntroViewPager.setCurrentItem(0);
                            viewPagerSelectorListener.setFinalPageFragment();
                            // Item 1 is cast to the programs page. If its adapter is null, the
                            // list already stored on the activity is left as is and is what gets
                            // sent.
                            if (((ProgrammiPageFragmentSurvey) viewPagerIntroAdapter.getItem(1)).getProgrammiElencoAdapter() != null) {
                                List<ResponseProgrammiElenco.SingleProgram> checkedSinglePrograms = ((ProgrammiPageFragmentSurvey) viewPagerIntroAdapter.getItem(1)).getProgrammiElencoAdapter().getCheckedSinglePrograms();
                                ((SurveyActivity) getActivity()).setCheckedProgramsList(checkedSinglePrograms);
                            }

                            // The network calls are asynchronous, so the navigation above takes
                            // effect whatever their outcome.
                            sendAllProgrammiSeguitiChecked();


                        }
                    });


                } else {
                    // Any page before the last restores the channel-step controls, matching what
                    // setUiPageViewController sets for page 0.
                    backButton.setVisibility(View.INVISIBLE);
                    surveyQuestion.setText(R.string.favorite_channels);
                    escapeButton.setVisibility(View.VISIBLE);
                    escapeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Escape on a channel page moves forward without posting channels and
                            // drops the stored channel picks; for example, page 0 goes to 1.
                            surveyIntroViewPager.setCurrentItem(surveyIntroViewPager.getCurrentItem() < dotsCount ? surveyIntroViewPager.getCurrentItem() + 1 : 0);
                            ((SurveyActivity) getActivity()).clearCheckChannelList();

                        }
                    });
                    surveyFloatingActionButton.setImageResource(R.drawable.ic_arrow_back_white);
                    surveyFloatingActionButton.setRotation(180f);
                    surveyFloatingActionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Advances first, then stores the checked channels from page 0 on the
                            // activity and posts them.
                            surveyIntroViewPager.setCurrentItem(surveyIntroViewPager.getCurrentItem() < dotsCount ? surveyIntroViewPager.getCurrentItem() + 1 : 0);
                            if (((CanaliFragmentSurvey) viewPagerIntroAdapter.getItem(0)).getChannelAdapterSurvey() != null) {
                                List<ChannelsRequest> checkedDirette = ((CanaliFragmentSurvey) viewPagerIntroAdapter.getItem(0)).getChannelAdapterSurvey().getCheckedDirette();
                                ((SurveyActivity) getActivity()).setCheckedChannelList(checkedDirette);
                            }
                            sendAllCanaliSeguitiChecked();


                        }
                    });

                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });


        // This must follow setAdapter, since it reads the adapter's page count to build the dots
        // and the starting controls.
        setUiPageViewController(view);
        // performClick fires the escape listener just installed by setUiPageViewController, moving
        // past the channel page. The page change that follows then rebinds the controls for the
        // new page.
        if (skip)
            escapeButton.performClick();
        super.onViewCreated(view, savedInstanceState);


    }


    /**
     * Receives the result of reloading the followed items after a successful post. A failure shows
     * the generic error; success needs no action here.
     */
    private OperationResult operationSeguitiSalvati = new OperationResult() {
        @Override
        public void onFail(Object errorCode) {

            onError(0);

        }

        @Override
        public void onSuccess(Object response) {


        }
    };

    private void sendAllCanaliSeguitiChecked() {

        // The picks are read from the activity, where the forward button stored them. A null list
        // means no request is sent.
        List<ChannelsRequest> checkedChannelList = ((SurveyActivity) getActivity()).getCheckedChannelList();

        if (((SurveyActivity) getActivity()).getCheckedChannelList() != null) {
            // The URL joins the services base with the channels path from the stored
            // configuration.
            RestClient.getInstance().performPostChannels(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getPostChannels(),
                    checkedChannelList, new Callback<EmptyResponse>() {
                        @Override
                        public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {


                            // A 401 means the token was rejected, so it is refreshed with request
                            // code 0, and onTokenRefreshed then resends both lists. Any other
                            // status besides 200 leads to no further action here.
                            if (response.code() == 401) {

                                RestClient.getInstance().performRefreshToken(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(), SurveyScreenSlidePageFragment.this, 0);


                            } else if (response.code() == 200) {

                                // After a successful save, the followed items are reloaded, and
                                // the result is reported to operationSeguitiSalvati.
                                ServiceManager.getInstance().retrieveSeguitiSalvati(true, operationSeguitiSalvati, SurveyScreenSlidePageFragment.this);


                            }

                        }

                        @Override
                        public void onFailure(Call<EmptyResponse> call, Throwable t) {

                            t.printStackTrace();
                            onError(0);

                        }
                    });
        }
    }

    private void sendAllProgrammiSeguitiChecked() {

        // Declared final so the nested callbacks can read it once the delete-all call returns.
        final List<SeguitiRequest> seguitiRequests = new ArrayList<>();


        if (((SurveyActivity) getActivity()).getCheckedProgramsList() != null) {

            for (ResponseProgrammiElenco.SingleProgram checkedProgram : ((SurveyActivity) getActivity()).getCheckedProgramsList()) {

                // A null entry still adds an empty request, so there is one request per checked
                // entry.
                SeguitiRequest seguitiRequest = new SeguitiRequest();
                if (checkedProgram != null) {
                    seguitiRequest.setUname(checkedProgram.getID());
                    seguitiRequest.setDlpath(ParseUtils.getFixedUrl(checkedProgram.getPathID()));
                }

                seguitiRequests.add(seguitiRequest);


            }


            // Replaces the followed programs in two steps: delete all on the server, and only
            // after a successful reply post the new list. With an empty checked list, the post
            // carries no entries.
            RestClient.getInstance().performPostDeleteAllSeguiti(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getDeleteSeguiti(), new Callback<EmptyResponse>() {
                @Override
                public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                    if (response.isSuccessful()) {
                        RestClient.getInstance().performPostSeguiti(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getPostSeguiti(), seguitiRequests, new Callback<EmptyResponse>() {
                            @Override
                            public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {


                                // Same status handling as for channels, except that any status
                                // other than 401 and 200 also shows the generic error.
                                if (response.code() == 401) {

                                    RestClient.getInstance().performRefreshToken(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(), SurveyScreenSlidePageFragment.this, 0);


                                } else if (response.code() == 200) {


                                    ServiceManager.getInstance().retrieveSeguitiSalvati(true, operationSeguitiSalvati, SurveyScreenSlidePageFragment.this);


                                } else {

                                    onError(0);

                                }

                            }

                            @Override
                            public void onFailure(Call<EmptyResponse> call, Throwable t) {

                                t.printStackTrace();
                                onError(0);

                            }
                        });


                    } else {
                        // The delete-all call was not successful, so the new list is not posted.
                        UserInfoActivity.genericError(getActivity());
                    }


                }

                @Override
                public void onFailure(Call<EmptyResponse> call, Throwable t) {
                    UserInfoActivity.genericError(getActivity());

                }
            });


        }


    }

    /**
     * Both refresh calls in this class pass 0, so a refreshed token resends both channels and
     * programs, not only the call that got the 401. Code 99 disconnects the user and goes home.
     */
    @Override
    public void onTokenRefreshed(int requestCode) {

        if (requestCode == 0) {

            sendAllCanaliSeguitiChecked();
            sendAllProgrammiSeguitiChecked();

        } else if (requestCode == 99) {

            RaiRadioApplication.disconnectAndGoHome(getActivity());
        }

    }

    /**
     * Every error path here ends in the same generic message; the request code is ignored.
     */
    @Override
    public void onError(int requestCode) {

        UserInfoActivity.genericError(getActivity());

    }

    /**
     * Converts density-independent pixels to pixels using the screen density; for example, 10 dp
     * at density 2.0 gives 20 px.
     */
    public static float dpToPx(Context context, float valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }

    /**
     * Finds the page controls and sets them up for page 0. The page-change listener is added after
     * the adapter is set, so this starting state is not produced by onPageSelected and must be set
     * here.
     */
    private void setUiPageViewController(View view) {
        pager_indicator = (LinearLayout) view.findViewById(R.id.viewPagerCountDots);
        surveyQuestion = (TextView) view.findViewById(R.id.survey_question);
        backButton = view.findViewById(R.id.back_button);

        escapeButton = (TextView) view.findViewById(R.id.escape_button);
        escapeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                surveyIntroViewPager.setCurrentItem(surveyIntroViewPager.getCurrentItem() < dotsCount ? surveyIntroViewPager.getCurrentItem() + 1 : 0);
                ((SurveyActivity) getActivity()).clearCheckChannelList();
            }
        });
        surveyFloatingActionButton = (FloatingActionButton) view.findViewById(R.id.survey_floating_action_button);
        // Needs viewPagerIntroAdapter to be set already, and at least one page, since dots[0] is
        // marked below.
        dotsCount = viewPagerIntroAdapter.getCount();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(getContext());
            //noinspection deprecation
            dots[i].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.nonselecteditem_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, so the gap between dots changes with screen density.
            params.setMargins(20, 0, 20, 0);

            pager_indicator.addView(dots[i], params);
        }

        //noinspection ConstantConditions,deprecation
        dots[0].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selecteditem_dot));
        surveyQuestion.setText(R.string.favorite_channels);
        surveyFloatingActionButton.setImageResource(R.drawable.ic_arrow_back_white);
        surveyFloatingActionButton.setRotation(180f);
        surveyFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same forward action that onPageSelected rebinds for pages before the last.
                surveyIntroViewPager.setCurrentItem(surveyIntroViewPager.getCurrentItem() < dotsCount ? surveyIntroViewPager.getCurrentItem() + 1 : 0);

                if (((CanaliFragmentSurvey) viewPagerIntroAdapter.getItem(0)).getChannelAdapterSurvey() != null) {
                    List<ChannelsRequest> checkedDirette = ((CanaliFragmentSurvey) viewPagerIntroAdapter.getItem(0)).getChannelAdapterSurvey().getCheckedDirette();
                    ((SurveyActivity) getActivity()).setCheckedChannelList(checkedDirette);
                }
                sendAllCanaliSeguitiChecked();


            }
        });

        // Page 0 has no previous page, so back is hidden but keeps its space in the layout.
        backButton.setVisibility(View.INVISIBLE);
        escapeButton.setVisibility(View.VISIBLE);


    }

    /**
     * Gives callers the pager so they can read or change its current page.
     */
    public ViewPagerFixed getSurveyIntroViewPager() {
        return surveyIntroViewPager;
    }
}
