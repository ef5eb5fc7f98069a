/*
 * Runs a fullscreen tutorial as a ViewPager of image pages with a parallax effect on each page's
 * text. A close button and a checkbox appear when the last page is reached. isLastPage and finish
 * are static, so they outlive each instance and each layout rebuild. They set the first visibility
 * after a rebuild and decide whether the fade-in plays. The checkbox state is kept in forget and
 * written to shared preferences in onDetach. Closing shows a progress bar and, after 250 ms, asks
 * TutorialActivity to go home. Page texts are read from the configuration in Singleton.
 * setElementsByWebCall with ConfigCallback is a separate path that fetches the configuration,
 * retrying until a fetch succeeds or no usable stored configuration is left.
 */
package it.dorviza.fragment;

import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.xgc1986.parallaxPagerTransformer.ParallaxPagerTransformer;

import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.activity.SplashActivity;
import it.dorviza.activity.TutorialActivity;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponseConfigRai;
import it.dorviza.util.GlideApp;
import it.evrinex.BaseFragment;
import it.evrinex.adapter.BasePagerAdapterForViews;
import it.evrinex.connectivity.ConnectivityManager;
import it.evrinex.custom.FullscreenController;
import it.evrinex.util.ListenerAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TutorialFragment extends BaseFragment<ConnectivityManager> {


    /**
     * Static, so a new TutorialFragment starts with the values the last instance left here, not
     * with false.
     */
    private static boolean isLastPage = false;
    private static boolean finish = false;
    /**
     * Initialised from the TUTORIAL_FORGET preference, which defaults to false. It is written back
     * to the same key in onDetach.
     */
    private boolean forget = RaiRadioApplication.getSharedPreferences().getBoolean("TUTORIAL_FORGET", false);

    /**
     * Sets only FROM_HOME_PAGE. noReminderAndClose is read under another key, so with these
     * arguments it stays false.
     */
    public static Bundle createArguments() {
        Bundle b = new Bundle();
        b.putBoolean("FROM_HOME_PAGE", true);
        return b;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // A plain FrameLayout is the fragment's root, so populateViewForOrientation can empty it
        // and refill it on each configuration change.
        FrameLayout layout = new FrameLayout(getActivity());
        populateViewForOrientation(inflater,layout);
        return layout;
    }

    /**
     * When true, the close button is always visible and the checkbox row is hidden with GONE, on
     * every page.
     */
    private boolean noReminderAndClose = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            // Read after onCreateView has already built the first layout, so the visibility set
            // during that first build sees false. Only the page listener and later binds see the
            // argument's value.
            noReminderAndClose = getArguments().getBoolean("noReminderAndClose", false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle("Tutorial");
    }

    @Override
    public void onStart() {
        ((FullscreenController) getActivity()).setFullscreen(true);
        super.onStart();
    }

    @Override
    public void onDetach() {
        ((FullscreenController) getActivity()).setFullscreen(false);
        super.onDetach();

        // apply writes asynchronously, and this runs after super.onDetach. The saved value is the
        // last one recorded by checkedListener.
        RaiRadioApplication.getSharedPreferences().edit().putBoolean("TUTORIAL_FORGET", forget).apply();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        populateViewForOrientation(LayoutInflater.from(getActivity()), (ViewGroup) getView());
    }

    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {
        viewGroup.removeAllViewsInLayout();
        View subview = inflater.inflate(R.layout.fragment_tutorial, viewGroup);

        AnimationSet set = new AnimationSet(true);

        // A 500 ms fade from transparent to opaque. The close button and the checkbox row share
        // this animation set.
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        set.addAnimation(animation);

        // The 0.5 delay is a fraction of the animation's 500 ms, so successive children of the
        // checkbox row start 250 ms apart.
        LayoutAnimationController controller =
                new LayoutAnimationController(set, 0.5f);

        ViewPager viewPager = (ViewPager) subview.findViewById(R.id.view_pager);
        final FrameLayout close = (FrameLayout) subview.findViewById(R.id.icon_close);
        final LinearLayout checkboxLayout = (LinearLayout) subview.findViewById(R.id.checkbox_layout);
        final CheckBox checkBox = (CheckBox) subview.findViewById(R.id.do_not_show_checkbox);
        final TextView checkboxText = (TextView) subview.findViewById(R.id.checkbox_textview);
        final ProgressBar progressBar = (ProgressBar) subview.findViewById(R.id.progress_bar);


        // After a rebuild on the last page, the close button fades in at once. Otherwise no
        // animation is attached.
        close.setAnimation(isLastPage ? set : null);

        close.setVisibility(isLastPage ? View.VISIBLE : View.INVISIBLE);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                progressBar.setVisibility(View.VISIBLE);

                // The Handler is created on the main thread, so run executes there after 250 ms,
                // once the progress bar has been shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may be gone within those 250 ms. Navigation happens only
                        // while it is still attached to an activity.
                        if (isAdded() && getActivity() != null) {
                            ((TutorialActivity) getActivity()).gotoHomeFirst();
                            SplashActivity.gotoTutorial = false;
                        }
                    }
                }, 250);

            }
        });

        checkboxLayout.setLayoutAnimation(controller);
        checkboxLayout.setVisibility(isLastPage ? View.VISIBLE : View.INVISIBLE);

        checkBox.setOnCheckedChangeListener(checkedListener);

        checkboxText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // performClick toggles the checkbox, which fires checkedListener, so tapping the
                // label changes forget the same way as tapping the box.
                checkBox.performClick();
            }
        });

        TutorialAdapter tutorialAdapter = new TutorialAdapter(close, checkboxLayout);

        // The transformer is given the id of the text layout inside each page, so the parallax is
        // applied to that view.
        viewPager.setPageTransformer(false, new ParallaxPagerTransformer(R.id.tutorial_texts_layout));
        viewPager.setAdapter(tutorialAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the leftmost visible page, so this becomes true only when
                // the last page is settled. With six images that is position 5.
                isLastPage = (position == (getResources().obtainTypedArray(R.array.tutorial_images_SP).length() - 1));


                if (!noReminderAndClose) {
                    close.setVisibility(isLastPage ? View.VISIBLE : View.INVISIBLE);
                } else {
                    close.setVisibility(View.VISIBLE);
                }

                checkboxLayout.setVisibility(isLastPage ? View.VISIBLE : View.INVISIBLE);

                // finish makes the fade-in play once per arrival. onPageSelected clears it again.
                if (isLastPage) {
                    if (!noReminderAndClose) {
                        if (!finish) {
                            close.startAnimation(set);
                            checkboxLayout.setVisibility(View.VISIBLE);
                            checkboxLayout.startAnimation(set);
                            finish = true;
                        }
                    } else {
                        // Overrides the visibility set just above, so the checkbox row is removed
                        // rather than only made invisible.
                        close.setVisibility(View.VISIBLE);
                        checkboxLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the page at index 4 clears finish, so the next arrival on the last
                // page plays the fade-in again.
                if (position == 4) {
                    finish = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        subview.refreshDrawableState();
        subview.invalidate();
    }

    public void setMargins(View view, int left, int top, int right, int bottom) {
        // Views whose layout params have no margins are left unchanged. requestLayout makes the
        // new margins take effect.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * On success, fills the two views from the tutorial entry at position. On error, fetches the
     * configuration through RestClient. ConfigCallback stores the result and calls this method
     * again, so the cycle repeats until one path succeeds or the stored configuration has no base
     * URL.
     */
    public void setElementsByWebCall(final TextView title, final TextView subtitle, final int position) {

        // ListenerAdapter is given this fragment's class.
        RaiRadioApplication.getConnectivityManager().getConfiguration(new ListenerAdapter<it.dorviza.model.Configuration>(getClass()) {
            @Override
            public void onResponse(it.dorviza.model.Configuration response) {
                title.setText(response.getTutorialCatalog().getTutorialArray().get(position).getTitle());
                subtitle.setText(response.getTutorialCatalog().getTutorialArray().get(position).getSubtitle());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                RestClient.getInstance().performRaiRadioConfigPre(new ConfigCallback(title, subtitle, position));
                super.onErrorResponse(error);
            }
        });
    }

    /**
     * Only records the choice. Persisting it happens in onDetach.
     */
    private final CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            forget = isChecked;
        }
    };

    /**
     * Builds one page per entry of the current images array. Each bind stores that page's views in
     * title, subtitle and image, so getImage returns the image of the most recently bound page.
     */
    public final class TutorialAdapter extends BasePagerAdapterForViews {

        private ImageView image;
        private TextView title;
        private TextView subtitle;

        private final String[] contentsVoiceOver;
        private TypedArray images;

        private FrameLayout close;
        private LinearLayout checkboxLayout;

        private it.dorviza.model.Configuration mConfiguration;

        TutorialAdapter(FrameLayout close, LinearLayout checkboxLayout) {
            this.close = close;
            this.checkboxLayout = checkboxLayout;
            // contentsVoiceOver is indexed by page position, so it needs at least as many entries
            // as there are pages.
            contentsVoiceOver = getResources().getStringArray(R.array.voice_over_tutorial);
            // The page count starts from the smartphone array. bindView may replace images on
            // tablets, and later getCount calls then use the replaced array.
            images = getResources().obtainTypedArray(R.array.tutorial_images_SP);
        }

        @Override
        public int getCount() {
            // Counts whichever array images holds at the time of the call.
            return images.length();
        }

        @Override
        protected View createView(final ViewGroup container, int position) {
            return LayoutInflater.from(container.getContext()).inflate(R.layout.adapter_tutorial_item, container, false);
        }

        public ImageView getImage() {
            return image;
        }

        @Override
        protected void bindView(final View view, final int position) {

            title = (TextView) view.findViewById(R.id.title_textview);
            subtitle = (TextView) view.findViewById(R.id.subtitle_textview);

            // On a tablet whose orientation is neither portrait nor landscape, the previously held
            // array is kept.
            if (RaiRadioApplication.isTablet()) {
               if (RaiRadioApplication.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                   images = getResources().obtainTypedArray(R.array.tutorial_images_TB_portrait);
               }
                if (RaiRadioApplication.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    images = getResources().obtainTypedArray(R.array.tutorial_images_TB_landscape);
                }
            } else {
                images = getResources().obtainTypedArray(R.array.tutorial_images_SP);
            }
            // The configuration must be loaded with a tutorial catalogue entry for this position.
            title.setText(Singleton.getInstance().getResponseConfigRai().getTutorialCatalog().get(position).getTitle());
            subtitle.setText(Singleton.getInstance().getResponseConfigRai().getTutorialCatalog().get(position).getSubtitle());

            image = (ImageView) view.findViewById(R.id.imageContent);

            // Repeats the listener's rules on every bind, so a newly created page does not show a
            // stale state for the close button and checkbox.
            if (!noReminderAndClose) {
                close.setVisibility(isLastPage ? View.VISIBLE : View.INVISIBLE);
                checkboxLayout.setVisibility(isLastPage ? View.VISIBLE : View.INVISIBLE);
            } else {
                close.setVisibility(View.VISIBLE);
                checkboxLayout.setVisibility(View.GONE);
            }

            // Both the disk cache and the memory cache are skipped, so each bind loads the
            // drawable fresh.
            GlideApp.with(getContext()).load(images.getDrawable(position)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(image);

            // Sets the spoken description for the page image from the array of the same index.
            image.setContentDescription(contentsVoiceOver[position]);

            // Only smartphones get these margins. On tablets the layout's own margins stay.
            if (RaiRadioApplication.isSmartphone()) {
                switch (position) {

                    case 0:
                        // The product with density is cast to int. For example, density 2.625
                        // gives a margin of 131 px. Positions above 5 keep their
                        // margins.
                        setMargins(image, (int) (50 * RaiRadioApplication.getInstance().getResources().getDisplayMetrics().density), 0, 0, 0);
                        break;
                    // Positions 1 and 2 share the same right margin of 50 dp converted to pixels.
                    case 1:
                    case 2:
                        setMargins(image, 0, 0, (int) (50 * RaiRadioApplication.getInstance().getResources().getDisplayMetrics().density), 0);
                        break;
                    case 3:
                        setMargins(image, (int) (40 * RaiRadioApplication.getInstance().getResources().getDisplayMetrics().density), 0, 0, 0);
                        break;
                    case 4:
                        setMargins(image, 0, 0, (int) (50 * RaiRadioApplication.getInstance().getResources().getDisplayMetrics().density), 0);
                        break;
                    case 5:
                        setMargins(image, (int) (50 * RaiRadioApplication.getInstance().getResources().getDisplayMetrics().density), 0, 0, 0);
                        break;
                }
            }

        }
    }

    /**
     * Carries the target views and position through a Retrofit request, so setElementsByWebCall
     * can run again once a configuration arrives.
     */
    private class ConfigCallback implements Callback<ResponseConfigRai> {

        private TextView title;
        private TextView subtitle;

        private int position;

        public ConfigCallback(TextView title, TextView subtitle, int position) {
            this.title = title;
            this.subtitle = subtitle;
            this.position = position;
        }

        @Override
        public void onResponse(Call<ResponseConfigRai> call, Response<ResponseConfigRai> response) {
            ResponseConfigRai p_configuration = response.body();
            // A null body, which Retrofit returns for unsuccessful responses, ends the chain
            // without retrying.
            if (p_configuration != null) {
                // Replaces the configuration shared through Singleton, which bindView also reads.
                Singleton.getInstance().setResponseConfigRai(p_configuration);

                setElementsByWebCall(title, subtitle, position);
            }
        }

        @Override
        public void onFailure(Call<ResponseConfigRai> call, Throwable t) {
            t.printStackTrace();
            ResponseConfigRai conf = Singleton.getInstance().getResponseConfigRai();
            // Retries only when a configuration with a base URL is already stored. Otherwise it
            // logs the failure and stops.
            if (conf == null || conf.getBaseUrl() == null) {
                Log.e("RAI", "Network not available: config");
            } else {
                RestClient.getInstance().performRaiRadioConfigPre(new ConfigCallback(title, subtitle, position));
            }
        }
    }
}
