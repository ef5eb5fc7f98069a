/*
 * Renders programs grouped in sections on a sectioned RecyclerView adapter with headers and hidden
 * footers; each section is a list whose first item's index names it. A section indexed "Ricerca"
 * is special: its header is hidden and its rows show a search field that debounces typing and asks
 * ProgrammiPageFragment to search. Other rows show a name, a tipology or channel, a cover and a
 * channel gradient, and open the program through ProgrammiFragment when tapped. getSections and
 * getPositionForSection feed an index scroller, and getSectionText reads a flat list. A static
 * userDigit flag, shared by all instances, decides whether the search field keeps focus across
 * rebinds.
 */
package it.dorviza.adapters;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.afollestad.sectionedrecyclerview.SectionedViewHolder;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import it.ericsson.indexfastscroll.view.FastScroller;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.activity.MainActivity;
import it.dorviza.fragment.ProgrammiFragment;
import it.dorviza.fragment.ProgrammiPageFragment;
import it.dorviza.rest.model.response.ResponseLanciHome;
import it.dorviza.rest.model.response.ResponseProgrammiElenco;
import it.dorviza.util.GraphicUtils;
import it.evrinex.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the Programmi recycler view.
 */
public class ProgrammiElencoAdapter extends SectionedRecyclerViewAdapter<ProgrammiElencoAdapter.ViewHolder> implements SectionIndexer, FastScroller.SectionIndexer {
    /**
     * When non-null this takes priority over mDataset2 for counts. Every section must be
     * non-empty, because headers and rows read get(0).getIndex().
     */
    private ArrayList<ArrayList<ResponseProgrammiElenco.SingleProgram>> mDataset;
    /**
     * mDataset2NoSects and mDataset2 start empty and are read only as fallbacks, in the counts and
     * in getSectionText.
     */
    private ArrayList<ResponseLanciHome.Lanci> mDataset2NoSects = new ArrayList<>();
    private List<ArrayList<ResponseLanciHome.Lanci>> mDataset2 = new ArrayList<>();
    /**
     * Flat list read by getSectionText at the position it is given.
     */
    private ArrayList<ResponseProgrammiElenco.SingleProgram> mDatasetNoSects;
    private final MainActivity activity;
    private final ProgrammiFragment fragment;
    /**
     * Header text color; -1 leaves the layout's default color.
     */
    private final int channelColor;
    /**
     * When -1, rows that have a channel show their first channel in place of the subtitle.
     */
    private final int index;
    private final ProgrammiPageFragment programmiPage;
    /**
     * Initial search text, written into the search field each time the search row binds if it is
     * non-empty.
     */
    private final String filter;

    /**
     * Section numbers where each distinct index name first occurs, rebuilt on every getSections
     * call.
     */
    private ArrayList<Integer> mSectionPositions = new ArrayList<>();
    /**
     * The latest query text, written on each change and read when the debounce timer fires.
     */
    private String searchText = "";
    /**
     * Static, so all adapter instances share it. It becomes true when a debounced search runs and
     * false after the clear button, a row tap or setUserDigit(false). While it is false and no
     * filter is set, binding the search row clears the field's focus.
     */
    private static boolean userDigit;

    /**
     * Loaded from assets the first time the search row binds. It stays null if loading throws, and
     * the field then keeps its default font.
     */
    private Typeface ralewayMedium;
    /**
     * Inserted into square image URLs that lack the placeholder; see the row binding.
     */
    private static final String resolutionPath = "/resizegd/[RESOLUTION]/dl/";

    public ProgrammiElencoAdapter(int index, int color, ArrayList<ArrayList<ResponseProgrammiElenco.SingleProgram>> data, ArrayList<ResponseProgrammiElenco.SingleProgram> dataNoSects, MainActivity activity, ProgrammiFragment fragment, ProgrammiPageFragment programmiPage, String filter) {
        super();
        this.index = index;
        mDataset = data;
        mDatasetNoSects = dataNoSects;
        this.activity = activity;
        this.fragment = fragment;
        channelColor = color;
        this.programmiPage = programmiPage;
        this.filter = filter;
    }

    // Return the size of your sections (section rows)
    @Override
    public int getSectionCount() {
        // getSectionCount and getItemCount make the same choice, so section and item counts always
        // come from the same list.
        if (mDataset != null)
            return mDataset.size();
        else if (mDataset2 != null)
            return mDataset2.size();
        else
            return 0;
    }

    // Return the size of each section (items inside section)
    @Override
    public int getItemCount(int section) {

        if (mDataset != null)
            return mDataset.get(section).size();
        else if (mDataset2 != null)
            return mDataset2.get(section).size();
        else
            return 0;
    }

    /**
     * Hiding mRelative leaves the search section without a visible header. Other headers show the
     * index, hide the left card and, under accessibility, are read as the index followed by the
     * intestazione string.
     */
    @Override
    public void onBindHeaderViewHolder(final ViewHolder holder, int section, boolean expanded) {

        if (mDataset.get(section).get(0).getIndex().equals("Ricerca")) {
            holder.mRelative.setVisibility(View.GONE);

        } else {
            holder.mRelative.setVisibility(View.VISIBLE);
            holder.layout_left.setVisibility(View.GONE);

            // --- header titolo ---
            holder.mProgramText.setText(mDataset.get(section).get(0).getIndex());
            // --- Gestione voiceover ---
            if ((RaiRadioApplication.getInstance().isAccessibilityManagerActive()))
                setOnFocusVoiceOver(mDataset.get(section).get(0).getIndex() + activity.getResources().getString(R.string.intestazione), holder.mProgramText);

            if (channelColor != -1)
                holder.mProgramText.setTextColor(channelColor);
        }
    }


    /**
     * Footers are bound but the whole row view is set to GONE, so no section shows footer content.
     */
    @Override
    public void onBindFooterViewHolder(ViewHolder holder, int section) {

        holder.mLayout.setVisibility(View.GONE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every other view type uses the row layout. All three layouts use the same ViewHolder,
        // and findViewById returns null for any view a layout lacks.
        int layout = R.layout.programmielenco_recycler_view_row;

        // header (-2) and footer (-3) view types
        if (viewType == -2 || viewType == -3)
            layout = R.layout.programmielenco_recycler_view_header;

        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ViewHolder(view);
    }


    /**
     * The search row and program rows share one view type. Each branch therefore sets both the
     * search field's and mRelative's visibility, undoing whatever a recycled view showed.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int section, final int relativePosition, final int absolutePosition) {

        // --- Se sotto indice Ricerca ---
        if (mDataset.get(section).get(0).getIndex().equals("Ricerca")) {

            holder.mRelative.setVisibility(View.GONE);
            holder.search.setVisibility(View.VISIBLE);
            // Shows the field expanded instead of as an icon; setFocusable(false) keeps it from
            // taking focus just by being bound.
            holder.search.setIconifiedByDefault(false);
            holder.search.setIconified(false);
            holder.search.setFocusable(false);
            EditText searchEditText = (EditText) holder.search.findViewById(R.id.search_src_text);
            searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            searchEditText.setTextColor(RaiRadioApplication.getInstance().getResources().getColor(R.color.searchedittext_text_color));
            searchEditText.setHintTextColor(RaiRadioApplication.getInstance().getResources().getColor(R.color.searchedittext_hint_color));
            searchEditText.setHint(activity.getString(R.string.label_program_search));
            searchEditText.setContentDescription(activity.getResources().getString(R.string.search_field));
            // This input type combination asks the keyboard not to offer suggestions.
            searchEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

            if (ralewayMedium == null) {
                try {
                    ralewayMedium = Typeface.createFromAsset(activity.getAssets(), "fonts/Raleway-Medium.ttf");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (ralewayMedium != null)
                CalligraphyUtils.applyFontToTextView(searchEditText, ralewayMedium);

            // --- Set text nel caso di filtri ---
            if (!TextUtils.isEmpty(filter)) {
                // Puts the filter in the field with the cursor at its end; for example, "jazz"
                // places the selection at 4.
                searchEditText.setText(filter);
                searchEditText.setSelection(filter.length());
            } else if (!userDigit) {
                holder.search.clearFocus();
            }

            // --- Creo nuovo timer per la ricerca ---
            final CountDownTimer countDownSearchTimer = new CountDownTimer(350, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // Setting userDigit before searching lets the field keep focus when the
                    // results rebind this row.
                    userDigit = true;
                    programmiPage.search(searchText);
                    holder.search.requestFocusFromTouch();
                }
            };

            // --- Search qery text listener ---
            holder.search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit to SearchView's default handling; searches run
                    // only through the timer.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // --- Riparto a contare dall'inizio ---
                    countDownSearchTimer.cancel();
                    countDownSearchTimer.start();
                    searchText = newText;

                    return true;
                }
            });

            // --- Serve a gestire il tasto cancella della searchview ---
            ImageView xText = (ImageView) holder.search.findViewById(R.id.search_close_btn);

            // The clear button searches for an empty string, hides the keyboard, drops focus and
            // resets userDigit so later binds clear focus again.
            xText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    programmiPage.search("");
                    AndroidUtils.closeKeyboard(activity);
                    holder.search.clearFocus();
                    userDigit = false;
                }
            });

            // Removes any click listener that a recycled program row left on this view.
            holder.setOnclick(null);

        }
        //  --- Se non sotto indice ricerca ---
        else {

            // --- search bar ---
            holder.search.setVisibility(View.GONE);
            holder.mRelative.setVisibility(View.VISIBLE);

            // --- Tipology ---
            if (mDataset.get(section).get(relativePosition).getTipology() == null || mDataset.get(section).get(relativePosition).getTipology().isEmpty()) {
                holder.mSubtitleText.setText("");
                holder.mSubtitleText.setVisibility(View.GONE);
            } else {
                holder.mSubtitleText.setText(mDataset.get(section).get(relativePosition).getTipology());
                holder.mSubtitleText.setVisibility(View.VISIBLE);
            }

            // --- Channel (caso *) ---
            if (mDataset.get(section).get(relativePosition).getChannel() != null && !mDataset.get(section).get(relativePosition).getChannel().isEmpty()) {
                // With index -1 and channels ["X","Y"], the time label shows "X" and the subtitle
                // is hidden. With any other index the subtitle is made visible even when the
                // tipology step hid it, in which case its text is "".
                if (index == -1) {
                    holder.timeProgram.setText(mDataset.get(section).get(relativePosition).getChannel().get(0));
                    holder.mSubtitleText.setVisibility(View.GONE);
                    holder.timeProgram.setVisibility(View.VISIBLE);
                } else {
                    holder.mSubtitleText.setVisibility(View.VISIBLE);
                    holder.timeProgram.setVisibility(View.GONE);
                }
            } else {
                holder.timeProgram.setVisibility(View.GONE);
            }

            // --- Program name ---
            holder.mProgramText.setText(mDataset.get(section).get(relativePosition).getName());

            // --- Scomposiiz. indirizzi immagini ---
            if (mDataset.get(section).get(relativePosition)
                    .getImages() != null && mDataset.get(section).get(relativePosition)
                    .getImages().getSquare() != null && !mDataset.get(section).get(relativePosition).getImages().getSquare().contains("[RESOLUTION]")) {

                // Rewrites the model in place. For example, "a/dl/b.jpg" becomes
                // "a/resizegd/[RESOLUTION]/dl/b.jpg", and later binds skip it because the
                // placeholder is now present.
                String[] tempArray = mDataset.get(section).get(relativePosition).getImages().getSquare().split("/dl/");
                if (tempArray.length > 1)
                    mDataset.get(section).get(relativePosition).getImages().setSquare(
                            tempArray[0] + resolutionPath + tempArray[1]);

            }

            // --- Load del program cover e colore ---
            GraphicUtils.loadImage(
                    activity,
                    mDataset.get(section).get(relativePosition).getImages(),
                    null,
                    holder.mCoverImg,
                    GraphicUtils.getPreferredIntPixelsS(activity),
                    GraphicUtils.getPreferredIntPixelsS(activity));

            if (mDataset.get(section).get(relativePosition).getChannel() != null && !mDataset.get(section).get(relativePosition)
                    .getChannel().isEmpty()) {
                GraphicUtils.loadGradient(
                        mDataset.get(section).get(relativePosition)
                                .getChannel().get(0),
                        holder.mGradient
                );
            }

            // Tints the spinner gray and makes it INVISIBLE, which keeps its layout space.
            if (holder.getProgressBar() != null) {
                holder.getProgressBar()
                        .getIndeterminateDrawable()
                        .setColorFilter(
                                ContextCompat
                                        .getColor(RaiRadioApplication.getInstance().getApplicationContext(),
                                                R.color.steel_gray), PorterDuff.Mode.MULTIPLY);
                holder.getProgressBar().setVisibility(View.INVISIBLE);
            }

            // --- Setta il clk listener all'hold di tutta la rv ---
            holder.setOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // --- Allontano il fuoco dalla searchview ---
                    holder.search.clearFocus();
                    // The holder is passed along with the program. Resetting userDigit means the
                    // next bind of the search row drops its focus.
                    fragment.showSchedaProgramma(mDataset.get(section).get(relativePosition), holder);
                    ProgrammiElencoAdapter.userDigit = false;
                }
            });


            // --- Testo a 3 parti per il voice over ---
            if ((RaiRadioApplication.getInstance().isAccessibilityManagerActive())) {
                // The parts are joined without separators: title "A" and visible subtitle "B" give
                // "AB" followed by the pulsante string, set on mRelative.
                CharSequence contentForVOne = "";

                if (holder.mProgramText.getVisibility() == View.VISIBLE)

                    contentForVOne = contentForVOne
                            + holder.mProgramText.getText().toString();

                contentForVOne = contentForVOne
                        + ((holder.mSubtitleText.getVisibility() == View.VISIBLE) ? holder.mSubtitleText.getText().toString()
                        : "");

                setOnFocusVoiceOver(contentForVOne + activity.getResources().getString(R.string.pulsante), holder.mRelative);
            }
        }
    }


    @Override
    public Object[] getSections() {
        // For sections indexed [A, A, B], this returns ["A","B"] and sets mSectionPositions to [0,
        // 2]. Null or empty sections are skipped.
        ArrayList<String> sections = new ArrayList<>();
        mSectionPositions = new ArrayList<>();

        if (mDataset != null) {
            int size = mDataset.size();
            for (int i = 0; i < size; i++) {
                if (mDataset.get(i) == null || mDataset.get(i).isEmpty())
                    continue;
                String section = mDataset.get(i).get(0).getIndex();

                if (!sections.contains(section)) {
                    sections.add(section);
                    mSectionPositions.add(i);
                }
            }
        }
        String[] sectionsReturner = new String[sections.size()];
        sectionsReturner = sections.toArray(sectionsReturner);

        return sectionsReturner;
    }

    /**
     * Returns a section number, not an adapter position. sectionIndex must be below the count
     * returned by the latest getSections call, because the list starts empty.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {

        if (mSectionPositions != null) {
            return mSectionPositions.get(sectionIndex);

        } else {
            return 0;
        }
    }

    @Override
    public int getSectionForPosition(int position) {

        // Every position maps to section 0.
        return 0;
    }

    @Override
    public String getSectionText(int position) {

        // Returns "" for -1 or for a position outside both flat lists; mDatasetNoSects is used
        // whenever it covers the position.
        if (position != -1 && mDatasetNoSects != null && !mDatasetNoSects.isEmpty() && mDatasetNoSects.size() > position)
            return mDatasetNoSects.get(position).getIndex();

        else if (position != -1 && mDataset2NoSects != null && !mDataset2NoSects.isEmpty() && mDataset2NoSects.size() > position)
            return mDataset2NoSects.get(position).getIndex();


        return "";
    }

    /**
     * Changes the flag for every instance, since it is static.
     */
    public static void setUserDigit(boolean userDigit) {
        ProgrammiElencoAdapter.userDigit = userDigit;
    }

    /**
     * Used for header, footer and row layouts alike.
     */
    public static class ViewHolder extends SectionedViewHolder {
        View mLayout;
        private TextView mProgramText;
        private TextView mSubtitleText;
        private TextView timeProgram;
        private ProgressBar progressBar;
        private AppCompatImageView mCoverImg;
        private AppCompatImageView mGradient;
        private RelativeLayout mRelative;
        private SearchView search;
        private CardView layout_left;

        ViewHolder(View v) {
            super(v);
            mLayout = v;

            mRelative = (RelativeLayout) mLayout.findViewById(R.id.relative);
            progressBar = (ProgressBar) mLayout.findViewById(R.id.progress_bar);
            mProgramText = (TextView) mLayout.findViewById(R.id.title_program);
            mSubtitleText = (TextView) mLayout.findViewById(R.id.subtitle_program);
            timeProgram = (TextView) mLayout.findViewById(R.id.time_program);
            search = (SearchView) mLayout.findViewById(R.id.search);
            mCoverImg = (AppCompatImageView) mLayout.findViewById(R.id.logo_plainsesto);
            mGradient = (AppCompatImageView) mLayout.findViewById(R.id.gradient_palinsesto);
            layout_left = (CardView) mLayout.findViewById(R.id.layout_left);

        }

        public ProgressBar getProgressBar() {
            return this.progressBar;
        }

        /**
         * Passing null removes the row's click listener.
         */
        public void setOnclick(View.OnClickListener listener) {
            mLayout.setOnClickListener(listener);
        }


    }

    /**
     * Set voice over focus.
     *
     * @param description Text to be read by the voiceover
     * @param view        Target view
     */
    public void setOnFocusVoiceOver(final CharSequence description, final View view) {

        // A null description leaves the view unchanged, and nothing happens unless the
        // accessibility manager is active. From Lollipop on, a delegate sets the content
        // description each time node info is built and adds a focus action labelled with it. It
        // replaces any earlier delegate on a recycled view, so the latest bind wins. Older
        // versions set the description directly.
        if (description == null)
            return;

        if (RaiRadioApplication.getInstance().isAccessibilityManagerActive()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ViewCompat.setAccessibilityDelegate(
                        view,
                        new AccessibilityDelegateCompat() {
                            @Override
                            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                                super.onInitializeAccessibilityNodeInfo(host, info);

                                view.setContentDescription(description);
                                info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_FOCUS, description));
                            }
                        });
            } else {
                view.setContentDescription(description);
            }
        }
    }


}
