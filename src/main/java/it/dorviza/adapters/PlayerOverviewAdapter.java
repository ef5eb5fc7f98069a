/*
 * Adapter for a RecyclerView that lists a channel's programs, one row per Programma, and drives
 * playback and reminders from those rows. onBindViewHolder picks each row's button from the
 * program's start time, the DVR window, whether it has audio, and whether its ID matches
 * idPlaying. updatePlaying, setLoadingState and updateOraInOnda change shared fields and then call
 * notifyDataSetChanged, so every visible row is redrawn from the new state. Taps go through
 * play(), which sends toggle or carousel requests to the owning PlayerOverviewFragment.
 * getSections groups rows by day of month for fast scrolling and must run before
 * getPositionForSection, since it rebuilds the position table that method reads.
 */
package it.dorviza.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import it.ericsson.indexfastscroll.view.FastScroller;
import it.dorviza.R;
import it.dorviza.Singleton;
import it.dorviza.fragment.PlayerOverviewFragment;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.ResponsePalinsestoCanale;
import it.dorviza.rest.model.response.common.Programma;
import it.dorviza.util.ChannelUtilImpl;
import it.dorviza.util.GraphicUtils;
import it.dorviza.util.ProgrammaUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements both Android's and FastScroller's SectionIndexer, so both fast-scroll mechanisms
 * share getSections and getPositionForSection.
 */
public class PlayerOverviewAdapter extends RecyclerView.Adapter<PlayerOverviewAdapter.ViewHolder> implements SectionIndexer, FastScroller.SectionIndexer {

    private final Context c;
    /**
     * Recomputed in onBindViewHolder only for rows whose channel is non-empty; otherwise it keeps
     * the value from the last such row bound.
     */
    private long millisDVR;
    private List<Programma> mDataset;
    private PlayerOverviewFragment playerOverviewFragment;
    /**
     * Path IDs of programs currently on air; matching rows get the live title label.
     */
    private List<String> pathIdOnAir;
    /**
     * dtfInput parses published dates such as 05/03/2024; dtfOutput turns them into the short
     * day-and-month form used for section text.
     */
    private final DateTimeFormatter dtfInput = DateTimeFormat.forPattern("dd/MM/yyyy");
    private final DateTimeFormatter dtfOutput = DateTimeFormat.forPattern("dd MMM");
    /**
     * ID of the program the player is on; stays empty if the constructor cannot read the current
     * one.
     */
    private String idPlaying = "";
    /**
     * Adapter position of the first row of each section, in the same order as the array
     * getSections returns.
     */
    private ArrayList<Integer> mSectionPositions = new ArrayList<>();
    /**
     * While true, the playing row shows the progress spinner instead of its play or pause icon.
     */
    private boolean loading;

    /**
     * Holds the views of one row. The holder is recycled, so onBindViewHolder must reset each
     * view's visibility, image, padding and listener on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView programText;
        private TextView timeText;
        private AppCompatImageView image;
        private AppCompatImageView gradient;
        private GifImageView play_button;
        private ProgressBar playerOverviewStreamingLoading;
        private AppCompatImageView play_circle;
        private AppCompatImageButton options;
        View mLinearLayout;

        ViewHolder(View v) {
            super(v);
            mLinearLayout = v;
            programText = v.findViewById(R.id.title_program);
            timeText = mLinearLayout.findViewById(R.id.time_program);
            image = mLinearLayout.findViewById(R.id.logo_plainsesto);
            gradient = mLinearLayout.findViewById(R.id.gradient);
            play_button = mLinearLayout.findViewById(R.id.play_button);
            play_circle = mLinearLayout.findViewById(R.id.play_circle);
            options = mLinearLayout.findViewById(R.id.options);
            playerOverviewStreamingLoading = mLinearLayout.findViewById(R.id.player_overview_streaming_loading);
        }

        /**
         * onBindViewHolder sets mLinearLayout's listener directly, which replaces any listener set
         * here.
         */
        public void setOnclick(View.OnClickListener click) {
            mLinearLayout.setOnClickListener(click);
        }
    }

    /**
     * Leaves playerOverviewFragment and pathIdOnAir unset, so the options button and play() need
     * the four-argument constructor. Removes empty entries from the caller's list in place.
     */
    public PlayerOverviewAdapter(List<Programma> myDataset, Context context) {
        this.mDataset = myDataset;
        this.c = context;
        deleteNullElements();
        try {
            // A failure here is logged and idPlaying keeps its empty default.
            this.idPlaying = ChannelUtilImpl.getCurrentPlaying().getID();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the only constructor that sets the fragment needed by play() and the options
     * tooltip. It also sets the on-air path list.
     */
    public PlayerOverviewAdapter(List<Programma> myDataset, Context context, PlayerOverviewFragment playerOverviewFragment, List<String> pathIdOnAir) {
        this.mDataset = myDataset;
        this.c = context;
        this.playerOverviewFragment = playerOverviewFragment;
        this.pathIdOnAir = pathIdOnAir;
        deleteNullElements();
        try {
            this.idPlaying = ChannelUtilImpl.getCurrentPlaying().getID();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public PlayerOverviewAdapter.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent,
                                                               int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.player_overview_recycler_view_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.programText.setText(mDataset.get(position).getName());
        holder.timeText.setText(mDataset.get(position).getTimePublished());

        // Rows with an empty channel skip the lookup and reuse millisDVR from an earlier bind.
        if(!"".equals(mDataset.get(position).getCanale()))
            millisDVR = ProgrammaUtils.getMillisDVRByChannel(mDataset.get(position));

        // Converts 18dp to pixels, rounded to nearest; at density 2.0 it gives (int) 36.5 = 36.
        int px18 = (int) (18.0f * c.getResources().getDisplayMetrics().density + 0.5f);

        try {
            // The row is playable or remindable when the seek offset from ChannelUtilImpl exceeds
            // millisDVR, when the program has audio, or when it starts after the live point.
            // Otherwise the else branch hides the button and clears the row click.
            if((ChannelUtilImpl.getMillisSeekFromNow(mDataset.get(position).getDatePublished()
                    + " " + mDataset.get(position).getTimePublished(), true) > millisDVR
                    || mDataset.get(position).getHasAudio())
                    || ChannelUtilImpl.isDateAfterLive(mDataset.get(position).getDatePublished()
                    + " " + mDataset.get(position).getTimePublished())) {
                holder.play_button.setVisibility(View.VISIBLE);
                holder.play_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read again at click time because the bound position can
                        // go stale after the list changes; NO_POSITION means the row is being
                        // removed.
                        int position = holder.getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION)
                            play(position, mDataset.get(position).getHasAudio());

                    }
                });
                holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = holder.getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION)
                            play(position, mDataset.get(position).getHasAudio());
                    }
                });

                // The row matching idPlaying always shows the circled button. Inside it, the icon
                // depends on both Singleton.isPlaying() and the loading flag.
                if (mDataset.get(position).getID().equalsIgnoreCase(idPlaying)) {
                    holder.play_button.setPadding(px18, px18, px18, px18);
                    holder.play_circle.setVisibility(View.VISIBLE);

                    if(Singleton.isPlaying()) {
                        // During loading the button is hidden and the spinner shown. The image is
                        // still swapped so the right icon is in place once loading ends.
                        if(loading) {
                            holder.play_button.setVisibility(View.INVISIBLE);
                            holder.play_button.setImageResource(R.drawable.ico_play_no_circle);
                            holder.playerOverviewStreamingLoading.setVisibility(View.VISIBLE);
                        } else {
                            holder.playerOverviewStreamingLoading.setVisibility(View.INVISIBLE);
                            holder.play_button.setVisibility(View.VISIBLE);
                            holder.play_button.setImageDrawable(Singleton.getPauseDrawable(c));
                            holder.play_button.setContentDescription(c.getResources().getString(R.string.in_riproduzione) + " " + mDataset.get(position).getName() + " " + c.getResources().getString(R.string.delle) + " " + holder.timeText.getText().toString() + " " + ChannelUtilImpl.getDataForVoiceOver(mDataset.get(position).getDatePublished()));
                        }
                    } else {
                        if(loading) {
                            holder.play_button.setVisibility(View.INVISIBLE);
                            holder.play_button.setImageDrawable(Singleton.getPauseDrawable(c));
                            holder.playerOverviewStreamingLoading.setVisibility(View.VISIBLE);
                        } else {
                            holder.play_button.setVisibility(View.VISIBLE);
                            holder.playerOverviewStreamingLoading.setVisibility(View.INVISIBLE);
                            holder.play_button.setImageResource(R.drawable.ico_play_no_circle);
                            holder.play_button.setContentDescription(c.getResources().getString(R.string.in_pausa) + " " + mDataset.get(position).getName() + " " + c.getResources().getString(R.string.delle) + " " + holder.timeText.getText().toString() + " " + ChannelUtilImpl.getDataForVoiceOver(mDataset.get(position).getDatePublished()));
                        }
                    }

                    // Highlights the playing row. Every other branch sets the background to null,
                    // because a recycled holder would otherwise keep the highlight.
                    holder.mLinearLayout.setBackgroundColor(Color.parseColor("#3314232a"));
                } else {

                    // Future programs get a reminder toggle with no circle or padding instead of a
                    // play icon.
                    if (ChannelUtilImpl.isDateAfterLive(mDataset.get(position).getDatePublished() + " " + mDataset.get(position).getTimePublished())) {
                        holder.play_circle.setVisibility(View.INVISIBLE);
                        holder.play_button.setPadding(0, 0, 0, 0);
                        holder.playerOverviewStreamingLoading.setVisibility(View.INVISIBLE);

                        // The icon and spoken description reflect whether Singleton already holds
                        // a reminder for this program ID.
                        if (Singleton.isInReminder(mDataset.get(position).getID())) {
                            holder.play_button.setImageDrawable(ContextCompat.getDrawable(c, R.drawable.ico_reminder_on));
                            holder.play_button.setContentDescription(c.getResources().getString(R.string.inactive_reminder) + " " + mDataset.get(position).getName() + " " + c.getResources().getString(R.string.delle) + " " + holder.timeText.getText().toString() + " " + ChannelUtilImpl.getDataForVoiceOver(mDataset.get(position).getDatePublished()));
                        } else {
                            holder.play_button.setImageDrawable(ContextCompat.getDrawable(c, R.drawable.ico_reminder_off));
                            holder.play_button.setContentDescription(c.getResources().getString(R.string.activate_reminder) + " " + mDataset.get(position).getName() + " " + c.getResources().getString(R.string.delle) + " " + holder.timeText.getText().toString() + " " + ChannelUtilImpl.getDataForVoiceOver(mDataset.get(position).getDatePublished()));
                        }

                        holder.mLinearLayout.setBackground(null);

                    } else {
                        holder.play_button.setPadding(px18, px18, px18, px18);
                        holder.play_circle.setVisibility(View.VISIBLE);
                        holder.play_button.setImageResource(R.drawable.ico_play_no_circle);
                        holder.playerOverviewStreamingLoading.setVisibility(View.INVISIBLE);

                        holder.play_button.setContentDescription(c.getResources().getString(R.string.in_pausa) + " " + mDataset.get(position).getName() + " " + c.getResources().getString(R.string.delle) + " " + holder.timeText.getText().toString() + " " + ChannelUtilImpl.getDataForVoiceOver(mDataset.get(position).getDatePublished()));

                        holder.mLinearLayout.setBackground(null);
                    }
                }

            } else {
                // GONE rather than INVISIBLE, and the row listener is cleared, so a recycled row
                // cannot keep an earlier row's play action.
                holder.play_button.setVisibility(View.GONE);
                holder.play_circle.setVisibility(View.GONE);
                holder.mLinearLayout.setBackground(null);
                holder.mLinearLayout.setOnClickListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a single row the options button does nothing.
                if(mDataset.size() > 1) {
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION)
                        playerOverviewFragment.openTooltip(mDataset.get(position));
                }
            }
        });

        holder.options.setImageDrawable(ContextCompat.getDrawable(c, R.drawable.ic_more));

        ResponseChannelsDetails responseChannelsDetails = Singleton.getInstance().getResponseChannelsDetails();

        if(responseChannelsDetails != null) {
            // Picks the live entry for the selected radio station and tints the row's gradient
            // with it; the gradient is left as is when details or the entry are missing.
            ResponseChannelsDetails.Dirette dirette = responseChannelsDetails.getDirette().get(Singleton.getSelectedRadioStation());

            if (dirette != null)
                GraphicUtils.setGradient(dirette, holder.gradient);
        }

        // Each entry is compared with the row's pathID, and on a match the title is replaced with
        // the formatted live label.
        if (pathIdOnAir != null) {
            for(String s : pathIdOnAir) {
                if(mDataset.get(position).getPathID() != null && mDataset.get(position).getPathID().equals(s)) {
                    String t = c.getString(R.string.label_program_live, mDataset.get(position).getName());
                    holder.programText.setText(t);
                }
            }
        }

        // Casts the context, so the adapter must be built with an Activity.
        GraphicUtils.loadImage((Activity) c, mDataset.get(position).getImages(), mDataset.get(position).getIsPartOf(), holder.image);
    }

    /**
     * Before switching, the row after the tapped one is checked so the Singleton old-live flag is
     * set from whether that program starts in the future.
     */
    private void play(int position, boolean hasAudio) {
        if(mDataset.size() > 1) {
            if ((position + 1) < mDataset.size())
                checkIfProgramIsLive(mDataset.get(position + 1));

            // Tapping the row already playing toggles play and pause; any other row asks the
            // fragment to load it via the carousel.
            if (mDataset.get(position).getID().equalsIgnoreCase(idPlaying)) {
                playerOverviewFragment.togglePlay();
            } else {
                playerOverviewFragment.setPlayerCarousel(position, hasAudio);
            }
        } else {
            // With one or no rows, every tap just toggles the current playback.
            playerOverviewFragment.togglePlay();
        }
    }

    @Override
    public int getItemCount() {
        return mDataset != null ? mDataset.size() : 0;
    }

    /**
     * Rebinds every row so the highlight and icons follow the new ID.
     */
    public void updatePlaying(String idPlaying) {
        this.idPlaying = idPlaying;
        notifyDataSetChanged();
    }

    public List<Programma> getmDataset() {
        return mDataset;
    }

    public void updateList(ResponsePalinsestoCanale responsePalinsestoCanale) {
        // Takes the programs of the first schedule of the first radio in the response. Unlike the
        // constructors, it keeps empty entries.
        mDataset = responsePalinsestoCanale.getRadio().get(0).getPalinsesto().get(0).getProgrammi();
        notifyDataSetChanged();
    }

    /**
     * Removes only entries whose ID, name, type and published date are all empty; an entry with
     * any of them set is kept. Expects a non-null list.
     */
    private void deleteNullElements() {
        Iterator<Programma> iterator = mDataset.iterator();
        while (iterator.hasNext()) {
            Programma programma = iterator.next();
            if (TextUtils.isEmpty(programma.getID())
                    && TextUtils.isEmpty(programma.getName())
                    && TextUtils.isEmpty(programma.getType())
                    && TextUtils.isEmpty(programma.getDatePublished())) {
                iterator.remove();
            }
        }
    }

    /**
     * Replaces the on-air path list and redraws, so live labels move to the new programs.
     */
    public void updateOraInOnda(List<String> pathIdOnAir) {
        this.pathIdOnAir = pathIdOnAir;
        notifyDataSetChanged();
    }

    @Override
    public String getSectionText(int position) {
        // Out-of-range positions and a null dataset give an empty label rather than an exception.
        if (mDataset != null && position >= 0 && mDataset.size() > position)
            return getDateString(mDataset.get(position).getDatePublished());

        return "";
    }

    /**
     * Returns the date in dtfOutput form, or an empty string when the input is empty or does not
     * match dd/MM/yyyy; parse errors are only logged.
     */
    private String getDateString(String date) {
        if (!TextUtils.isEmpty(date)) {
            LocalDate dt = null;
            try {
                dt = dtfInput.parseLocalDate(date.trim());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            if (dt != null)
                return dt.toString(dtfOutput);
        }
        return "";
    }

    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<>();
        // Rebuilt on every call so its entries stay aligned with the returned section array.
        mSectionPositions = new ArrayList<>();
        if (mDataset != null) {
            int size = mDataset.size();
            for (int i = 0; i < size; i++) {
                LocalDate dt = null;
                String date = getDateString(mDataset.get(i).getDatePublished());
                if (!TextUtils.isEmpty(date)) {
                    try {
                        // Parses the short form back to read the day of month, which is then
                        // zero-padded, so day 5 becomes "05".
                        dt = dtfOutput.parseLocalDate(date.trim());
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    if (dt != null) {
                        String dtString = String.valueOf(dt.getDayOfMonth());
                        if (dtString.length() == 1)
                            dtString = "0" + dtString;
                        // Sections are keyed by day number alone, so rows on the same day in
                        // different months share the first such row's section.
                        if (!sections.contains(dtString)) {
                            sections.add(dtString);
                            mSectionPositions.add(i);
                        }
                    }
                }
            }
        }
        return sections.toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Expects sectionIndex to come from the array last returned by getSections.
        if (mSectionPositions != null)
            return mSectionPositions.get(sectionIndex);

        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Always maps a position to the first section.
        return 0;
    }

    /**
     * Reuses updatePlaying with the unchanged ID purely to trigger a full redraw.
     */
    public void setLoadingState(boolean loading) {
        this.loading = loading;
        updatePlaying(this.idPlaying);
    }

    /**
     * Sets the old-live flag depending on whether the given program starts after the current time.
     */
    private boolean checkIfProgramIsLive(Programma programma) {
        // Expects HH:mm and dd/MM/yyyy; a different format throws out of this method. Seconds and
        // milliseconds are left at the current instant's values.
        String[] time = programma.getTimePublished().split(":");
        String[] date = programma.getDatePublished().split("/");
        Calendar currentTime = Calendar.getInstance();
        Calendar programmaTime = Calendar.getInstance();
        programmaTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
        programmaTime.set(Calendar.MINUTE, Integer.parseInt(time[1]));
        programmaTime.set(Calendar.MONTH, Integer.parseInt(date[1]) - 1);
        programmaTime.set(Calendar.YEAR, Integer.parseInt(date[2]));
        programmaTime.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date[0]));
        if (programmaTime.after(currentTime)) {
            Singleton.setOldLive(false);
            return true;
        }
        Singleton.setOldLive(true);
        return false;
    }

    /**
     * Empties the shared list object itself, so any other holder of that list sees it empty too.
     */
    public void removeAllItems(){
        if (mDataset != null){
            mDataset.clear();
            notifyDataSetChanged();
        }
    }
}
