/*
 * Shows survey programs as a sectioned list with one checkbox per row, and collects the user's
 * picks in a selection list that callers read through getCheckedSinglePrograms. Any section whose
 * first program has index "Ricerca" is drawn as a search box instead of program rows: typing is
 * debounced and then handed to the page fragment's search. Other sections show a label header, and
 * their rows show title, subtitle, channel gradient and cover image. getSections and
 * getPositionForSection share mSectionPositions to drive an index-based fast scroller, so
 * getSections must run before any position lookup.
 */
package it.dorviza.adapters;

import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.afollestad.sectionedrecyclerview.SectionedViewHolder;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import it.ericsson.indexfastscroll.view.FastScroller;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.activity.SurveyActivity;
import it.dorviza.fragment.ProgrammiFragmentSurvey;
import it.dorviza.fragment.ProgrammiPageFragmentSurvey;
import it.dorviza.rest.model.response.ResponseProgrammiElenco;
import it.dorviza.util.GraphicUtils;
import it.evrinex.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

public class ProgrammiElencoAdapterSurvey extends SectionedRecyclerViewAdapter<ProgrammiElencoAdapterSurvey.ViewHolderSurvey> implements SectionIndexer, FastScroller.SectionIndexer {

    /**
     * Outer list holds sections and inner lists hold their programs. Every inner list must have at
     * least one element, because headers, rows and getSections all read get(0) to find the section
     * label.
     */
    private ArrayList<ArrayList<ResponseProgrammiElenco.SingleProgram>> mDataset = new ArrayList<>();
    /**
     * Flat list of programs read only by getSectionText, where the fast scroller's position is
     * used directly as an index into it.
     */
    private final ArrayList<ResponseProgrammiElenco.SingleProgram> mDatasetNoSects;
    /**
     * Rebuilt on every getSections call. Entry i is the first mDataset section index whose label
     * matches the i-th distinct label.
     */
    private ArrayList<Integer> mSectionPositions = new ArrayList<>();
    /**
     * Spliced into square image URLs just before their "/dl/" segment, so the image loader can
     * fill in a size.
     */
    private static final String resolutionPath = "/resizegd/[RESOLUTION]/dl/";
    /**
     * Cached after the first successful load from assets, so the font file is read once per
     * adapter.
     */
    private Typeface ralewayMedium;
    private boolean isTyping = false;
    /**
     * Latest query text from onQueryTextChange. The debounce timer reads it when it fires, so the
     * search always uses the newest text.
     */
    private String searchText = "";
    /**
     * True when the caller passed an existing selection. Rows are then matched to it by ID instead
     * of by object equality.
     */
    private boolean fromSectionList = false;
    private final ProgrammiPageFragmentSurvey programmiPageFragmentSurvey;
    private final SurveyActivity surveyActivity;
    private final int channelColor;
    private final String filter;
    private final ProgrammiFragmentSurvey fragment;
    private final int index;
    /**
     * When supplied, this is the caller's own list instance, so row clicks change the caller's
     * data directly.
     */
    private List<ResponseProgrammiElenco.SingleProgram> checkedSingleProgram;
    /**
     * Static, so it is shared by every instance of this adapter. It is set when a debounced search
     * runs and reset by the close button; while it is true, a bind with no filter leaves the
     * search box focus alone.
     */
    private static boolean userDigit = false;

    public List<ResponseProgrammiElenco.SingleProgram> getCheckedSinglePrograms() {
        return checkedSingleProgram;
    }

    /**
     * A null selection gets a fresh empty list, so getCheckedSinglePrograms never returns null.
     */
    public ProgrammiElencoAdapterSurvey(int index, int channelColor, ArrayList<ArrayList<ResponseProgrammiElenco.SingleProgram>> dataSet, ArrayList<ResponseProgrammiElenco.SingleProgram> dataSetNoSects, SurveyActivity activity, ProgrammiFragmentSurvey fragment, ProgrammiPageFragmentSurvey programmiPageFragment, String filter,@Nullable List<ResponseProgrammiElenco.SingleProgram> checkedSingleProgram) {
        this.index = index;
        this.mDataset = dataSet;
        this.mDatasetNoSects = dataSetNoSects;
        this.surveyActivity = activity;
        this.fragment = fragment;
        this.channelColor = channelColor;
        this.programmiPageFragmentSurvey = programmiPageFragment;
        this.filter = filter;
        if (checkedSingleProgram != null) {
            this.checkedSingleProgram = checkedSingleProgram;
            fromSectionList = true;
        } else {
            this.checkedSingleProgram = new ArrayList<>();
            fromSectionList = false;
        }
    }

    @Override
    public int getSectionCount() {
        // A null dataset counts as zero sections.
        return mDataset != null ? mDataset.size() : 0;
    }

    @Override
    public int getItemCount(int section) {
        // Returns the size of the given section's list, or zero when the dataset is null.
        return mDataset != null ? mDataset.get(section).size() : 0;
    }

    @Override
    public void onBindHeaderViewHolder(ViewHolderSurvey holder, final int section, final boolean expanded) {
        // The search section gets no visible header. Other headers hide the options and left card
        // and show the section label, tinted with channelColor unless that value is -1.
        if (mDataset.get(section).get(0).getIndex().equals("Ricerca")) {
            holder.mRelative.setVisibility(View.GONE);
        } else {
            holder.mRelative.setVisibility(View.VISIBLE);
            holder.options.setVisibility(View.GONE);
            holder.layout_left.setVisibility(View.GONE);
            holder.mProgramText.setText(mDataset.get(section).get(0).getIndex());
            if (channelColor != -1)
                holder.mProgramText.setTextColor(channelColor);
        }
    }

    @Override
    public void onBindFooterViewHolder(ViewHolderSurvey holder, int section) {
        // Footers are collapsed, so each section ends straight after its last row.
        holder.mLayout.setVisibility(View.GONE);
    }

    @Override
    public ViewHolderSurvey onCreateViewHolder(ViewGroup viewGrup, int viewType) {
        View view = null;
        int id = R.layout.programmielenco_survey_recycler_view_row;
        // Headers and footers both use the header layout and every row uses the row layout. The
        // single holder class looks up the views of both.
        if (viewType == VIEW_TYPE_HEADER || viewType == VIEW_TYPE_FOOTER) {
            id = R.layout.programmielenco_survey_recycler_view_header;
        }
        view = LayoutInflater.from(viewGrup.getContext()).inflate(id, viewGrup, false);
        return new ViewHolderSurvey(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolderSurvey holder, final int section, final int relativePosition, final int absolutePosition) {
        // In the search section the program row is hidden and the SearchView is shown expanded,
        // not as an icon.
        if (mDataset.get(section).get(0).getIndex().equals("Ricerca")) {
            holder.mRelative.setVisibility(View.GONE);
            holder.search.setVisibility(View.VISIBLE);
            holder.search.setIconifiedByDefault(false);
            holder.search.setIconified(false);
            holder.search.setFocusable(false);
            EditText searchPlate = holder.search.findViewById(R.id.search_src_text);
            searchPlate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            searchPlate.setTextColor(RaiRadioApplication.getInstance().getResources().
                    getColor(R.color.searchedittext_text_color));
            searchPlate.setHintTextColor(RaiRadioApplication.getInstance().getResources().
                    getColor(R.color.searchedittext_hint_color));
            searchPlate.setHint(surveyActivity.getString(R.string.label_program_search));
            // The visible-password variation together with NO_SUGGESTIONS keeps the keyboard from
            // offering word suggestions while the user types a program name.
            searchPlate.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            if (ralewayMedium == null) {
                // If loading the font fails, the error is only logged and the field stays null.
                // The default font is kept, and the load is tried again on the next bind.
                try {
                    ralewayMedium = Typeface.createFromAsset(surveyActivity.getAssets(), "fonts/Raleway-Medium.ttf");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (ralewayMedium != null) {
                CalligraphyUtils.applyFontToTextView(searchPlate, ralewayMedium);
            }
            // Restores the active filter and puts the cursor after it. For example, filter "jazz"
            // gives selection 4.
            if (!TextUtils.isEmpty(filter)) {
                searchPlate.setText(filter);
                searchPlate.setSelection(filter.length());
            } else {
                // With no filter and no typing yet, focus is cleared so the keyboard does not open
                // by itself when the list appears.
                if (!userDigit)
                    holder.search.clearFocus();
            }
            View searchPlateView = holder.search.findViewById(R.id.search_close_btn);

            // Debounces typing: the search runs only after 350 ms without further input
            CountDownTimer countDownSearchTimer = new CountDownTimer(350, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // The flag is set before searching so that, when the fragment's search rebinds
                    // this row, the empty-filter branch does not clear focus. Focus is then taken
                    // back so the user can keep typing.
                    userDigit = true;
                    programmiPageFragmentSurvey.search(searchText);
                    holder.search.requestFocusFromTouch();
                }
            };

            holder.search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit handling to the SearchView itself.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Restarting the timer on each change means only the last burst of typing
                    // searches. For example, "r", "ro" and "roc" typed 100 ms apart run one search
                    // for "roc", 350 ms after the last key.
                    countDownSearchTimer.cancel();
                    countDownSearchTimer.start();
                    searchText = newText;
                    return true;
                }
            });

            // The close button runs an empty search, hides the keyboard, drops focus and resets
            // the shared typing flag.
            searchPlateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    programmiPageFragmentSurvey.search("");
                    AndroidUtils.closeKeyboard(surveyActivity);
                    holder.search.clearFocus();
                    userDigit = false;
                }
            });
        } else {
            holder.search.setVisibility(View.GONE);
            holder.mRelative.setVisibility(View.VISIBLE);
            // The typology shows as the subtitle only when it is non-empty. Otherwise the subtitle
            // is blanked and hidden, so a recycled row shows no stale text.
            if (mDataset.get(section).get(relativePosition).getTipology() != null && !mDataset.get(section).get(relativePosition).getTipology().isEmpty()) {
                holder.mSubtitleText.setText(mDataset.get(section).get(relativePosition).getTipology());
                holder.mSubtitleText.setVisibility(View.VISIBLE);
            } else {
                holder.mSubtitleText.setText("");
                holder.mSubtitleText.setVisibility(View.GONE);
            }
            if (mDataset.get(section).get(relativePosition).getChannel() != null && !mDataset.get(section).get(relativePosition).getChannel().isEmpty()) {
                // With index -1 the first channel name replaces the subtitle in timeProgram.
                // Otherwise the subtitle is shown and the channel line hidden. In both cases the
                // first channel picks the gradient.
                if (index == -1) {
                    holder.timeProgram.setText(mDataset.get(section).get(relativePosition).getChannel().get(0));
                    holder.mSubtitleText.setVisibility(View.GONE);
                    holder.timeProgram.setVisibility(View.VISIBLE);
                } else {
                    holder.mSubtitleText.setVisibility(View.VISIBLE);
                    holder.timeProgram.setVisibility(View.GONE);
                }
                GraphicUtils.loadGradient(mDataset.get(section).get(relativePosition).getChannel().get(0), holder.mGradient);
            } else {
                holder.timeProgram.setVisibility(View.GONE);
            }
            // The play button is hidden because rows here are for selection, not playback.
            holder.mLayout.findViewById(R.id.play_button).setVisibility(View.GONE);
            holder.mProgramText.setText(mDataset.get(section).get(relativePosition).getName());
            holder.options.setVisibility(View.GONE);

            // Rewrites the square URL at most once, because the rewritten URL contains the
            // placeholder and later binds skip it. For example, "a/b/dl/c.jpg" becomes
            // "a/b/resizegd/[RESOLUTION]/dl/c.jpg". The URL must contain "/dl/" so that parts[1]
            // exists.
            if (mDataset.get(section).get(relativePosition).getImages() != null && mDataset.get(section).get(relativePosition).getImages().getSquare() != null && !mDataset.get(section).get(relativePosition).getImages().getSquare().contains("[RESOLUTION]")) {
                String[] parts = mDataset.get(section).get(relativePosition).getImages().getSquare().split("/dl/");
                mDataset.get(section).get(relativePosition).getImages().setSquare(parts[0] + resolutionPath + parts[1]);
            }
            // The same preferred pixel size is passed for width and height, so the square image is
            // requested at a square size.
            GraphicUtils.loadImage(surveyActivity, mDataset.get(section).get(relativePosition).getImages(), null, holder.mCoverImg, GraphicUtils.getPreferredIntPixelsS(surveyActivity), GraphicUtils.getPreferredIntPixelsS(surveyActivity));
        }

        // With a supplied selection, rows match by ID, ignoring case, and the loop stops checking
        // after the first match. A row whose ID is null stays unchecked.
        if (fromSectionList) {
            boolean check_done = false;
            // Reset first because the holder may be recycled from a row that was checked.
            holder.checkBoxProgramsSurvey.setChecked(false);
            for (ResponseProgrammiElenco.SingleProgram singleProgram : getCheckedSinglePrograms()) {
                if (!check_done) {
                    if (mDataset.get(section).get(relativePosition).getID() != null) {
                        if (mDataset.get(section).get(relativePosition).getID().equalsIgnoreCase(singleProgram.getID())) {
                            holder.checkBoxProgramsSurvey.setChecked(true);
                            holder.checkBoxProgramsSurvey.invalidate();
                            holder.checkBoxProgramsSurvey.refreshDrawableState();
                            check_done = true;
                        } else {
                            holder.checkBoxProgramsSurvey.setChecked(false);
                            holder.checkBoxProgramsSurvey.invalidate();
                            holder.checkBoxProgramsSurvey.refreshDrawableState();
                        }
                    }
                }
            }
        } else {
            // Without a supplied selection, contains relies on SingleProgram equality, which is
            // how the objects added by the click listeners are found again.
            if (getCheckedSinglePrograms().contains(mDataset.get(section).get(relativePosition))) {
                holder.checkBoxProgramsSurvey.setChecked(true);
                holder.checkBoxProgramsSurvey.invalidate();
                holder.checkBoxProgramsSurvey.refreshDrawableState();
            } else {
                holder.checkBoxProgramsSurvey.setChecked(false);
                holder.checkBoxProgramsSurvey.invalidate();
                holder.checkBoxProgramsSurvey.refreshDrawableState();
            }
        }

        // Tapping anywhere on the row flips the checkbox and adds or removes this row's program.
        // The listener keeps the section and position from this bind, and the next bind replaces
        // it.
        holder.mRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                holder.checkBoxProgramsSurvey.setChecked(!holder.checkBoxProgramsSurvey.isChecked());

                if (holder.checkBoxProgramsSurvey.isChecked()) {
                    getCheckedSinglePrograms().add(mDataset.get(section).get(relativePosition));
                } else
                    getCheckedSinglePrograms().remove(mDataset.get(section).get(relativePosition));
            }
        });

        // By the time this runs the checkbox has already toggled itself, so setChecked with its
        // own value changes nothing. The list is then brought in line with the new state.
        holder.checkBoxProgramsSurvey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.checkBoxProgramsSurvey.setChecked(holder.checkBoxProgramsSurvey.isChecked());

                if (holder.checkBoxProgramsSurvey.isChecked()) {
                    getCheckedSinglePrograms().add(mDataset.get(section).get(relativePosition));
                } else
                    getCheckedSinglePrograms().remove(mDataset.get(section).get(relativePosition));
            }
        });
    }


    /**
     * Collects distinct labels in order and records where each first appears. For example, labels
     * A, A, B give sections [A, B] and positions [0, 2]. These positions are section indices in
     * mDataset, not adapter positions.
     */
    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<>();
        mSectionPositions = new ArrayList<>();
        if (mDataset != null) {
            for (int i = 0, size = mDataset.size(); i < size; i++) {
                String section = mDataset.get(i).get(0).getIndex();
                if (!sections.contains(section)) {
                    sections.add(section);
                    mSectionPositions.add(i);
                }
            }
        }
        return sections.toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Reads the list built by getSections. Before that call the list is empty, and any index
        // throws IndexOutOfBoundsException.
        return mSectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns 0 for every position.
        return 0;
    }

    @Override
    public String getSectionText(int section) {
        // Returns an empty string for -1, a null or empty flat list, or an index past its end.
        // Otherwise it gives that program's index label.
        if (section != -1 && mDatasetNoSects != null && !mDatasetNoSects.isEmpty() && mDatasetNoSects.size() > section) {
            return mDatasetNoSects.get(section).getIndex();
        } else {
            return "";
        }
    }

    /**
     * One holder type serves headers, footers and rows. Each field is found by ID in whichever
     * layout was inflated.
     */
    public static class ViewHolderSurvey extends SectionedViewHolder {

        View mLayout;
        private RelativeLayout mRelative;
        private TextView mProgramText;
        private TextView mSubtitleText;
        private AppCompatImageButton options;
        private AppCompatCheckBox checkBox;
        private AppCompatImageView mCoverImg;
        private SearchView search;
        private AppCompatImageView mGradient;
        private CardView layout_left;
        private TextView timeProgram;

        private CheckBox checkBoxProgramsSurvey;

        ViewHolderSurvey(View view) {
            super(view);
            mLayout = view;
            mRelative = view.findViewById(R.id.relative);
            mProgramText = mLayout.findViewById(R.id.title_program);
            mSubtitleText = mLayout.findViewById(R.id.subtitle_program);
            timeProgram = mLayout.findViewById(R.id.time_program);
            checkBox = mLayout.findViewById(R.id.check_box);
            search = mLayout.findViewById(R.id.search);
            mCoverImg = mLayout.findViewById(R.id.logo_plainsesto);
            mGradient = mLayout.findViewById(R.id.gradient_palinsesto);
            options = mLayout.findViewById(R.id.options);
            layout_left = mLayout.findViewById(R.id.layout_left);
            checkBoxProgramsSurvey = mLayout.findViewById(R.id.checkbox_programs_survey);
        }

        /**
         * Sets the click listener on the holder's root view, not on the inner relative layout.
         */
        public void setOnclick(View.OnClickListener onClickListener) {
            mLayout.setOnClickListener(onClickListener);
        }
    }

}
