/*
 * Supplies the pages of a horizontal carousel, one per program in a channel's schedule list, and
 * keeps each page's action button in step with playback and reminders. instantiateItem inflates a
 * card, tags its play button, progress bar and subtitle with the program ID (plus "_progress" or
 * "text") and adds it to the container. Every later update method finds those views again by tag
 * through getViewsByTag, so it can only touch pages that are currently attached. Programs for
 * which isDateAfterLive is false play through the PlayerFragment; the others toggle a reminder or
 * ask the user to log in. idPlaying records which program's button shows the playing state and is
 * shared by the click handlers, updatePlaying, toggle and refreshPlaying.
 */
package it.dorviza.adapters;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.activity.UserInfoActivity;
import it.dorviza.fragment.PlayerFragment;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.ResponseOraInOnda;
import it.dorviza.rest.model.response.common.Programma;
import it.dorviza.util.ActivityUtils;
import it.dorviza.util.ChannelUtilImpl;
import it.dorviza.util.GraphicUtils;
import it.dorviza.util.ProgrammaUtils;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class PlayerPagerAdapter extends PagerAdapter {

    /**
     * Depth-first search below root; root itself is not checked. A child's descendants are added
     * before the child, so results come in that order. Only a tag equal to the given String
     * matches, and a null root gives an empty list. Callers take get(0), which throws when the
     * page holding that tag is not attached.
     */
    public static ArrayList<View> getViewsByTag(ViewGroup root, String tag) {
        ArrayList<View> views = new ArrayList<>();
        if (root != null) {
            final int childCount = root.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = root.getChildAt(i);
                if (child instanceof ViewGroup) {
                    views.addAll(getViewsByTag((ViewGroup) child, tag));
                }

                final Object tagObj = child.getTag();
                if (tagObj != null && tagObj.equals(tag)) {
                    views.add(child);
                }
            }
        }
        return views;
    }

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Used for inflation, resources and starting the login activity, which is why an Activity is
     * required.
     */
    private Activity context;
    /**
     * The same list object the caller passed in, not a copy: removeAllItems clears it for the
     * caller too, and getCount reads its size on each call.
     */
    private List<Programma> palinsestoCanale;
    /**
     * Overwritten by every instantiateItem call, so after the pager builds neighbouring pages it
     * holds the last instantiated position unless setSelected runs afterwards.
     */
    private int selected;
    /**
     * ID of the program whose button shows the playing state. It stays empty until updatePlaying
     * or toggle finds a matching entry, and it is compared case-insensitively.
     */
    private String idPlaying = "";
    /**
     * Left null by the two-argument constructor; the click handlers and playFromAdapter call it.
     */
    private PlayerFragment playerFragment;

    /**
     * Container from the latest instantiateItem call. Every tag lookup searches it, so only
     * attached pages can be updated.
     */
    private ViewGroup container;
    /**
     * Holds only the most recently inflated page.
     */
    private View rootView;

    public PlayerPagerAdapter(Activity context, PlayerFragment playerFragment, List<Programma> palinsestoCanale) {
        this.context = context;
        this.playerFragment = playerFragment;
        this.palinsestoCanale = palinsestoCanale;
    }

    /**
     * Builds an adapter without a PlayerFragment.
     */
    public PlayerPagerAdapter(Activity context, List<Programma> palinsestoCanale) {
        this.context = context;
        this.palinsestoCanale = palinsestoCanale;
    }

    /**
     * Builds and attaches the card for one program and returns the view itself as the page key,
     * which is why isViewFromObject compares by identity. The button state comes from one of three
     * cases chosen below, and the view is attached before updatePlaying runs at the end.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        this.selected = position;
        this.container = container;
        rootView = LayoutInflater.from(context).inflate(R.layout.player_carosel_item, container, false);
        long millisDVRByChannel = ProgrammaUtils.getMillisDVRByChannel(palinsestoCanale.get(position));

        final AppCompatTextView cardTextViewTitle = rootView.findViewById(R.id.carosel_title_text);
        final AppCompatTextView cardTextViewSubtitle = rootView.findViewById(R.id.carosel_subtitle_text);
        final GifImageView cardImageViewPlay = rootView.findViewById(R.id.carosel_play_button);
        final ProgressBar cardStreamingLoading = rootView.findViewById(R.id.playerCardStreamingLoading);
        final AppCompatImageView cardImageViewPlayCircle = rootView.findViewById(R.id.carosel_play_circle);

        final AppCompatImageView cardCoverImage = rootView.findViewById(R.id.carosel_cover_image);
        final AppCompatImageView cardGradientImage = rootView.findViewById(R.id.carosel_gradient_image);

        RelativeLayout cardPlayLayout = rootView.findViewById(R.id.carosel_play_layout);

        // These tags are how updatePlaying, toggle, undoReminder, playFromAdapter and
        // setLoadingState find this page later; the subtitle gets the ID plus "text" further down.
        cardImageViewPlay.setTag(palinsestoCanale.get(position).getID());
        cardStreamingLoading.setTag(palinsestoCanale.get(position).getID() + "_progress");

        // Converts 18 dp to pixels with rounding: at density 2.0 this is 36.5, cast to 36; at
        // density 1.5 it is 27.5, cast to 27.
        int paddingText = (int) ( 18 * context.getResources().getDisplayMetrics().density + 0.5f);

        // Date and time are joined with a single space, the same string format that
        // isDateAfterLive receives.
        long millisSeekFromNow = ChannelUtilImpl.getMillisSeekFromNow(palinsestoCanale.get(position).getDatePublished() + " "
                + palinsestoCanale.get(position).getTimePublished(), true);

        // First case: isDateAfterLive is true, so the button becomes a reminder toggle with no
        // padding and the circle hidden. Its icon and spoken label show whether a reminder already
        // exists for this ID.
        if( ChannelUtilImpl.isDateAfterLive(palinsestoCanale.get(position).getDatePublished() + " "
                + palinsestoCanale.get(position).getTimePublished()) ){

            cardPlayLayout.setVisibility(View.VISIBLE);
            cardImageViewPlayCircle.setVisibility(View.INVISIBLE);
            cardImageViewPlay.setPadding(0,0, 0, 0);

            if( Singleton.isInReminder(palinsestoCanale.get(position).getID())  ){
                cardImageViewPlay.setImageResource(R.drawable.ico_reminder_on);
                cardImageViewPlay.setContentDescription(context.getResources().getString(R.string.inactive_reminder) + " "
                        + palinsestoCanale.get(position).getName() + " " + context.getResources().getString(R.string.delle) + " "
                        + palinsestoCanale.get(position).getTimePublished().toString());
            } else {
                cardImageViewPlay.setImageResource(R.drawable.ico_reminder_off);
                cardImageViewPlay.setContentDescription(context.getResources().getString(R.string.activate_reminder) + " "
                        + palinsestoCanale.get(position).getName() + " " + context.getResources().getString(R.string.delle) + " "
                        + palinsestoCanale.get(position).getTimePublished().toString());
            }

        } else if( millisSeekFromNow > millisDVRByChannel || palinsestoCanale.get(position).getHasAudio()){
            // Second case: the seek offset is larger than the channel's DVR value, or the program
            // has audio, so a padded play icon is shown inside the circle.
            cardPlayLayout.setVisibility(View.VISIBLE);
            cardImageViewPlay.setPadding(paddingText, paddingText, paddingText, paddingText);
            cardImageViewPlayCircle.setVisibility(View.VISIBLE);
            cardImageViewPlay.setImageResource(R.drawable.ico_play_no_circle);
            cardImageViewPlay.setContentDescription(context.getResources().getString(R.string.in_pausa) + palinsestoCanale.get(position).getName());
        } else {
            // Otherwise the play controls keep their place in the layout but are hidden.
            cardPlayLayout.setVisibility(View.INVISIBLE);
        }

        // The gradient is drawn only when channel details have loaded and hold an entry for the
        // selected station; otherwise the gradient image is left untouched.
        ResponseChannelsDetails responseChannelsDetails = Singleton.getInstance().getResponseChannelsDetails();
        if(responseChannelsDetails != null ) {
            ResponseChannelsDetails.Dirette diretteCanale = responseChannelsDetails.getDirette().get(Singleton.getSelectedRadioStation());
            if (diretteCanale != null)
                GraphicUtils.loadGradient(diretteCanale.getChannel(), cardGradientImage);
        }

        // Attached before updatePlaying at the end, whose tag lookups search container and would
        // otherwise miss this page.
        container.addView(rootView);

        final Programma current = palinsestoCanale.get(position);
        
        if (current != null){
            cardTextViewTitle.setText( current.getName() );
            cardTextViewSubtitle.setText( current.getTimePublished() );
            // Lets updatePlaying find this subtitle to switch it between the publish time and the
            // live label.
            cardTextViewSubtitle.setTag(palinsestoCanale.get(position).getID() + "text");

            // Any exception from this lookup, such as a null path ID on the on-air item, is
            // printed and the subtitle keeps the publish time.
            try {
                ResponseOraInOnda.Item responseOra = ChannelUtilImpl.getCurrentLiveFromOraInOnda(Singleton.getSelectedRadioStation());
                // The live label replaces the time only when the station's on-air item has the
                // same path ID as this program.
                if (responseOra != null && responseOra.getPathID().equals(current.getPathID()))
                    cardTextViewSubtitle.setText(context.getString(R.string.label_live));
            }catch (Exception e) { e.printStackTrace(); }

            // The spoken label is set to describe the state after the tap, before the action runs:
            // an existing reminder is described as one to activate, a playing stream as paused.
            // Reminder labels change only for a logged-in user, matching playFromAdapter, which
            // opens the login screen instead.
            cardImageViewPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if( ChannelUtilImpl.isDateAfterLive(palinsestoCanale.get(position).getDatePublished() + " " + palinsestoCanale.get(position).getTimePublished()) ){
                        if(RaiRadioApplication.getUserController().isLoggedIn()) {
                            if(Singleton.isInReminder(palinsestoCanale.get(position).getID())) {
                                cardImageViewPlay.setContentDescription(context.getResources().getString(R.string.activate_reminder) + " "
                                        + palinsestoCanale.get(position).getName() + " " + context.getResources().getString(R.string.delle) + " "
                                        + palinsestoCanale.get(position).getTimePublished().toString());
                            }else{
                                cardImageViewPlay.setContentDescription(context.getResources().getString(R.string.inactive_reminder) + " "
                                        + palinsestoCanale.get(position).getName() + " " + context.getResources().getString(R.string.delle) + " "
                                        + palinsestoCanale.get(position).getTimePublished().toString());
                            }
                        }
                    } else {
                        if (Singleton.isPlaying())
                            cardImageViewPlay.setContentDescription(context.getResources().getString(R.string.in_pausa) + palinsestoCanale.get(position).getName());
                        else
                            cardImageViewPlay.setContentDescription(context.getResources().getString(R.string.in_riproduzione) + palinsestoCanale.get(position).getName());
                    }

                    // A different program in a multi-item list goes through playFromAdapter, which
                    // starts playback or toggles the reminder. The program already playing, or any
                    // program in a one-item list, only toggles play. For example, with idPlaying
                    // "A", a tap on a program with ID "a" matches case-insensitively, so
                    // togglePlay runs.
                    if (!current.getID().equalsIgnoreCase(idPlaying) && palinsestoCanale.size() != 1)
                        playFromAdapter(current, position, true, current.getHasAudio());
                    else
                        playerFragment.togglePlay(true);
                }
            });
        }

        // Cover image taken from the program's images, with its isPartOf value also passed to
        // loadImage.
        GraphicUtils.loadImage(context, palinsestoCanale.get(position).getImages(), palinsestoCanale.get(position).getIsPartOf(), cardCoverImage);

        // Restores the pause icon and live subtitle if this freshly built page is the one playing.
        updatePlaying(idPlaying);
        
        // Tapping anywhere on the card opens the tooltip for this page's program.
        rootView.findViewById(R.id.cardViewRoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerFragment.openTooltip(true, palinsestoCanale.get(position), null,false);
            }
        });

        return rootView;
    }

    /**
     * Returns true only when playback was handed to the fragment. For a program where
     * isDateAfterLive is false, it marks the session as not live, stores the selection string
     * "ID%date time%durationMillis" together with "DIRETTAMODE", and lets the fragment play from
     * index within the whole list; autoPlay passes straight through. Otherwise it acts only for a
     * carousel tap, toggling the reminder or asking for login, and returns false either way.
     */
    public boolean playFromAdapter(final Programma palinsestoProgramma, int index, boolean onClickCarousel, boolean autoPlay) {
        if( !ChannelUtilImpl.isDateAfterLive(palinsestoProgramma.getDatePublished() + " " + palinsestoProgramma.getTimePublished()) ){

            Singleton.getInstance().setLive(false);
            Singleton.setSelectedInfoProgram(palinsestoProgramma.getID() + "%" + palinsestoProgramma.getDatePublished() + " "
                    + palinsestoProgramma.getTimePublished() + "%" + palinsestoProgramma.getDurationMills(), "DIRETTAMODE");

            playerFragment.playFromAdapter(context, index, palinsestoCanale, autoPlay);

            return true;
        } else if (onClickCarousel) {

            if(RaiRadioApplication.getUserController().isLoggedIn()) {
                // Looks up the button by tag, so this program's page must be attached or get(0)
                // throws.
                GifImageView imageView = (GifImageView) getViewsByTag(container, palinsestoProgramma.getID()).get(0);
                if (Singleton.isInReminder(palinsestoProgramma.getID())) {
                    Singleton.deleteReminder(palinsestoProgramma);
                    imageView.setImageResource(R.drawable.ico_reminder_off);
                } else {
                    playerFragment.addReminder(palinsestoProgramma);
                    imageView.setImageResource(R.drawable.ico_reminder_on);
                }
            }else{
                // Not logged in: opens the user info screen in need-login mode for adding a
                // reminder, requested with the Constant.RC_USERINFO_BLURRED result code.
                Intent intent = new Intent(context, UserInfoActivity.class);
                intent.putExtra( UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.NEED_LOGIN);
                intent.putExtra( UserInfoActivity.NEED_LOGIN_TYPE, UserInfoActivity.NeedLoginType.ADD_REMINDER);
                ActivityUtils.startBlurredActivityForResult(context, intent, Constant.RC_USERINFO_BLURRED);
            }
        }

        return false;
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Out-of-range values, or a null list, are ignored and the previous selection is kept.
     */
    public void setSelected(int selected) {
        if (palinsestoCanale!= null && (selected >= 0 && selected < palinsestoCanale.size())) {
            this.selected = selected;
        }
    }

    /**
     * Returns null for a null or empty list; otherwise it relies on selected being a valid index
     * of the list.
     */
    public Programma getSelectedProgramma(){
        if(palinsestoCanale != null && !palinsestoCanale.isEmpty())
            return palinsestoCanale.get(getSelected());

        return null;
    }

    /**
     * instantiateItem returns the page view itself as its key, so identity is enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Once removed, the page's tagged views are no longer under container, so later lookups for
     * that program find nothing.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    /**
     * Read from the shared list on each call; after the list changes, notifyDataSetChanged must be
     * called, as removeAllItems does.
     */
    @Override
    public int getCount() {
        return palinsestoCanale.size();
    }

    /**
     * Null means "keep the current ID". Swaps the playing icon and subtitle between pages; a page
     * not currently instantiated has no tagged view, so its part of the update is skipped.
     */
    public void updatePlaying(String newIdPlaying) {
        if(newIdPlaying == null)
            newIdPlaying = idPlaying;

        try {
            // The ID "0" takes a shorter path: only the matching entry's button is set, the
            // previously playing page is not reset and no subtitle changes.
            if(newIdPlaying.equalsIgnoreCase("0")){
                for (int i = 0; i < palinsestoCanale.size(); i++) {
                    if (palinsestoCanale.get(i).getID().equalsIgnoreCase(newIdPlaying)) {
                        // idPlaying is set before the lookup, so it changes even when the page is
                        // not attached and get(0) throws into the catch below.
                        this.idPlaying = newIdPlaying;
                        GifImageView imageView = (GifImageView) getViewsByTag(container, newIdPlaying).get(0);
                        if (Singleton.isPlaying()) {
                            imageView.setImageDrawable(Singleton.getPauseDrawable(context));
                            imageView.setContentDescription(context.getResources().getString(R.string.in_riproduzione) + palinsestoCanale.get(i).getName());
                        }
                        else {
                            imageView.setImageResource(R.drawable.ico_play_no_circle);
                            imageView.setContentDescription(context.getResources().getString(R.string.in_pausa) + palinsestoCanale.get(i).getName());
                        }
                    }
                }
            }
            else{
                // Fetched once and used, matching by ID, to decide which reset or updated subtitle
                // shows the live label.
                ResponseOraInOnda.Item responseOra = ChannelUtilImpl.getCurrentLiveFromOraInOnda(Singleton.getSelectedRadioStation());

                // First reset the page that was playing: play icon, plus either the live label or
                // its publish time.
                if(!TextUtils.isEmpty(idPlaying)) {
                    for (int i = 0; i < palinsestoCanale.size(); i++) {
                        if (palinsestoCanale.get(i).getID().equalsIgnoreCase(idPlaying)) {
                            ArrayList<View> prevButtons = getViewsByTag(container, idPlaying);
                            ArrayList<View> prevSubtitles = getViewsByTag(container, idPlaying + "text");
                            // That page may have been destroyed; skipping avoids calling get(0) on
                            // an empty list.
                            if (prevButtons.isEmpty() || prevSubtitles.isEmpty())
                                continue;
                            GifImageView imageView = (GifImageView) prevButtons.get(0);
                            AppCompatTextView txtSubtitle = (AppCompatTextView) prevSubtitles.get(0);

                            imageView.setImageResource(R.drawable.ico_play_no_circle);

                            if (responseOra != null && responseOra.getID().equalsIgnoreCase(palinsestoCanale.get(i).getID()))
                                txtSubtitle.setText(context.getString(R.string.label_live));
                            else
                                txtSubtitle.setText(palinsestoCanale.get(i).getTimePublished());
                        }
                    }
                }

                // Then mark the new program's page. Example: with idPlaying "7" and newIdPlaying
                // "8" and both pages attached, page 7 returns to the play icon, page 8 shows the
                // pause drawable or the play icon depending on Singleton.isPlaying, and idPlaying
                // becomes "8". If both IDs are equal, the page is reset and then set again, so its
                // final state follows isPlaying.
                for (int i = 0; i < palinsestoCanale.size(); i++) {
                    if (palinsestoCanale.get(i).getID().equalsIgnoreCase(newIdPlaying)) {
                        this.idPlaying = newIdPlaying;
                        GifImageView imageView = (GifImageView) getViewsByTag(container, newIdPlaying).get(0);
                        if (Singleton.isPlaying()) {
                            imageView.setImageDrawable(Singleton.getPauseDrawable(context));
                            imageView.setContentDescription(context.getResources().getString(R.string.in_riproduzione) + palinsestoCanale.get(i).getName());
                        }
                        else {
                            imageView.setImageResource(R.drawable.ico_play_no_circle);
                            imageView.setContentDescription(context.getResources().getString(R.string.in_pausa) + palinsestoCanale.get(i).getName());
                        }

                        // Uses idPlaying, which already equals newIdPlaying at this point.
                        AppCompatTextView txtSubtitle = (AppCompatTextView) getViewsByTag(container, idPlaying + "text").get(0);

                        if (responseOra != null && responseOra.getID().equalsIgnoreCase(palinsestoCanale.get(i).getID()))
                            txtSubtitle.setText(context.getString(R.string.label_live));
                        else
                            txtSubtitle.setText(palinsestoCanale.get(i).getTimePublished());
                    }
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Sets the reminder-off icon on the attached page of this program; a missing page or any other
     * exception is ignored without logging.
     */
    public void undoReminder(String programId){
        try {
            for (int i = 0; i < palinsestoCanale.size(); i++) {
                if (palinsestoCanale.get(i).getID().equalsIgnoreCase(programId)) {
                    GifImageView imageView = (GifImageView) getViewsByTag(container, programId).get(0);
                    imageView.setImageResource(R.drawable.ico_reminder_off);
                }
            }
        }catch (Exception e){}
    }

    /**
     * isPaused false shows the pause drawable and true shows the play icon. idPlaying is updated
     * for a matching entry even if its page is not attached and the lookup then throws.
     */
    public void toggle(String programId, boolean isPaused){
        try {
            for(int i = 0; i < palinsestoCanale.size(); i++){
                if(palinsestoCanale.get(i).getID().equalsIgnoreCase(programId)){
                    idPlaying = programId;
                    GifImageView imageView = (GifImageView) getViewsByTag(container, programId).get(0);
                    if(!isPaused)
                        imageView.setImageDrawable(Singleton.getPauseDrawable(context));
                    else
                        imageView.setImageResource(R.drawable.ico_play_no_circle);
                }
            }
        } catch (Exception e){ e.printStackTrace(); }
    }

    /**
     * Re-applies the current ID, for example after Singleton.isPlaying changes, so the button
     * picks up the new state.
     */
    public void refreshPlaying(){
        updatePlaying(idPlaying);
    }

    public List<Programma> getPalinsestoCanale() {
        return palinsestoCanale;
    }

    /**
     * true hides the play button and shows the progress bar on the page of
     * ChannelUtilImpl.getCurrentPlaying(); false reverses this. The try sits inside the loop, so a
     * failed lookup for one entry, such as a detached page or no current program, is printed and
     * the loop goes on.
     */
    public void setLoadingState(boolean state){
        for(int i = 0; i < palinsestoCanale.size(); i++){
            try {
                if (palinsestoCanale.get(i).getID().equalsIgnoreCase(ChannelUtilImpl.getCurrentPlaying().getID())) {
                    GifImageView playButton = (GifImageView) getViewsByTag(container, ChannelUtilImpl.getCurrentPlaying().getID()).get(0);
                    ProgressBar progressBar = (ProgressBar) getViewsByTag(container, ChannelUtilImpl.getCurrentPlaying().getID() + "_progress").get(0);
                    if(playButton != null && progressBar != null) {
                        if (state) {
                            progressBar.setVisibility(View.VISIBLE);
                            playButton.setVisibility(View.INVISIBLE);
                        } else {
                            playButton.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } catch (Exception e){ e.printStackTrace(); }
        }
    }

    /**
     * Empties the list the caller passed in, then notifies the pager so it drops all pages; a null
     * list leaves everything as it is.
     */
    public void removeAllItems(){
        if(palinsestoCanale != null) {
            palinsestoCanale.clear();
            notifyDataSetChanged();
        }
    }
}
