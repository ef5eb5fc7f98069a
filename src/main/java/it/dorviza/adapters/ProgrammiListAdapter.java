/*
 * Feeds a sectioned RecyclerView of programs from one of two data shapes, each a list of sections
 * whose items carry an index label, and answers fast-scroller section queries. Each constructor
 * fills one nested dataset and leaves the other null, so every count and bind method checks
 * mDataset first and falls back to mDataset2. A section whose first item has the index "Ricerca"
 * becomes a search box, where typing restarts a 350 ms timer that then calls the page's search.
 * Other rows show a program and open its page or a blurred tooltip. getSections must run before
 * getPositionForSection, which reads the list it rebuilds.
 */
package it.dorviza.adapters;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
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

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.faradaj.blurbehind.BlurBehind;
import com.faradaj.blurbehind.OnBlurCompleteListener;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import it.ericsson.indexfastscroll.view.FastScroller;
import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.activity.MainActivity;
import it.dorviza.activity.ToolTipBlurredActivity;
import it.dorviza.fragment.RecyclerViewProgrammiListFragment;
import it.dorviza.rest.model.response.ResponseLanciHome;
import it.dorviza.rest.model.response.ResponseProgrammiElenco;
import it.dorviza.util.GraphicUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("DanglingJavadoc")
public class ProgrammiListAdapter extends SectionedRecyclerViewAdapter<ProgrammiListAdapter.ViewHolder> implements SectionIndexer, FastScroller.SectionIndexer {
    /**
     * Flat, unsectioned list read only by getSectionText; it stays an empty list when the second
     * constructor is used, so getSectionText falls through to mDataset2NoSects.
     */
    private List<ResponseLanciHome.Lanci> mDatasetNoSects = new ArrayList<>();
    /**
     * Sections of the first data shape; null when the adapter was built from SingleProgram
     * sections, which is how every method tells the two shapes apart.
     */
    private List<ArrayList<ResponseLanciHome.Lanci>> mDataset;
    private ArrayList<ArrayList<ResponseProgrammiElenco.SingleProgram>> mDataset2;
    private ArrayList<ResponseProgrammiElenco.SingleProgram> mDataset2NoSects = new ArrayList<>();
    /**
     * Section index of the first section for each distinct label, in the order returned by
     * getSections; it is replaced on every getSections call and read by getPositionForSection.
     */
    private ArrayList<Integer> mSectionPositions = new ArrayList<>();
    private final MainActivity mainActivity;
    private final RecyclerViewProgrammiListFragment programmiPage;
    /**
     * Latest query text from the search box, written on every text change and read when the
     * debounce timer finishes; both search branches share this one field.
     */
    private String searchText = "";
    /**
     * Filter passed in by the page, restored into the search box on bind so a rebuilt list keeps
     * the query already typed.
     */
    private final String filter;
    /**
     * Inserted between the two halves of a square image URL split on "/dl/", giving the URL a
     * "[RESOLUTION]" placeholder.
     */
    private static final String resolutionPath = "/resizegd/[RESOLUTION]/dl/";

    /**
     * Loaded lazily on the first search-row bind and cached; if loading throws it stays null and
     * the next bind tries again.
     */
    private Typeface ralewayMedium;

    /**
     * One holder type serves headers, footers and rows; the header binding only touches relative,
     * options, layout_left and title_program, so the header layout needs those ids.
     */
    public static class ViewHolder extends SectionedViewHolder {
        View mLayout;
        private RelativeLayout mRelative;
        private AppCompatImageView mGradient;
        private AppCompatImageView mCoverImg;
        private TextView mProgramText;
        private TextView mSubtitleText;
        private TextView timeProgram;
        private SearchView search;
        private AppCompatImageButton options;
        private CardView layout_left;
        private ProgressBar progressBar;

        ViewHolder(View v) {
            super(v);
            mLayout = v;
            mRelative = (RelativeLayout) mLayout.findViewById(R.id.relative);
            mProgramText = (TextView) mLayout.findViewById(R.id.title_program);
            mSubtitleText = (TextView) mLayout.findViewById(R.id.subtitle_program);
            timeProgram = (TextView) mLayout.findViewById(R.id.time_program);
            search = (SearchView) mLayout.findViewById(R.id.search);
            mCoverImg = (AppCompatImageView) mLayout.findViewById(R.id.logo_plainsesto);
            mGradient = (AppCompatImageView) mLayout.findViewById(R.id.gradient_palinsesto);
            options = (AppCompatImageButton) mLayout.findViewById(R.id.options);
            layout_left = (CardView) mLayout.findViewById(R.id.layout_left);
            progressBar = (ProgressBar) mLayout.findViewById(R.id.progress_bar);
        }

        /**
         * Sets the listener on the whole item view; passing null removes a listener left by a
         * previous binding of a recycled holder.
         */
        public void setOnclick(View.OnClickListener onclick) {
            mLayout.setOnClickListener(onclick);
        }
    }

    /**
     * Builds the adapter over SingleProgram sections; mDataset stays null, which routes every
     * later method to the mDataset2 branches.
     */
    public ProgrammiListAdapter(ArrayList<ArrayList<ResponseProgrammiElenco.SingleProgram>> dataset2, ArrayList<ResponseProgrammiElenco.SingleProgram> dataset2NoSects, MainActivity _mainactivity, RecyclerViewProgrammiListFragment page, String filter) {
        mDataset2 = dataset2;
        mDataset2NoSects = dataset2NoSects;
        mainActivity = _mainactivity;
        programmiPage = page;
        this.filter = filter;
    }

    /**
     * Builds the adapter over Lanci sections; mDataset2 stays null and mDataset2NoSects stays an
     * empty list.
     */
    public ProgrammiListAdapter(List<ArrayList<ResponseLanciHome.Lanci>> dataset, List<ResponseLanciHome.Lanci> datasetNoSects, MainActivity _mainactivity, RecyclerViewProgrammiListFragment page, String filter) {
        mDataset = dataset;
        mDatasetNoSects = datasetNoSects;
        mainActivity = _mainactivity;
        programmiPage = page;
        this.filter = filter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Headers and footers inflate the same header layout; footers are then hidden in
        // onBindFooterViewHolder, so only the header and row layouts are ever seen.
        if (viewType == VIEW_TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.programmielenco_recycler_view_header, parent, false);
        } else if (viewType == VIEW_TYPE_FOOTER)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.programmielenco_recycler_view_header, parent, false);
        else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listprogrammielenco_recycler_view_row, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public int getSectionCount() {
        // Returns 0 when neither dataset was set, so an adapter built with null sections shows
        // nothing.
        if (mDataset != null) {
            return mDataset.size();
        } else if (mDataset2 != null) {
            return mDataset2.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount(int section) {
        // Reads the section by index without a bounds check; the library only asks for sections
        // below getSectionCount.
        if (mDataset != null) {
            return mDataset.get(section).size();
        } else if (mDataset2 != null) {
            return mDataset2.get(section).size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindHeaderViewHolder(ViewHolder holder, int section, boolean expanded) {
        // Every section must have at least one item, since the label is read from get(0); a
        // "Ricerca" section hides the whole header content, so the search box appears with no
        // title above it.
        if (mDataset != null && mDataset.get(section).get(0).getIndex() != null && mDataset.get(section).get(0).getIndex().equals("Ricerca")) {
            holder.mRelative.setVisibility(View.GONE);
        } else {
            if (mDataset2 != null && mDataset2.get(section).get(0).getIndex() != null && mDataset2.get(section).get(0).getIndex().equals("Ricerca")) {
                holder.mRelative.setVisibility(View.GONE);
            } else {
                holder.mRelative.setVisibility(View.VISIBLE);
                // Visibilities are set both ways here because holders are recycled between
                // headers, and the options button and left card belong only to rows.
                holder.options.setVisibility(View.GONE);
                holder.layout_left.setVisibility(View.GONE);
                if (mDataset != null)
                    holder.mProgramText.setText(mDataset.get(section).get(0).getIndex());
                else if (mDataset2 != null)
                    holder.mProgramText.setText(mDataset2.get(section).get(0).getIndex());
                else holder.mProgramText.setText("");
            }
        }
    }

    @Override
    public void onBindFooterViewHolder(ViewHolder holder, int section) {
        // Hides footer views so sections end without any visible footer.
        holder.mLayout.setVisibility(View.GONE);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int section, final int relativePosition, int absolutePosition) {
        // A "Ricerca" section renders its rows as the search box instead of a program row; the
        // search view is shown and the program layout hidden because the holder may have last
        // shown a program.
        if (mDataset != null && mDataset.get(section) != null && mDataset.get(section).get(0).getIndex() != null && mDataset.get(section).get(0).getIndex().equals("Ricerca")) {
            holder.mRelative.setVisibility(View.GONE);
            holder.search.setVisibility(View.VISIBLE);

            holder.search.setIconifiedByDefault(false);
            // Not iconified, so the text field is shown open instead of as a search icon;
            // setFocusable(false) keeps the view from taking focus on its own when bound.
            holder.search.setIconified(false);
            holder.search.setFocusable(false);
            EditText searchEditText = holder.search.findViewById(R.id.search_src_text);
            searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            searchEditText.setTextColor(RaiRadioApplication.getInstance().getResources().getColor(R.color.searchedittext_text_color));
            searchEditText.setHintTextColor(RaiRadioApplication.getInstance().getResources().getColor(R.color.searchedittext_hint_color));
            searchEditText.setHint(mainActivity.getString(R.string.label_program_search));
            // The no-suggestions flag with the visible-password variation asks the keyboard not to
            // offer word suggestions while the typed text stays readable.
            searchEditText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            if (ralewayMedium == null) {
                try {
                    ralewayMedium = Typeface.createFromAsset(mainActivity.getAssets(),
                            "fonts/Raleway-Medium.ttf");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (ralewayMedium != null)
                CalligraphyUtils.applyFontToTextView(searchEditText, ralewayMedium);

            // set prev filter inserted
            if (!TextUtils.isEmpty(filter)) {
                searchEditText.setText(filter);
                searchEditText.setSelection(filter.length());
            } else {
                holder.search.clearFocus();
            }

            //NOTE tempo di attesa prima di eseguire la ricerca
            final CountDownTimer countDownSearchTimer = new CountDownTimer(350, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    // Searches with the latest text, not the text that started this timer: typing
                    // "a" then "b" 200 ms apart cancels the first run and searches "ab" at about
                    // 550 ms.
                    programmiPage.search(searchText);
                    holder.search.requestFocusFromTouch();
                }
            };
            holder.search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit handling to the SearchView; searching is
                    // driven only by text changes.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Cancel then start restarts the 350 ms wait on each keystroke, so only a
                    // pause in typing triggers a search.
                    countDownSearchTimer.cancel();
                    countDownSearchTimer.start();
                    searchText = newText;
                    return true;
                }
            });
            ImageView closeBtn = holder.search.findViewById(R.id.search_close_btn);
            // The close button searches with "" at once, skipping the timer, and drops focus so
            // the keyboard goes away.
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    programmiPage.search("");
                    holder.search.clearFocus();
                }
            });
            // Removes any row click listener left on this recycled holder, so tapping the search
            // row does not open a program.
            holder.setOnclick(null);
        } else {
            // Same search-row setup for the SingleProgram shape; changes to one branch need
            // matching changes in the other.
            if (mDataset2 != null && mDataset2.get(section) != null && mDataset2.get(section).get(0).getIndex() != null && mDataset2.get(section).get(0).getIndex().equals("Ricerca")) {
                holder.mRelative.setVisibility(View.GONE);
                holder.search.setVisibility(View.VISIBLE);

                holder.search.setIconifiedByDefault(false);
                holder.search.setIconified(false);
                holder.search.setFocusable(false);
                EditText searchEditText = holder.search.findViewById(R.id.search_src_text);
                searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                searchEditText.setTextColor(RaiRadioApplication.getInstance().getResources().getColor(R.color.searchedittext_text_color));
                searchEditText.setHintTextColor(RaiRadioApplication.getInstance().getResources().getColor(R.color.searchedittext_hint_color));
                searchEditText.setHint(mainActivity.getString(R.string.label_program_search));
                searchEditText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                if (ralewayMedium == null) {
                    try {
                        ralewayMedium = Typeface.createFromAsset(mainActivity.getAssets(),
                                "fonts/Raleway-Medium.ttf");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (ralewayMedium != null)
                    CalligraphyUtils.applyFontToTextView(searchEditText, ralewayMedium);

                // set prev filter inserted
                if (!TextUtils.isEmpty(filter)) {
                    searchEditText.setText(filter);
                    searchEditText.setSelection(filter.length());
                } else {
                    holder.search.clearFocus();
                }
                //NOTE tempo di attesa prima di eseguire la ricerca
                final CountDownTimer countDownSearchTimer = new CountDownTimer(350, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        programmiPage.search(searchText);
                        holder.search.requestFocusFromTouch();
                    }
                };
                holder.search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        countDownSearchTimer.cancel();
                        countDownSearchTimer.start();
                        searchText = newText;
                        return true;
                    }
                });
                ImageView closeBtn = holder.search.findViewById(R.id.search_close_btn);
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        programmiPage.search("");
                        holder.search.clearFocus();
                    }
                });
                holder.setOnclick(null);
            } else {
                // Lanci rows: the channel string fills the time field, and the subtitle is always
                // hidden for this shape.
                if (mDataset != null) {
                    holder.search.setVisibility(View.GONE);
                    holder.mRelative.setVisibility(View.VISIBLE);
                    holder.mSubtitleText.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(mDataset.get(section).get(relativePosition).getChannel())) {
                        holder.timeProgram.setText(mDataset.get(section).get(relativePosition).getChannel());
                        holder.mSubtitleText.setVisibility(View.GONE);
                        holder.timeProgram.setVisibility(View.VISIBLE);
                    } else {
                        holder.timeProgram.setVisibility(View.GONE);
                    }
                    // The play button is looked up on each bind and kept hidden for both row
                    // shapes.
                    holder.mLayout.findViewById(R.id.play_button).setVisibility(View.GONE);
                    holder.mProgramText.setText(mDataset.get(section).get(relativePosition).getName());
                    holder.options.setVisibility(View.VISIBLE);
                    // The options button shows the row's progress bar, blurs the activity behind,
                    // then opens the tooltip activity for result with the item and type "AODMODE".
                    holder.options.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            holder.progressBar.setVisibility(View.VISIBLE);
                            BlurBehind.getInstance().execute(mainActivity, new OnBlurCompleteListener() {
                                @Override
                                public void onBlurComplete() {
                                    holder.progressBar.setVisibility(View.GONE);
                                    try {
                                        Intent tooltipBlurred = new Intent(mainActivity, ToolTipBlurredActivity.class);
                                        tooltipBlurred.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        // The item must be Serializable for this cast; any
                                        // exception in building or starting the intent is caught
                                        // and printed, and the progress bar has already been
                                        // hidden.
                                        tooltipBlurred.putExtra(Constant.KEY_CONTENT, (Serializable) mDataset.get(section).get(relativePosition));
                                        tooltipBlurred.putExtra(ToolTipBlurredActivity.KEY_TYPE, "AODMODE");
                                        mainActivity.startActivityForResult(tooltipBlurred, Constant.RC_TOOLTIP);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    });

                    // Adds the resolution placeholder once: for "x/dl/y.jpg" the split gives ["x",
                    // "y.jpg"] and the URL becomes "x/resizegd/[RESOLUTION]/dl/y.jpg"; a URL
                    // without "/dl/" splits into one part and is left as is.
                    if (mDataset.get(section).get(relativePosition).getImages() != null && mDataset.get(section).get(relativePosition).getImages().getSquare() != null && !mDataset.get(section).get(relativePosition).getImages().getSquare().contains("[RESOLUTION]")) {
                        String[] getSplitMaster = mDataset.get(section).get(relativePosition).getImages().getSquare().split("/dl/");
                        if (getSplitMaster.length > 1)
                            mDataset.get(section).get(relativePosition).getImages().setSquare(getSplitMaster[0] + resolutionPath + getSplitMaster[1]);
                    }
                    // Cover is loaded at the same preferred pixel size for width and height, from
                    // the images object that may just have been rewritten.
                    GraphicUtils.loadImage(mainActivity, mDataset.get(section).get(relativePosition).getImages(), null, holder.mCoverImg, GraphicUtils.getPreferredIntPixelsS(mainActivity), GraphicUtils.getPreferredIntPixelsS(mainActivity));
                    GraphicUtils.loadGradient(mDataset.get(section).get(relativePosition).getChannel(), holder.mGradient);

                    // Tapping the row shows its progress bar and hands that bar, with the item's
                    // path id, to the page that opens the program details.
                    holder.setOnclick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.progressBar.setVisibility(View.VISIBLE);
                            programmiPage.showSchedaProgramma(mDataset.get(section).get(relativePosition).getPathID(), holder.progressBar);
                        }
                    });
                } else if (mDataset2 != null) {
                    // SingleProgram rows: tipology becomes the subtitle, but a non-empty channel
                    // list hides it again and shows the first channel in the time field instead.
                    holder.search.setVisibility(View.GONE);
                    holder.mRelative.setVisibility(View.VISIBLE);
                    if (mDataset2.get(section).get(relativePosition).getTipology() != null && !TextUtils.isEmpty(mDataset2.get(section).get(relativePosition).getTipology())) {
                        holder.mSubtitleText.setText(mDataset2.get(section).get(relativePosition).getTipology());
                        holder.mSubtitleText.setVisibility(View.VISIBLE);
                    } else {
                        holder.mSubtitleText.setVisibility(View.GONE);
                    }
                    List<String> timesAndDays = mDataset2.get(section).get(relativePosition).getChannel();
                    // Example: tipology "Talk" with channels ["Radio1"] shows only "Radio1"; with
                    // no channels it shows "Talk" and hides the time field.
                    if ((timesAndDays != null) && (!timesAndDays.isEmpty())) {
                        holder.timeProgram.setText(mDataset2.get(section).get(relativePosition).getChannel().get(0));
                        holder.mSubtitleText.setVisibility(View.GONE);
                        holder.timeProgram.setVisibility(View.VISIBLE);
                    } else {
                        holder.timeProgram.setVisibility(View.GONE);
                    }
                    holder.mLayout.findViewById(R.id.play_button).setVisibility(View.GONE);
                    holder.mProgramText.setText(mDataset2.get(section).get(relativePosition).getName());
                    holder.options.setVisibility(View.VISIBLE);
                    holder.options.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            holder.progressBar.setVisibility(View.VISIBLE);
                            BlurBehind.getInstance().execute(mainActivity, new OnBlurCompleteListener() {
                                @Override
                                public void onBlurComplete() {
                                    holder.progressBar.setVisibility(View.GONE);
                                    try {
                                        Intent tooltipBlurred = new Intent(mainActivity, ToolTipBlurredActivity.class);
                                        tooltipBlurred.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        tooltipBlurred.putExtra(Constant.KEY_CONTENT, (Serializable) mDataset2.get(section).get(relativePosition));
                                        tooltipBlurred.putExtra(ToolTipBlurredActivity.KEY_TYPE, "AODMODE");
                                        mainActivity.startActivityForResult(tooltipBlurred, Constant.RC_TOOLTIP);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    });

                    if (mDataset2.get(section).get(relativePosition).getImages() != null && mDataset2.get(section).get(relativePosition).getImages().getSquare() != null && !mDataset2.get(section).get(relativePosition).getImages().getSquare().contains("[RESOLUTION]")) {
                        String[] getSplitMaster = mDataset2.get(section).get(relativePosition).getImages().getSquare().split("/dl/");
                        if (getSplitMaster.length > 1)
                            mDataset2.get(section).get(relativePosition).getImages().setSquare(getSplitMaster[0] + resolutionPath + getSplitMaster[1]);
                    }
                    GraphicUtils.loadImage(mainActivity, mDataset2.get(section).get(relativePosition).getImages(), null, holder.mCoverImg, GraphicUtils.getPreferredIntPixelsS(mainActivity), GraphicUtils.getPreferredIntPixelsS(mainActivity));
                    // Unlike the Lanci shape, the gradient is loaded only when a first channel
                    // exists, so an item with no channels keeps whatever gradient the recycled
                    // holder showed.
                    if (mDataset2.get(section).get(relativePosition).getChannel() != null && !mDataset2.get(section).get(relativePosition).getChannel().isEmpty())
                        GraphicUtils.loadGradient(mDataset2.get(section).get(relativePosition).getChannel().get(0), holder.mGradient);

                    holder.setOnclick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.progressBar.setVisibility(View.VISIBLE);
                            programmiPage.showSchedaProgramma(mDataset2.get(section).get(relativePosition).getPathID(), holder.progressBar);
                        }
                    });
                }
            }
        }
    }

    @Override
    public Object[] getSections() {
        // Collects each distinct label from the first item of each section, skipping null or empty
        // sections; sections [A, A, B] give labels [A, B] and positions [0, 2].
        List<String> sects = new ArrayList<>();
        // A fresh list on every call keeps positions in step with the labels returned now.
        mSectionPositions = new ArrayList<>();
        int count;
        if (mDataset != null) {
            count = mDataset.size();
            for (int i = 0; i < count; i++) {
                if (mDataset.get(i) != null && !mDataset.get(i).isEmpty()) {
                    String st = mDataset.get(i).get(0).getIndex();
                    if (!sects.contains(st)) {
                        sects.add(st);
                        mSectionPositions.add(i);
                    }
                }
            }
        } else if (mDataset2 != null) {
            count = mDataset2.size();
            for (int i = 0; i < count; i++) {
                if (mDataset2.get(i) != null && !mDataset2.get(i).isEmpty()) {
                    String st = mDataset2.get(i).get(0).getIndex();
                    if (!sects.contains(st)) {
                        sects.add(st);
                        mSectionPositions.add(i);
                    }
                }
            }
        }
        // Returns an empty array when neither dataset is set.
        return sects.toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // sectionIndex must index a label from the latest getSections result; the value returned
        // is a section number, not an adapter position.
        if (mSectionPositions != null)
            return (mSectionPositions.get(sectionIndex));
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns 0 for any position.
        return 0;
    }

    // used by FastScroller
    @Override
    public String getSectionText(int position) {
        // Position indexes the flat list of the active shape; NO_POSITION, an empty list or a
        // position past the end yields "", for example position 5 in a three-item list.
        if (position != RecyclerView.NO_POSITION && mDatasetNoSects != null && !mDatasetNoSects.isEmpty() && mDatasetNoSects.size() > position)
            return (mDatasetNoSects.get(position).getIndex());
        else if (position != RecyclerView.NO_POSITION && mDataset2NoSects != null && !mDataset2NoSects.isEmpty() && mDataset2NoSects.size() > position)
            return (mDataset2NoSects.get(position).getIndex());
        else return "";
    }
}
