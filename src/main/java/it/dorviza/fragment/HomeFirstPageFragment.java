/*
 * Shows the first page of the home screen: a welcome line chosen from the login state, and up to
 * four square tiles built from the cached home-content response. onActivityCreated either fetches
 * that response into slot 0 of the Singleton cache or reuses what is already there.
 * setHomepageHighlight then takes the first block that has items and hands each of the first four
 * items to setTile. Tile buttons route playback through the parent HomeFragment and open
 * ToolTipBlurredActivity over a blurred copy of the screen. The views exist only after
 * onCreateView has bound them, and homeFragment only after onActivityCreated, so tiles must not be
 * built before both have run.
 */
package it.dorviza.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.faradaj.blurbehind.BlurBehind;
import com.faradaj.blurbehind.OnBlurCompleteListener;
import com.webtrekk.webtrekksdk.TrackingParameter;

import it.ericsson.view.SquareLinearLayout;
import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.activity.ToolTipBlurredActivity;
import it.dorviza.activity.UserInfoActivity;
import it.dorviza.controller.UserController;
import it.dorviza.model.user.UserInformation;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponseConfigRai;
import it.dorviza.rest.model.response.ResponseLanciHome;
import it.dorviza.util.GraphicUtils;
import it.dorviza.util.ParseUtils;
import it.dorviza.util.WebTrekkHelper;
import it.evrinex.util.AndroidUtils;
import it.evrinex.webtrekksdk.WebTrekkFacade;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as a WebTrekkFacade.CustomTracker; onTrack fills in the tracking parameters for this page.
 */
@Deprecated
public class HomeFirstPageFragment extends Fragment implements WebTrekkFacade.CustomTracker {

    private static final String TAG = "HomeFirstPageFragment";
    /**
     * Shown until the home content is ready; hidden on success, on failure and when cached content
     * is reused.
     */
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.linearLayoutSwipe)
    LinearLayout linearLayoutSwipe;
    /**
     * The parent fragment, cast in onActivityCreated. setTile uses its activity to load images and
     * playOnTile forwards to it, so both need it set first.
     */
    private HomeFragment homeFragment;
    @BindView(R.id.linearlayout_tile)
    LinearLayout linearlayout_tile;
    /**
     * Four tile groups, numbered 1 to 4, each made of a layout, cover image, gradient, title, play
     * button and more button. setHomepageHighlight fills group n+1 from item n of the list.
     */
    @BindView(R.id.carosel_layout1)
    SquareLinearLayout carosel_layout1;
    @BindView(R.id.carosel_cover_image1)
    AppCompatImageView carosel_cover_image1;
    @BindView(R.id.carosel_cover_gradient1)
    AppCompatImageView carosel_cover_gradient1;
    @BindView(R.id.carosel_cover_title1)
    AppCompatTextView carosel_cover_title1;
    @BindView(R.id.carosel_play_button1)
    AppCompatImageView carosel_play_button1;
    @BindView(R.id.carosel_more_button1)
    AppCompatImageView carosel_more_button1;
    @BindView(R.id.carosel_layout2)
    SquareLinearLayout carosel_layout2;
    @BindView(R.id.carosel_cover_image2)
    AppCompatImageView carosel_cover_image2;
    @BindView(R.id.carosel_cover_gradient2)
    AppCompatImageView carosel_cover_gradient2;
    @BindView(R.id.carosel_cover_title2)
    AppCompatTextView carosel_cover_title2;
    @BindView(R.id.carosel_play_button2)
    AppCompatImageView carosel_play_button2;
    @BindView(R.id.carosel_more_button2)
    AppCompatImageView carosel_more_button2;
    @BindView(R.id.carosel_layout3)
    SquareLinearLayout carosel_layout3;
    @BindView(R.id.carosel_cover_image3)
    AppCompatImageView carosel_cover_image3;
    @BindView(R.id.carosel_cover_gradient3)
    AppCompatImageView carosel_cover_gradient3;
    @BindView(R.id.carosel_cover_title3)
    AppCompatTextView carosel_cover_title3;
    @BindView(R.id.carosel_play_button3)
    AppCompatImageView carosel_play_button3;
    @BindView(R.id.carosel_more_button3)
    AppCompatImageView carosel_more_button3;
    @BindView(R.id.carosel_layout4)
    SquareLinearLayout carosel_layout4;
    @BindView(R.id.carosel_cover_image4)
    AppCompatImageView carosel_cover_image4;
    @BindView(R.id.carosel_cover_gradient4)
    AppCompatImageView carosel_cover_gradient4;
    @BindView(R.id.carosel_cover_title4)
    AppCompatTextView carosel_cover_title4;
    @BindView(R.id.carosel_play_button4)
    AppCompatImageView carosel_play_button4;
    @BindView(R.id.carosel_more_button4)
    AppCompatImageView carosel_more_button4;
    /**
     * Greeting text, set again by setWelcome on every resume.
     */
    @BindView(R.id.textViewWelcome)
    AppCompatTextView textViewWelcome;

    public HomeFirstPageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first_page_home, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Rebuilds the greeting each time the page returns to the foreground, so a login or logout
     * made in another screen shows on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        setWelcome();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Picks one of three greetings. When the user is logged in and has user info, gender "F" in
     * any case gives the female form, and any other value, including null or empty, gives the male
     * form; both are formatted with the first name, then the method returns early. No controller,
     * not logged in, or no user info all fall through to the generic greeting.
     */
    private void setWelcome() {
        UserController userController = RaiRadioApplication.getUserController();
        if (null != userController && userController.isLoggedIn()) {
            UserInformation userInformation = userController.getUserInformation();
            if (null != userInformation) {
                String genre = userInformation.getGender();
                if (!TextUtils.isEmpty(genre) && genre.equalsIgnoreCase("F")) {
                    textViewWelcome.setText(getString(R.string.label_welcome_user_female, userInformation.getFirstName()));
                } else {
                    textViewWelcome.setText(getString(R.string.label_welcome_user_male, userInformation.getFirstName()));
                }
                return;
            }
        }
        textViewWelcome.setText(getString(R.string.label_welcome));
    }

    /**
     * Caches the parent fragment, then fills the tiles; the parent must be a HomeFragment or the
     * cast throws. Slot 0 of the Singleton's home-content list is this page's cache. When it is
     * null, the content is requested from getHomePageService().getEditoriale() of the
     * configuration; otherwise the cached response is drawn at once.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        homeFragment = (HomeFragment) getParentFragment();

        if (Singleton.getInstance().getResponseLanciHome().get(0) == null) {
            ResponseConfigRai responseConfigRai = Singleton.getInstance().getResponseConfigRai();
            if (responseConfigRai != null) {
                RestClient.getInstance().performLanciHome(
                        responseConfigRai.getHomePageService().getEditoriale(),
                        new Callback<ResponseLanciHome>() {
                            @Override
                            public void onResponse(Call<ResponseLanciHome> call, Response<ResponseLanciHome> response) {
                                // The body is stored as is. If the call returned no body,
                                // setHomepageHighlight finds no blocks and leaves all four tiles
                                // invisible, while their containers are still shown.
                                Singleton.getInstance().setResponseLanciHome(response.body(), 0);
                                progressBar.setVisibility(View.GONE);
                                linearlayout_tile.setVisibility(View.VISIBLE);
                                linearLayoutSwipe.setVisibility(View.VISIBLE);
                                setHomepageHighlight();
                            }

                            @Override
                            public void onFailure(Call<ResponseLanciHome> call, Throwable t) {
                                Log.d(TAG, "Failure");
                                progressBar.setVisibility(View.GONE);
                                // Connected but failed means a server-side problem, which gets the
                                // generic error; offline gets only a short toast. The progress bar
                                // is hidden in both cases; a page the user has left shows neither.
                                if (!isAdded()) {
                                    return;
                                }
                                if (AndroidUtils.hasInternetConnection()) {
                                    UserInfoActivity.genericError(getActivity());
                                } else {
                                    String noNetwork = getString(R.string.no_network);
                                    Toast.makeText(getContext(), noNetwork, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                );
            } else {
                Log.d(TAG, "responseConfigRai is null, quit");
                // Without configuration there is nothing to request, so the hosting activity is
                // closed instead of showing an empty page.
                getActivity().finish();
            }
        } else {
            // Cached content: the network call is skipped and the tiles are shown at once.
            linearlayout_tile.setVisibility(View.VISIBLE);
            linearLayoutSwipe.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            setHomepageHighlight();
        }
    }

    /**
     * Hides all four tiles first, so unused ones stay blank but keep their space (INVISIBLE, not
     * GONE). Items come from the first block whose list is non-null. An exception while reading
     * the cache, such as a null response or a null block list, is swallowed and leaves the list
     * empty. Example: 2 items fill tiles 1 and 2 and leave 3 and 4 invisible; 6 items fill all
     * four, and items 5 and 6 are skipped because the switch has no case past 3.
     */
    private void setHomepageHighlight() {
        carosel_layout1.setVisibility(View.INVISIBLE);
        carosel_layout2.setVisibility(View.INVISIBLE);
        carosel_layout3.setVisibility(View.INVISIBLE);
        carosel_layout4.setVisibility(View.INVISIBLE);
        List<ResponseLanciHome.Lanci> lanci = new ArrayList<>();
        try {
            for (ResponseLanciHome.Blocchi blocchi : Singleton.getInstance().getResponseLanciHome().get(0).getBlocchi()) {
                if (blocchi.getLanci() != null) {
                    // Only the first non-null list is used; later blocks are ignored even if this
                    // list is empty.
                    lanci = blocchi.getLanci();
                    Log.d("Lanci Value", lanci.toString());
                    break;
                }
            }
        } catch (Exception e) {
        }

        for (int k = 0; k < lanci.size(); k++) {
            switch (k) {
                case 0:
                    setTile(carosel_layout1, carosel_cover_image1, carosel_cover_gradient1, carosel_cover_title1, carosel_play_button1, carosel_more_button1, lanci.get(k));
                    break;
                case 1:
                    setTile(carosel_layout2, carosel_cover_image2, carosel_cover_gradient2, carosel_cover_title2, carosel_play_button2, carosel_more_button2, lanci.get(k));
                    break;
                case 2:
                    setTile(carosel_layout3, carosel_cover_image3, carosel_cover_gradient3, carosel_cover_title3, carosel_play_button3, carosel_more_button3, lanci.get(k));
                    break;
                case 3:
                    setTile(carosel_layout4, carosel_cover_image4, carosel_cover_gradient4, carosel_cover_title4, carosel_play_button4, carosel_more_button4, lanci.get(k));
                    break;
            }
        }
    }

    /**
     * Shows the tile and wires it to one item: gradient from the item's channel, title from its
     * name, cover from its images and getIsPartOf. The listeners capture the item, so each tap
     * acts on the item the tile held when it was last set.
     */
    private void setTile(SquareLinearLayout layoutTile, AppCompatImageView imageViewTile, AppCompatImageView imageViewGradientTile, AppCompatTextView titleTile,
                         AppCompatImageView playButton, AppCompatImageView moreButton, final ResponseLanciHome.Lanci lanci) {
        layoutTile.setVisibility(View.VISIBLE);
        GraphicUtils.loadGradient(lanci.getChannel(), imageViewGradientTile);
        titleTile.setText(lanci.getName());
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playOnTile(lanci.getPathID(), lanci.getSubType());
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tooltip starts only after BlurBehind has finished with the current activity,
                // so the new screen has the blur ready to draw behind itself. Any exception while
                // building or starting the intent is printed, and the tap does nothing more.
                BlurBehind.getInstance().execute(getActivity(), new OnBlurCompleteListener() {
                    @Override
                    public void onBlurComplete() {
                        try {
                            Intent intent = new Intent(getContext(), ToolTipBlurredActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            intent.putExtra(Constant.KEY_CONTENT, lanci);
                            // The subtype chooses the tooltip mode: a case-insensitive match of
                            // this literal gives DIRETTAMODE, and every other subtype gives
                            // AODMODE. The activity is started for a result under RC_TOOLTIP.
                            if (lanci.getSubType().equalsIgnoreCase("Rai diretta radio Item"))
                                intent.putExtra(ToolTipBlurredActivity.KEY_TYPE, "DIRETTAMODE");
                            else
                                intent.putExtra(ToolTipBlurredActivity.KEY_TYPE, "AODMODE");
                            startActivityForResult(intent, Constant.RC_TOOLTIP);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        GraphicUtils.loadImage(homeFragment.getActivity(), lanci.getImages(), lanci.getIsPartOf(), imageViewTile);
        // For items of this subtype the play button is hidden and the cover image becomes the play
        // target; other subtypes keep the play button.
        if (lanci.getSubType().equalsIgnoreCase("PLR programma configuratore palinsesto Item")) {
            playButton.setVisibility(View.GONE);
            imageViewTile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playOnTile(lanci.getPathID(), lanci.getSubType());
                }
            });
        }
    }


    /**
     * Forwards to the parent HomeFragment, which does the playing; onActivityCreated must already
     * have set homeFragment.
     */
    public void playOnTile(String id, String subType) {
        homeFragment.playOnTile(id, subType);
    }

    /**
     * Empty body, so nothing is put into the bundle; after recreation the page rebuilds from the
     * Singleton cache in onActivityCreated.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    }


    /**
     * Fills the standard tracking data with the page value from ParseUtils.getWebTrackPage, called
     * with an empty string and both flags false.
     */
    @Override
    public void onTrack(TrackingParameter trackingParameter) {
        WebTrekkHelper.generateStandardData(trackingParameter, ParseUtils.getWebTrackPage("", false, false), false);
    }
}
