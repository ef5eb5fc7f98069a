/*
 * Shows one radio channel's schedule in a sectioned RecyclerView, with one section per day holding
 * PalinsestoCanale14 items, a date header and a hidden footer. Each row's colours and play control
 * depend on shared adapter state: the on-air list matched by path id, the id of the playing item,
 * and the loading flag. updatePlaying, updateOraInOnda and setLoadingState change that state and
 * rebind every row. The adapter also feeds a fast scroller: getSections builds two-digit day
 * labels and the positions that getPositionForSection reads, so it must run first. Clicks are
 * passed to the fragment to play or set a reminder, or open a blurred tooltip activity for a
 * result.
 */
package it.dorviza.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.faradaj.blurbehind.BlurBehind;
import com.faradaj.blurbehind.OnBlurCompleteListener;

import it.ericsson.indexfastscroll.view.FastScroller;
import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.activity.MainActivity;
import it.dorviza.activity.ToolTipBlurredActivity;
import it.dorviza.fragment.GuidaPageFragment;
import it.dorviza.model.OnAir;
import it.dorviza.model.PalinsestoCanale14;
import it.dorviza.util.ChannelUtilImpl;
import it.dorviza.util.GraphicUtils;
import it.dorviza.util.ParseUtils;
import it.dorviza.util.ProgrammaUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import pl.droidsonroids.gif.GifImageView;

public class GuidaPageAdapter extends SectionedRecyclerViewAdapter<GuidaPageAdapter.ViewHolder> implements SectionIndexer, FastScroller.SectionIndexer {
    /**
     * Channel index sent to the tooltip as KEY_CHANNEL and compared with
     * Singleton.getSelectedRadioStation() to decide whether only the playing row is highlighted.
     */
    private int index = 0;
    /**
     * Scratch fields reused by every header bind instead of locals.
     */
    private String dateFormatted;
    private String[] dateFormattedSplitted;
    private Date date;
    private final Activity c;
    /**
     * Outer list has one entry per day section. The header reads the first item of each inner list
     * for its date.
     */
    private ArrayList<ArrayList<PalinsestoCanale14>> mDataset = new ArrayList<ArrayList<PalinsestoCanale14>>();
    /**
     * Section indexes of the first section for each distinct day label, rebuilt on every
     * getSections call.
     */
    private ArrayList<Integer> mSectionPositions = new ArrayList<Integer>();
    /**
     * Flat, unsectioned copy of the schedule, indexed by getSectionText with the fast scroller's
     * position.
     */
    private ArrayList<PalinsestoCanale14> mDatasetNoSects = new ArrayList<PalinsestoCanale14>();
    private final String channel;
    /**
     * True while the playing item is still buffering, so its row shows the spinner instead of a
     * play icon.
     */
    private boolean loadingState;
    /**
     * -1 means no channel colour was given, and header titles keep their layout colour.
     */
    private int channelColor = -1;
    /**
     * Items currently on air, matched to rows by path id. It carries a progress value for each.
     */
    private List<OnAir> pathIdOnAir;
    private final GuidaPageFragment fragment;
    /**
     * Window used to decide whether a past item can still be played. It is only recalculated for
     * items with a non-empty channel, so otherwise it keeps the value from the last such row
     * bound.
     */
    private long millisDVR;
    /**
     * Id of the item being played. It is compared case-insensitively with each row's id.
     */
    private String idPlaying = "";
    /**
     * Built with the device's default locale, so weekday and month names follow the system
     * language.
     */
    private SimpleDateFormat inputFormat, outputFormat;
    private final DateTimeFormatter dtfInput = DateTimeFormat.forPattern("dd-MM-yyyy");
    /**
     * The one holder whose description is currently expanded, or null. It lets
     * visualizeDescription collapse the old one when another opens.
     */
    private ViewHolder holderExpanded;

    /**
     * Initiate the instance of constructor
     *
     * @param myDataset
     * @param myDatasetNoSects
     * @param c
     * @param channel
     * @param fragment
     */
    private GuidaPageAdapter(ArrayList<ArrayList<PalinsestoCanale14>> myDataset, ArrayList<PalinsestoCanale14> myDatasetNoSects, MainActivity c, String channel, GuidaPageFragment fragment) {
        // Lists are stored as given, not copied, so outside changes show after the next notify.
        mDataset = myDataset;
        mDatasetNoSects = myDatasetNoSects;
        this.c = c;
        this.channel = channel;
        this.fragment = fragment;
        inputFormat = new SimpleDateFormat("dd/MM/yyyy");
        outputFormat = new SimpleDateFormat("EEEE, dd MMMM");
    }

    /**
     * Constructor of the class
     *
     * @param myDataset
     * @param myDatasetNoSects
     * @param c
     * @param channel
     * @param channelColor
     * @param pathIdOnAir
     * @param fragment
     * @param index
     */
    public GuidaPageAdapter(ArrayList<ArrayList<PalinsestoCanale14>> myDataset, ArrayList<PalinsestoCanale14> myDatasetNoSects, MainActivity c,
                            String channel, int channelColor, List<OnAir> pathIdOnAir, GuidaPageFragment fragment, int index) {
        // Sets the shared fields first, then adds the colour, on-air list and channel index that
        // only this constructor takes.
        this(myDataset, myDatasetNoSects, c, channel, fragment);
        this.channelColor = channelColor;
        this.pathIdOnAir = pathIdOnAir;
        this.index = index;
        inputFormat = new SimpleDateFormat("dd/MM/yyyy");
        outputFormat = new SimpleDateFormat("EEEE, dd MMMM");
    }

    @Override
    public int getSectionCount() {
        // A null dataset gives no sections instead of an exception.
        if (mDataset != null)
            return mDataset.size();
        else
            return 0;
    }

    @Override
    public int getItemCount(int section) {
        // Section must be a valid index when the dataset is not null.
        if (mDataset != null)
            return mDataset.get(section).size();
        else
            return 0;
    }

    @Override
    public void onBindHeaderViewHolder(final ViewHolder holder, final int section, final boolean expanded) {
        programTextSetDateFormatter(holder, section);
        // Only tints the header when a real channel colour was passed.
        if (channelColor != -1) {
            holder.mProgramText.setTextColor(channelColor);
        }
    }

    /**
     * Texts set date formatter
     * @param holder
     * @param section
     */
    private void programTextSetDateFormatter(final ViewHolder holder, final int section) {
        // Reset first so that any failure below leaves an empty header instead of the previous
        // section's text.
        dateFormatted = "";
        try {
            // Parses the first item's publish date as dd/MM/yyyy. An empty section throws
            // IndexOutOfBoundsException, which the catch turns into a blank header.
            date = inputFormat.parse(mDataset.get(section).get(0).getDatePublished());
            dateFormatted = outputFormat.format(date);
            // Splits on spaces, so the comma stays on the weekday token. For example "weekday, 05
            // month" becomes "Weekday, 05 Month".
            dateFormattedSplitted = dateFormatted.split(" ");
            // Capitalises the first letter of the weekday and of the month. If the formatted text
            // has fewer than three tokens, the exception is caught and the header shows the
            // formatted text without capitals.
            dateFormatted = dateFormattedSplitted[0].substring(0, 1).toUpperCase() + dateFormattedSplitted[0].substring(1) + " " +
                    dateFormattedSplitted[1] + " " + dateFormattedSplitted[2].substring(0, 1).toUpperCase() + dateFormattedSplitted[2].substring(1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.mProgramText.setText(dateFormatted);
    }

    @Override
    public void onBindFooterViewHolder(final ViewHolder holder, final int section) {
        // Every footer is hidden, so sections show only a header and rows.
        holder.mLayout.setVisibility(View.GONE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Header (-2) and footer (-3) view types use the header layout, items use the row layout
        if (viewType == -2 || viewType == -3) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_guida_recycler_view_row, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.guida_recycler_view_row, parent, false);
        }
        // One holder class serves headers, footers and rows. Header and footer binds use only its
        // title text and root view.
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int section, final int relativePosition, int absolutePosition) {
        // Holders are recycled, so leftover state is reset first. The placeholder is hidden, the
        // description collapses to one line, and any delayed play-icon task is cancelled through
        // the identity check in its run method.
        holder.viewPlaceHolder.setVisibility(View.GONE);
        holder.pendingPlayIcon = null;
        holder.description.setMaxLines(1);
        holder.description.setText("");

        // The title of the program
        if (mDataset.get(section).get(relativePosition).getIsPartOf() != null && !TextUtils.isEmpty(mDataset.get(section).get(relativePosition).getIsPartOf().getName())) {
            holder.mProgramText.setText(mDataset.get(section).get(relativePosition).getIsPartOf().getName());
        } else {
            holder.mProgramText.setText(mDataset.get(section).get(relativePosition).getName());
        }

        // The description (if there is)
        if (!TextUtils.isEmpty(mDataset.get(section).get(relativePosition).getDescription())) {
            // Newlines are removed so the one-line collapsed description starts with real text.
            holder.description.setText(mDataset.get(section).get(relativePosition).getDescription().replace("\n", ""));
        }

        // The time of the program and duration
        if (mDataset.get(section).get(relativePosition).getTimePublished() != null) {
            // Start time and formatted duration are joined by a middle dot. Without a time, the
            // line is cleared so a recycled row shows no old value.
            holder.mSubtitleText.setText(mDataset.get(section).get(relativePosition).getTimePublished() + " \u00b7 " + ParseUtils.getStringDuration(mDataset.get(section).get(relativePosition).getDuration()));
        } else {
            holder.mSubtitleText.setText("");
        }

        // The cover (if there is)
        GraphicUtils.loadImage(c, mDataset.get(section).get(relativePosition).getImages(), mDataset.get(section).get(relativePosition).getIsPartOf(),
                holder.mCoverImg, GraphicUtils.getPreferredIntPixelsS(c), GraphicUtils.getPreferredIntPixelsS(c));

        // The gradient of the logo over the cover
        GraphicUtils.loadGradient(channel, holder.mGradient);

        // The options button
        holder.options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.progressBar.setVisibility(View.VISIBLE);
                BlurBehind.getInstance().execute(c, new OnBlurCompleteListener() {
                    @Override
                    public void onBlurComplete() {
                        holder.progressBar.setVisibility(View.GONE);
                        try {
                            Intent tooltip = new Intent(c, ToolTipBlurredActivity.class);
                            tooltip.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            // The item is cast to Serializable to travel in the intent. A cast or
                            // start failure is caught and only logged.
                            tooltip.putExtra(Constant.KEY_CHANNEL, index);
                            tooltip.putExtra(Constant.KEY_CONTENT, (Serializable) mDataset.get(section).get(relativePosition));
                            // Items without audio open the tooltip in "DIRETTAMODE".
                            if (!mDataset.get(section).get(relativePosition).getHasAudio()) {
                                tooltip.putExtra(ToolTipBlurredActivity.KEY_TYPE, "DIRETTAMODE");
                            }
                            // Started for a result so the activity can react under RC_TOOLTIP.
                            c.startActivityForResult(tooltip, Constant.RC_TOOLTIP);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        // If the program is on air
        String textSummary = holder.mProgramText.getText().toString() + holder.description.getText().toString();
        // With no on-air list this block is skipped, and the on-air and off-air styling below is
        // not applied.
        if (pathIdOnAir != null && !pathIdOnAir.isEmpty()) {
            // Every entry that does not match restyles the row as off air. A match applies the
            // on-air style and breaks, so a matching row always ends up on air whatever its place
            // in the list.
            for (OnAir infoOraInOnda : pathIdOnAir) {
                // Requires the item's path id to be non-null.
                if (mDataset.get(section).get(relativePosition).getPathID().equals(infoOraInOnda.getPathId())) {
                    holder.progressBarCarosel.setVisibility(View.VISIBLE);
                    // Max 100 makes the on-air progress a percentage, so a value of 40 fills 40
                    // percent of the bar.
                    holder.progressBarCarosel.setMax(100);
                    holder.progressBarCarosel.setProgress(infoOraInOnda.getProgress());
                    holder.mSubtitleText.setTextColor(ContextCompat.getColor(c, R.color.colorWhite));
                    holder.description.setTextColor(ContextCompat.getColor(c, R.color.colorWhite));
                    //Text title_program onAir
                    holder.mProgramText.setTextColor(ContextCompat.getColor(c, R.color.colorWhite));
                    holder.options.setImageDrawable(ContextCompat.getDrawable(c, R.drawable.ic_more));

                    // Set Background Color onAir; on the selected live station only the playing item
                    if (index == Singleton.getSelectedRadioStation() && !ChannelUtilImpl.isAodSelected()) {
                        // 0 is a fully transparent colour, so non-playing rows on the selected
                        // live station lose the highlight.
                        holder.mLayout.setBackgroundColor(mDataset.get(section).get(relativePosition).getID().equalsIgnoreCase(idPlaying) ? channelColor : 0);
                    } else {
                        holder.mLayout.setBackgroundColor(channelColor);
                    }

                    // Spoken text is only built when accessibility is active, since it chains many
                    // string lookups.
                    if (RaiRadioApplication.getInstance().isAccessibilityManagerActive()) {
                        holder.relativeLayoutDesc.setContentDescription(c.getResources().getString(R.string.listen) + textSummary +
                                c.getResources().getString(R.string.now_on_air_started_at) + mDataset.get(section).get(relativePosition).getTimePublished() +
                                c.getResources().getString(R.string.dura) +
                                ParseUtils.getStringDurationVoiceOver(mDataset.get(section).get(relativePosition).getDuration()));
                        holder.play_button.setContentDescription(c.getResources().getString(R.string.listen) + textSummary +
                                c.getResources().getString(R.string.now_on_air_started_at) + mDataset.get(section).get(relativePosition).getTimePublished() +
                                c.getResources().getString(R.string.dura) +
                                ParseUtils.getStringDurationVoiceOver(mDataset.get(section).get(relativePosition).getDuration()));
                    }
                    break;
                } else {
                    // Off-air style: no progress bar, transparent background, grey texts, black
                    // title and grey options icon.
                    holder.progressBarCarosel.setVisibility(View.GONE);
                    holder.mLayout.setBackgroundColor(0);
                    holder.mSubtitleText.setTextColor(ContextCompat.getColor(c, R.color.grey_text));
                    holder.description.setTextColor(ContextCompat.getColor(c, R.color.grey_text));
                    //Text title_program no onAir
                    holder.mProgramText.setTextColor(ContextCompat.getColor(c, R.color.black));
                    holder.options.setImageDrawable(ContextCompat.getDrawable(c, R.drawable.ic_more_gray));
                    if (RaiRadioApplication.getInstance().isAccessibilityManagerActive()) {
                        holder.relativeLayoutDesc.setContentDescription(c.getResources().getString(R.string.listen) + textSummary +
                                c.getResources().getString(R.string.started_at) + mDataset.get(section).get(relativePosition).getTimePublished() +
                                " " + ChannelUtilImpl.getDataForVoiceOver(mDataset.get(section).get(relativePosition).getDatePublished()) +
                                c.getResources().getString(R.string.dura) +
                                ParseUtils.getStringDurationVoiceOver(mDataset.get(section).get(relativePosition).getDuration()));
                        holder.play_button.setContentDescription(c.getResources().getString(R.string.listen) + textSummary +
                                c.getResources().getString(R.string.started_at) + mDataset.get(section).get(relativePosition).getTimePublished() +
                                " " + ChannelUtilImpl.getDataForVoiceOver(mDataset.get(section).get(relativePosition).getDatePublished()) +
                                c.getResources().getString(R.string.dura) +
                                ParseUtils.getStringDurationVoiceOver(mDataset.get(section).get(relativePosition).getDuration()));
                    }
                }
            }
        }

        if (!"".equals(mDataset.get(section).get(relativePosition).getCanale())) {
            millisDVR = ProgrammaUtils.getMillisDVRByChannel(mDataset.get(section).get(relativePosition));
        }

        // Publish date and time are joined with a space, as ChannelUtilImpl expects them as one
        // string.
        long millisSeekFromNow = ChannelUtilImpl.getMillisSeekFromNow(mDataset.get(section).get(relativePosition).getDatePublished() + " " + mDataset.get(section).get(relativePosition).getTimePublished(), true);
        // Converts 18 dp to pixels and rounds. At density 2.0 this is 18*2+0.5 = 36.5, giving 36
        // px, and at 1.5 it is 27.5, giving 27 px.
        final int paddingPx = (int) ((18 * c.getResources().getDisplayMetrics().density) + 0.5f);
        // The play or reminder control appears when the item has audio, its seek offset is beyond
        // the DVR window, or it starts after the live time. Otherwise the control is hidden in the
        // last branch.
        if (mDataset.get(section).get(relativePosition).getHasAudio() || millisSeekFromNow > millisDVR || ChannelUtilImpl.isDateAfterLive(mDataset.get(section).get(relativePosition).getDatePublished() + " " + mDataset.get(section).get(relativePosition).getTimePublished())) {
            holder.play_button.setVisibility(View.VISIBLE);
            holder.play_button.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
            holder.play_circle.setVisibility(View.VISIBLE);
            // Only the row for the playing id shows the pause, spinner or delayed play states.
            if (mDataset.get(section).get(relativePosition).getID().equalsIgnoreCase(idPlaying)) {
                if (Singleton.isPlaying()) {
                    holder.play_button.setImageDrawable(Singleton.getPauseDrawable(c));
                    holder.play_button.setVisibility(View.VISIBLE);
                    holder.palinsestoStreamingLoading.setVisibility(View.INVISIBLE);
                } else {
                    // While buffering, the button is hidden behind the spinner, but it already
                    // holds the pause icon for when it shows again.
                    if (loadingState) {
                        holder.play_button.setVisibility(View.INVISIBLE);
                        holder.play_button.setImageDrawable(Singleton.getPauseDrawable(c));
                        holder.palinsestoStreamingLoading.setVisibility(View.VISIBLE);
                    } else {
                        // A new Handler on the binding thread runs the task after 500 ms.
                        Handler h = new Handler();
                        holder.pendingPlayIcon = new Runnable() {
                            @Override
                            public void run() {
                                // A later bind replaces or clears pendingPlayIcon, so a stale task
                                // finds itself outdated and does nothing to the recycled row.
                                if (holder.pendingPlayIcon != this) {
                                    return;
                                }
                                holder.play_button.setVisibility(View.VISIBLE);
                                holder.palinsestoStreamingLoading.setVisibility(View.INVISIBLE);
                                holder.play_button.setImageResource(R.drawable.ico_play_no_circle);
                            }
                        };
                        h.postDelayed(holder.pendingPlayIcon, 500);
                    }
                }
            } else {
                holder.play_button.setVisibility(View.VISIBLE);
                holder.palinsestoStreamingLoading.setVisibility(View.INVISIBLE);
                holder.play_button.setImageResource(R.drawable.ico_play_no_circle);
            }

            // On the selected live station, this overrides the on-air styling above: only the
            // playing row keeps the channel colour and white texts.
            if (index == Singleton.getSelectedRadioStation() && !ChannelUtilImpl.isAodSelected()) {
                // Highlight only the item that is playing on the selected live station
                if (mDataset.get(section).get(relativePosition).getID().equalsIgnoreCase(idPlaying)) {
                    holder.mLayout.setBackgroundColor(channelColor);
                    holder.mSubtitleText.setTextColor(ContextCompat.getColor(c, R.color.colorWhite));
                    // Set color for program title
                    holder.mProgramText.setTextColor(ContextCompat.getColor(c, R.color.colorWhite));
                    holder.description.setTextColor(ContextCompat.getColor(c, R.color.colorWhite));
                    holder.options.setImageDrawable(ContextCompat.getDrawable(c, R.drawable.ic_more));
                } else {
                    holder.mLayout.setBackgroundColor(0);
                    holder.mSubtitleText.setTextColor(ContextCompat.getColor(c, R.color.grey_text));
                    holder.description.setTextColor(ContextCompat.getColor(c, R.color.grey_text));
                    // Set color for program title
                    holder.mProgramText.setTextColor(ContextCompat.getColor(c, R.color.black));
                    holder.options.setImageDrawable(ContextCompat.getDrawable(c, R.drawable.ic_more_gray));
                }
            }

            // Future items become reminder toggles. The circle is hidden, the padding is removed
            // and the icon shows whether a reminder is already set.
            if (ChannelUtilImpl.isDateAfterLive(mDataset.get(section).get(relativePosition).getDatePublished()
                    + " " + mDataset.get(section).get(relativePosition).getTimePublished())) {

                holder.play_circle.setVisibility(View.INVISIBLE);
                holder.play_button.setPadding(0, 0, 0, 0);
                if (RaiRadioApplication.getInstance().isAccessibilityManagerActive()) {
                    holder.relativeLayoutDesc.setContentDescription(textSummary + c.getResources().getString(R.string.delle) + mDataset.get(section).get(relativePosition).getTimePublished() +
                            " " + ChannelUtilImpl.getDataForVoiceOver(mDataset.get(section).get(relativePosition).getDatePublished()) + c.getResources().getString(R.string.dura) +
                            ParseUtils.getStringDurationVoiceOver(mDataset.get(section).get(relativePosition).getDuration()) + c.getResources().getString(R.string.inizia_tra) +
                            ParseUtils.getHoursAndMinutesFromNowToFutureProgram(mDataset.get(section).get(relativePosition).getDatePublished() + " " + mDataset.get(section).get(relativePosition).getTimePublished(), false));
                    holder.play_button.setContentDescription(textSummary + c.getResources().getString(R.string.delle) + mDataset.get(section).get(relativePosition).getTimePublished() +
                            " " + ChannelUtilImpl.getDataForVoiceOver(mDataset.get(section).get(relativePosition).getDatePublished()) + c.getResources().getString(R.string.dura) +
                            ParseUtils.getStringDurationVoiceOver(mDataset.get(section).get(relativePosition).getDuration()) + c.getResources().getString(R.string.inizia_tra) +
                            ParseUtils.getHoursAndMinutesFromNowToFutureProgram(mDataset.get(section).get(relativePosition).getDatePublished() + " " + mDataset.get(section).get(relativePosition).getTimePublished(), false));

                }
                // The reminder icon reflects Singleton's reminder set for this item id at bind
                // time.
                if (Singleton.isInReminder(mDataset.get(section).get(relativePosition).getID())) {
                    holder.play_button.setImageDrawable(ContextCompat.getDrawable(c, R.drawable.ico_reminder_on));
                } else {
                    holder.play_button.setImageDrawable(ContextCompat.getDrawable(c, R.drawable.ico_reminder_off));
                }

            }

            // Tapping the description area expands or collapses it.
            holder.relativeLayoutDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    visualizeDescription(holder);
                }
            });

            holder.play_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The future check is repeated at click time, so an item that has started
                    // since binding plays instead of adding a reminder.
                    if (!ChannelUtilImpl.isDateAfterLive(mDataset.get(section).get(relativePosition).getDatePublished()
                            + " " + mDataset.get(section).get(relativePosition).getTimePublished())) {
                        fragment.playFromItem(mDataset.get(section).get(relativePosition), holder.progressBar);
                    } else {
                        fragment.addReminder(mDataset.get(section).get(relativePosition), holder.progressBar);
                    }
                }
            });
        } else {
            // Rows with no playable or future content hide both play views.
            holder.play_button.setVisibility(View.GONE);
            holder.play_circle.setVisibility(View.GONE);
            // Remove the click listener on the row
            holder.mLayout.setOnClickListener(null);
        }
    }

    /**
     * Visualize description
     * @param holder
     */
    private void visualizeDescription(final ViewHolder holder) {
        // One line means collapsed. The ellipsis is checked before expanding, while the layout
        // still shows the truncated line, so the placeholder only appears for text that really was
        // cut.
        if (holder.description.getMaxLines() == 1) {
            checkEllepsized(holder.description, holder.relativeLayoutRoot, holder.viewPlaceHolder);
            holder.description.setMaxLines(Integer.MAX_VALUE);

            // Collapses the previously expanded row so at most one description is open at a time.
            if(holderExpanded !=null && holderExpanded!=holder){
                holderExpanded.description.setMaxLines(1);
                holderExpanded.viewPlaceHolder.setVisibility(View.GONE);
            }
            holderExpanded=holder;

        } else {
            holder.description.setMaxLines(1);
            holder.viewPlaceHolder.setVisibility(View.GONE);
            // Collapsing clears the expanded row so the next expansion does not touch this holder
            // again.
            holderExpanded=null;
        }
    }

    /**
     * Caches the row's child views once per inflated view, so binds avoid repeated lookups.
     */
    public static class ViewHolder extends SectionedViewHolder {
        private TextView mProgramText, mSubtitleText, description;
        ProgressBar progressBarCarosel;
        private AppCompatImageView mCoverImg;
        private AppCompatImageView mGradient;
        private GifImageView play_button;
        private ProgressBar progressBar,palinsestoStreamingLoading;
        private AppCompatImageButton options;
        private AppCompatImageView play_circle;
        View mLayout;
        private RelativeLayout relativeLayoutDesc,relativeLayoutRoot;
        private View viewPlaceHolder;
        /**
         * Token for the delayed play-icon task. Its identity tells a running task whether it still
         * belongs to the current bind.
         */
        private Runnable pendingPlayIcon;
        ViewHolder(final View v) {
            super(v);
            // The whole inflated row, used for background colour, footer hiding and the row click
            // listener.
            this.mLayout = v;
            mProgramText = this.mLayout.findViewById(R.id.title_program);
            progressBarCarosel = this.mLayout.findViewById(R.id.progressBarCarosel);
            mSubtitleText = (TextView) this.mLayout.findViewById(R.id.time_program);
            description = (TextView) this.mLayout.findViewById(R.id.description);
            mCoverImg = this.mLayout.findViewById(R.id.logo_plainsesto);
            mGradient = (AppCompatImageView) this.mLayout.findViewById(R.id.gradient_palinsesto);
            play_button = this.mLayout.findViewById(R.id.play_button);
            play_circle = this.mLayout.findViewById(R.id.play_circle);
            options = this.mLayout.findViewById(R.id.options);
            relativeLayoutDesc = this.mLayout.findViewById(R.id.relativeLayoutDesc);
            relativeLayoutRoot = this.mLayout.findViewById(R.id.relativeLayoutRoot);
            progressBar = this.mLayout.findViewById(R.id.progress_bar);
            viewPlaceHolder = this.mLayout.findViewById(R.id.viewPlaceHolder);
            palinsestoStreamingLoading= this.mLayout.findViewById(R.id.palinsesto_streamingLoading);
        }
    }

    /**
     * To update the playing item
     * @param id
     */
    public void updatePlaying(String id) {
        // Rebinds every row because both the old and the new playing rows change style.
        idPlaying = id;
        this.notifyDataSetChanged();
    }

    /**
     * To update the on air items
     *
     * @param arrayListInfoOnAir
     */
    public void updateOraInOnda(List<OnAir> arrayListInfoOnAir) {
        // The list is stored as given, and all rows are rebound so on-air styling and progress
        // follow it.
        pathIdOnAir = arrayListInfoOnAir;
        this.notifyDataSetChanged();
    }

    /**
     * To set the loading state
     *
     * @param state
     */
    public void setLoadingState(boolean state) {
        // Rebinds through updatePlaying with the same id so the playing row switches between
        // spinner and icon.
        this.loadingState = state;
        updatePlaying(idPlaying);
    }

    @Override
    public Object[] getSections() {
        // One two-digit label is kept for each distinct day of the month, taken from the first
        // item of each section. The section index where it first appears is stored for
        // getPositionForSection.
        List<String> sectionsFilter = new ArrayList<>();
        mSectionPositions = new ArrayList<>();
        if (mDataset != null) {
            int sectionsAmount = mDataset.size();
            // Declared outside the loop, so a failed parse keeps the previous section's date. That
            // label is already in the list, so the section adds nothing.
            LocalDate localDateStart = null;
            for (int i = 0; i < sectionsAmount; i++) {
                // Each section needs at least one item here, since an empty one throws outside the
                // caught exception.
                String giorno = mDataset.get(i).get(0).getGiorno();
                if (!TextUtils.isEmpty(giorno)) {
                    try {
                        // Parsed with the dd-MM-yyyy pattern after trimming spaces.
                        localDateStart = dtfInput.parseLocalDate(giorno.trim());
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }

                    if (localDateStart != null) {
                        String dayData = String.valueOf(localDateStart.getDayOfMonth());
                        // Pads one-digit days, so day 7 gives "07" and day 12 stays "12".
                        if (dayData.length() == 1) {
                            dayData = "0" + dayData;
                        }
                        // Only the day of the month is compared, so the same day number in two
                        // months collapses into one label.
                        if (!sectionsFilter.contains(dayData)) {//Update the index position
                            sectionsFilter.add(dayData);
                            mSectionPositions.add(i);
                        }
                    }
                }
            }
        }
        return sectionsFilter.toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Returns a section index from the list built by the last getSections call. An index
        // outside that list throws.
        return mSectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int i) {
        // Always 0, whatever the position.
        return 0;
    }

    @Override
    public String getSectionText(int position) {
        String orario = "";
        if (position != -1) {
            // The position indexes the flat list. -1 or an out-of-range position yields an empty
            // string.
            if (mDatasetNoSects != null && !mDatasetNoSects.isEmpty() && mDatasetNoSects.size() > position) {
                orario = mDatasetNoSects.get(position).getIndex();
            }
        }
        return orario;
    }

    public Activity getC() {
        return c;
    }

    /**
     * Shows the placeholder only when the last visible line is ellipsized. With one line that is
     * the whole text, and with no layout yet nothing changes.
     */
    private void checkEllepsized(TextView textView, View relativeLayout, View viewPlaceHolder) {
        Layout layout = textView.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > 0) {
                // Number of characters cut from the last line. Greater than 0 means the text was
                // truncated.
                int ellipsisCount = layout.getEllipsisCount(lines - 1);
                if (ellipsisCount > 0) {
                    viewPlaceHolder.setVisibility(View.VISIBLE);
                } else {
                    viewPlaceHolder.setVisibility(View.GONE);
                }
            }
        }
    }
}
