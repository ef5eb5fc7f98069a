/*
 * Runs a topic setup inside a view pager whose swiping is turned off, so only this fragment's
 * buttons move between pages. Adapter page 0 is read as a TematicheSelectFragment, where topics
 * are checked, and page 1 as a TematicheOrderFragment, which supplies the ordered list. On each
 * page change the dots, subtitle, back and escape buttons and the floating button are restyled,
 * and the floating button gets a new listener. The count passed to updateCounter decides whether
 * that button saves at once, advances or does nothing. Saving turns the ordered topics into
 * requests for YouRadio1SettingsActivity.
 */
package it.dorviza.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import it.dorviza.R;
import it.dorviza.activity.YouRadio1SettingsActivity;
import it.dorviza.adapters.TematicheSelectAdapter;
import it.dorviza.adapters.YouRadio1PagerAdapter;
import it.dorviza.interfaces.ViewPagerYouRadio1Listener;
import it.dorviza.rest.model.response.ResponseTematicheDL;
import it.dorviza.rest.model.response.request.TematicheRequest;
import it.dorviza.views.ViewPagerFixed;
import it.evrinex.util.AndroidUtils;

import java.util.ArrayList;

public class YouRadio1SlidePageFragment extends RaiBaseFragment {

    /**
     * Holds one indicator per adapter page, built in setUiPageViewController. Only the selected
     * page's dot shows the selected drawable.
     */
    private ImageView dots[];
    /**
     * Holds the page count taken from the adapter. The position dotsCount - 1 is treated as the
     * last page.
     */
    private int dotsCount;
    private View backButton;
    private TextView escapeButton;
    private ViewPagerFixed youRadio1IntroViewPager;
    private YouRadio1PagerAdapter viewPagerIntroAdapter;
    private FloatingActionButton youradio1FloatingActionButton;
    private RelativeLayout youradio1counterLayout;
    private AppCompatTextView youradio1counterText;
    private ViewPagerYouRadio1Listener viewPagerSelectorListener;
    private TextView subTitle;
    /**
     * Holds the number of checked topics last passed to updateCounter. With 1 the next button
     * saves directly, with more it advances, and with 0 it does nothing.
     */
    private int checkedSize = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.youradio1_view_pager, container, false);

        // Only a YouRadio1SettingsActivity host is kept as the listener. With any other host the
        // field stays null.
        if (getContext() instanceof YouRadio1SettingsActivity) {
            viewPagerSelectorListener = (ViewPagerYouRadio1Listener) getContext();
        }


        return rootView;
    }

    /**
     * Set up click listeners
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        youRadio1IntroViewPager = (ViewPagerFixed) view.findViewById(R.id.survey_pager);
        // Page changes come only from the setCurrentItem calls in the button listeners.
        youRadio1IntroViewPager.setPagingEnabled(false);
        // A fragment whose view is recreated keeps and reuses its adapter. Using the child
        // fragment manager ties the pages to this fragment.
        if (viewPagerIntroAdapter == null) {
            viewPagerIntroAdapter = new YouRadio1PagerAdapter(getChildFragmentManager());
        }
        youRadio1IntroViewPager.setAdapter(viewPagerIntroAdapter);
        youRadio1IntroViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             * Set up visibility of buttons
             *
             * @param position current position of top view pager
             */
            @Override
            public void onPageSelected(int position) {
                youRadio1IntroViewPager.setCurrentItem(position);

                // Every dot is reset first, then only the selected one is marked.
                for (int i = 0; i < dotsCount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.nonselecteditem_dot));
                }

                dots[position].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selecteditem_dot));

                // On the last page the back button shows, the floating button becomes a check that
                // saves the full order, and the counter hides.
                if (position + 1 == dotsCount) {
                    backButton.setVisibility(View.VISIBLE);
                    subTitle.setText(R.string.label_youradio1_subtitle2);
                    backButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AndroidUtils.closeKeyboard(getActivity());
                            // Steps back one page. With two pages, position 1 is below 2, so it
                            // goes to 1 - 1 = 0.
                            youRadio1IntroViewPager.setCurrentItem(youRadio1IntroViewPager.getCurrentItem() < dotsCount ? youRadio1IntroViewPager.getCurrentItem() - 1 : 0);
                        }
                    });
                    escapeButton.setVisibility(View.VISIBLE);
                    escapeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AndroidUtils.closeKeyboard(getActivity());
                            ((YouRadio1SettingsActivity) getActivity()).closeActivity();
                        }
                    });
                    youradio1FloatingActionButton.setImageResource(R.drawable.ic_check);
                    youradio1FloatingActionButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.celestial));
                    youradio1counterLayout.setVisibility(View.GONE);
                    youradio1FloatingActionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passing false means updateDataset is not called, so the order page's
                            // list is saved as it stands.
                            saveTematicheOrdered(false);
                        }
                    });
                } else {
                    // On an earlier page the back button is hidden but keeps its layout space, and
                    // the arrow and counter come back.
                    backButton.setVisibility(View.INVISIBLE);
                    subTitle.setText(R.string.label_youradio1_subtitle1);
                    escapeButton.setVisibility(View.VISIBLE);
                    escapeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AndroidUtils.closeKeyboard(getActivity());
                            ((YouRadio1SettingsActivity) getActivity()).closeActivity();
                        }
                    });
                    youradio1FloatingActionButton.setImageResource(R.drawable.ic_arrow_forward_white);
                    youradio1FloatingActionButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.black));
                    youradio1counterLayout.setVisibility(View.VISIBLE);
                    youradio1FloatingActionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<ResponseTematicheDL.Tematiche> checkedDataset = null;
                            // The checked list is stored only once the select page's adapter
                            // exists. Until then a tap has no effect.
                            if (((TematicheSelectFragment) viewPagerIntroAdapter.getItem(0)).getTematicheSelectAdapter() != null) {
                                checkedDataset = ((TematicheSelectFragment) viewPagerIntroAdapter.getItem(0)).getTematicheSelectAdapter().getCheckedDataset();
                                ((YouRadio1SettingsActivity) getActivity()).setCheckedTematicheList(checkedDataset);
                                // With exactly one topic the order page is skipped and the topic
                                // is saved directly. A zero count leaves the page as it is.
                                if (checkedSize == 1) {
                                    saveTematicheOrdered(true);
                                } else if (checkedSize > 0) {
                                    // Advances one page. With two pages, position 0 is below 2, so
                                    // it goes to 0 + 1 = 1.
                                    youRadio1IntroViewPager.setCurrentItem(youRadio1IntroViewPager.getCurrentItem() < dotsCount ? youRadio1IntroViewPager.getCurrentItem() + 1 : 0);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Method intentionally empty
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Method intentionally empty
            }
        });


        // This must run before updateCounter, which writes to the counter text view found there.
        setUiPageViewController(view);
        // The count starts at zero, so the next button does nothing until a count arrives.
        updateCounter(0);
    }

    /**
     * Numbers each row of the order page's list by its index as a string and hands the requests,
     * with onlyOne, to the activity. Nothing is sent if the order adapter is not ready or the list
     * is null or empty.
     */
    private void saveTematicheOrdered(boolean onlyOne) {
        if (((TematicheOrderFragment) viewPagerIntroAdapter.getItem(1)).getTematicheOrderAdapter() != null) {
            // A single topic is saved without showing the order page, so its list is rebuilt first.
            if (onlyOne) {
                ((TematicheOrderFragment) viewPagerIntroAdapter.getItem(1)).updateDataset();
            }
            ArrayList<ResponseTematicheDL.Tematiche> tematiches = ((TematicheOrderFragment) viewPagerIntroAdapter.getItem(1)).getOrderedDataset();
            // The non-empty check also keeps the remove(0) below from running on an empty list.
            if (tematiches != null && !tematiches.isEmpty()) {
                ArrayList<TematicheRequest> tematicheRequests = new ArrayList<>();

                // For example, rows [label, A, B] give (label, "0"), (A, "1") and (B, "2"). After
                // the removal only A and B are sent, as "1" and "2".
                for (int i = 0; i < tematiches.size(); i++) {
                    tematicheRequests.add(new TematicheRequest(tematiches.get(i).getUniquename(), String.valueOf(i)));
                }

                // Row 0 is the label row that TematicheOrderFragment puts first, not a topic, so it
                // is dropped after numbering and the topics keep positions from "1".
                tematicheRequests.remove(0);
                ((YouRadio1SettingsActivity) getActivity()).putYouRadioTematiche(tematicheRequests, onlyOne);
            }
        }
    }

    /**
     * Set up views and page view controller
     *
     * @param view base view
     */
    private void setUiPageViewController(View view) {
        LinearLayout dotsLayout = (LinearLayout) view.findViewById(R.id.viewPagerCountDots);
        subTitle = (TextView) view.findViewById(R.id.sub_title);
        backButton = view.findViewById(R.id.back_button);
        escapeButton = (TextView) view.findViewById(R.id.escape_button);

        // onPageSelected replaces this listener on every page change with one that does the same.
        escapeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidUtils.closeKeyboard(getActivity());
                ((YouRadio1SettingsActivity) getActivity()).closeActivity();
            }
        });

        youradio1FloatingActionButton = (FloatingActionButton) view.findViewById(R.id.youradio1_floating_action_button);
        youradio1counterLayout = (RelativeLayout) view.findViewById(R.id.youradio1_counter_layout);
        youradio1counterText = (AppCompatTextView) view.findViewById(R.id.youradio1_counter_text);

        // There is one dot per adapter page. The dots[0] access below needs at least one page.
        dotsCount = viewPagerIntroAdapter.getCount();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(getContext());
            dots[i].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.nonselecteditem_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // These margins are 20 raw pixels on each side and are not scaled by screen density.
            params.setMargins(20, 0, 20, 0);

            dotsLayout.addView(dots[i], params);
        }

        // The start state matches what onPageSelected's non-last branch sets for page 0.
        dots[0].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selecteditem_dot));
        subTitle.setText(R.string.label_youradio1_subtitle1);
        youradio1FloatingActionButton.setImageResource(R.drawable.ic_arrow_forward_white);
        youradio1FloatingActionButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.black));
        youradio1counterLayout.setVisibility(View.VISIBLE);
        // This listener stays until the first page change, and onPageSelected then replaces it. It
        // stores the checked list before it saves or moves to the next page.
        youradio1FloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener rejects a zero count before it reads the select adapter.
                // onPageSelected's version checks the adapter first.
                if (checkedSize > 0) {
                    ArrayList<ResponseTematicheDL.Tematiche> checkedDataset = null;
                    if (((TematicheSelectFragment) viewPagerIntroAdapter.getItem(0)).getTematicheSelectAdapter() != null) {
                        checkedDataset = ((TematicheSelectFragment) viewPagerIntroAdapter.getItem(0)).getTematicheSelectAdapter().getCheckedDataset();
                        ((YouRadio1SettingsActivity) getActivity()).setCheckedTematicheList(checkedDataset);
                        if (checkedSize == 1) {
                            saveTematicheOrdered(true);
                        } else {
                            youRadio1IntroViewPager.setCurrentItem(youRadio1IntroViewPager.getCurrentItem() < dotsCount ? youRadio1IntroViewPager.getCurrentItem() + 1 : 0);
                        }
                    }
                }
            }
        });
        // The back button is hidden on the first page, as in the non-last branch.
        backButton.setVisibility(View.INVISIBLE);
        escapeButton.setVisibility(View.VISIBLE);
    }

    public ViewPagerFixed getYouRadio1IntroViewPager() {
        return youRadio1IntroViewPager;
    }

    /**
     * Stores the count that the next-button listeners test and shows it through the counter format
     * string. It writes to youradio1counterText, so it works only after setUiPageViewController
     * has run.
     */
    public void updateCounter(int checkedSize) {
        this.checkedSize = checkedSize;
        youradio1counterText.setText(String.format(getString(R.string.label_youradio1_counter), checkedSize));
    }

    public ViewPagerYouRadio1Listener getViewPagerSelectorListener() {
        return viewPagerSelectorListener;
    }

    /**
     * Returns the select page's checked topics, or a new empty list while its adapter is not
     * ready.
     */
    public ArrayList<ResponseTematicheDL.Tematiche> getSelectedTematiche() {
        TematicheSelectAdapter tematicheSelectAdapter = ((TematicheSelectFragment) viewPagerIntroAdapter.getItem(0)).getTematicheSelectAdapter();
        if (tematicheSelectAdapter != null) {
            return tematicheSelectAdapter.getCheckedDataset();
        } else {
            return new ArrayList<>();
        }
    }
}
