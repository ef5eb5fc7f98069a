/*
 * Builds the ViewPager pages for a list of playlist items, each a card with name, duration, cover,
 * gradient and a play button, and keeps those buttons in step with playback. Each card's button
 * and loading spinner are tagged with the item's uname, so later calls find them by tag under the
 * pager container saved in instantiateItem. Playback actions go out through the PlayerFragment and
 * the Singleton, while updatePlaying, toggle, stopPlaying and setLoadingState change the buttons
 * of the item recorded in idPlaying. The type value switches cards to fixed placeholder covers and
 * turns off the card tap.
 */
package it.dorviza.adapters;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import it.dorviza.R;
import it.dorviza.Singleton;
import it.dorviza.fragment.PlayerFragment;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.util.GlideApp;
import it.dorviza.util.GraphicUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import pl.droidsonroids.gif.GifImageView;

public class PlayerPagerAODAdapter extends PagerAdapter {
    private final String TAG = getClass().getSimpleName();
    private Activity context;
    /**
     * Uname of the item whose button last showed playback state; empty until updatePlaying or
     * toggle matches an item.
     */
    private String idPlaying = "";
    private List<PojoPlaylist.PojoPlaylistItem> palinsestoCanale;
    private PlayerFragment playerFragment;
    public int selected;
    /**
     * Pager container kept from the latest instantiateItem call and used as the root of every tag
     * lookup; while it is null the lookups return an empty list.
     */
    private ViewGroup container;
    private int type;

    public PlayerPagerAODAdapter(Activity con, PlayerFragment playerFragment, List<PojoPlaylist.PojoPlaylistItem> palinsestoCanale,int type) {
        context = con;
        this.playerFragment = playerFragment;
        this.palinsestoCanale = palinsestoCanale;
        this.type = type;
    }

    /**
     * Leaves type at 0, so cards built by this adapter load covers from the item images.
     */
    public PlayerPagerAODAdapter(Activity con, List<PojoPlaylist.PojoPlaylistItem> palinsestoCanale) {
        context = con;
        this.palinsestoCanale = palinsestoCanale;
    }

    /**
     * Depth-first search that returns every descendant whose tag equals the given string; a nested
     * child's matches are added before the child itself, and callers use the first match.
     */
    private static ArrayList<View> getViewsByTag(ViewGroup root, String tag) {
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


    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Holds the position of the most recently instantiated page, which is not always the page
        // on screen, since the pager also builds neighbouring pages.
        selected = position;
        this.container = container;
        View view = LayoutInflater.from(context).inflate(R.layout.player_carosel_item, container, false);
        AppCompatTextView title = view.findViewById(R.id.carosel_title_text);
        AppCompatTextView subtitle = view.findViewById(R.id.carosel_subtitle_text);
        GifImageView play = view.findViewById(R.id.carosel_play_button);
        AppCompatImageView image = view.findViewById(R.id.carosel_cover_image);
        AppCompatImageView gradient = view.findViewById(R.id.carosel_gradient_image);
        ProgressBar playerCardStreamingLoading = view.findViewById(R.id.playerCardStreamingLoading);
        ProgressBar carosel_progress_bar = view.findViewById(R.id.carosel_progress_bar);

        /*
         * Set tag
         * */
        play.setTag(this.palinsestoCanale.get(position).getUname());
        // These tags are the keys that updatePlaying, stopPlaying, toggle and setLoadingState use
        // to find this card's button and spinner again.
        playerCardStreamingLoading.setTag(this.palinsestoCanale.get(position).getUname() + "_progress");

        // Tint lists exist from API 21; older devices get a white color filter on the progress
        // drawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            carosel_progress_bar.setProgressTintList(ColorStateList.valueOf(Color.WHITE));
            carosel_progress_bar.setProgressBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorCaroselProgressBackground)));
        } else {
            carosel_progress_bar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        }


        final float scale = context.getResources().getDisplayMetrics().density;
        // Converts 18dp to pixels, rounding to nearest; with density 2.0 this is (int)(36 + 0.5) =
        // 36 px.
        int padding = (int) (18 * scale + 0.5f);
        play.setPadding(padding, padding, padding, padding);

        title.setText(this.palinsestoCanale.get(position).getName());
        // Items without audio get an empty subtitle rather than a duration.
        if (palinsestoCanale.get(position).getAudio() != null)
            subtitle.setText(this.palinsestoCanale.get(position).getAudio().getDuration());
        else
            subtitle.setText("");


        container.addView(view);

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title="";

                if(PlayerPagerAODAdapter.this.palinsestoCanale.size()>0){
                    title=PlayerPagerAODAdapter.this.palinsestoCanale.get(position).getName();
                }

                if(Singleton.isPlaying()){
                    // The description is chosen from the playback state before the tap is handled.
                    play.setContentDescription(context.getResources().getString(R.string.in_pausa)+title);
                }else{
                    play.setContentDescription(context.getResources().getString(R.string.in_riproduzione)+title);
                }

                // Tapping the card that is already current only toggles playback; any other card
                // starts it from this position.
                if (PlayerPagerAODAdapter.this.palinsestoCanale.size() > 0 && StringUtils.equalsIgnoreCase(PlayerPagerAODAdapter.this.palinsestoCanale.get(position).getUname(), idPlaying)) {
                    playerFragment.togglePlay(false);
                } else {
                    playFromAdapter(position,true);
                }
            }
        });

        //LOAD IMAGE
        if(type==2 ){
            GlideApp.with(context)
                    .load("")
                    .placeholder(R.drawable.cover5youradio)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(image);
        }else if(type==3 ){
            GlideApp.with(context)
                    .load("")
                    .placeholder(R.drawable.cover10youradio)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(image);
        }else {
            GraphicUtils.loadImage(context, this.palinsestoCanale.get(position).getImages(), this.palinsestoCanale.get(position).getIsPartOf(), image);
        }
        GraphicUtils.loadGradient(this.palinsestoCanale.get(position).getChannel(), gradient);

        // Reapplies the current play or pause icon, so a page rebuilt after scrolling shows the
        // right state.
        updatePlaying(idPlaying);

        view.findViewById(R.id.cardViewRoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tooltip opens only for types other than 2 and 3.
                if(type!=2 && type!=3) {
                    playerFragment.openTooltip(false,null,palinsestoCanale.get(position), false);
                }
            }
        });

        return view;
    }

    public PojoPlaylist.PojoPlaylistItem getSelectedProgramma() {

        // Returns the item at the last instantiated or set position, or null when there are no
        // items.
        if (this.palinsestoCanale != null && !this.palinsestoCanale.isEmpty())
            return this.palinsestoCanale.get(getSelected());
        else
            return null;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        // Out-of-range positions are ignored and the previous value stays.
        if (this.palinsestoCanale != null && selected >= 0 && selected < this.palinsestoCanale.size())
            this.selected = selected;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The page object is the inflated view itself, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        if (this.palinsestoCanale != null)
            return this.palinsestoCanale.size();

        return 0;
    }

    public boolean playFromAdapter(int position, boolean play) {


        // Keeps the part of the selected-program value before the first '%' and appends the new
        // uname, so "abc%old" becomes "abc%" plus this item's uname; a value with no '%' is kept
        // whole.
        if (this.palinsestoCanale != null && !this.palinsestoCanale.isEmpty()) {
            Singleton.setSelectedInfoProgram(Singleton.getSelectedInfoProgram().split("%")[0] + "%"+this.palinsestoCanale.get(position).getUname(), "");
            playerFragment.playAODFromAdapter(context, position, palinsestoCanale, play);
        }

        // Returns true whether or not playback was requested.
        return true;
    }

    public void updatePlaying(String id) {

        try {

            // Types 3 and 2 replace the passed id with a fixed id, whatever was given.
            if(type==3){
                id="10";
            }else if(type==2){
                id="5";
            }

            // A null id falls back to the current one, so the call just refreshes its button.
            if (id == null) {
                id = idPlaying;
            }
            // The previously playing button is reset to the play icon before the new one is
            // marked. If no view carries that tag, the reset is skipped.
            if (!TextUtils.isEmpty(idPlaying)) {
                ArrayList<View> playerCardStreamingButton_ = getViewsByTag(container, idPlaying);
                if (!playerCardStreamingButton_.isEmpty()) {
                    GifImageView gif = (GifImageView) playerCardStreamingButton_.get(0);

                    gif.setImageResource(R.drawable.ico_play_no_circle);
                }

            }

            // The match ignores case, and idPlaying is set before the button lookup; if no
            // inflated card carries the tag, get(0) throws and the catch ends the update with
            // idPlaying already changed.
            for (int i = 0; i < this.palinsestoCanale.size(); i++) {

                if (this.palinsestoCanale.get(i).getUname().equalsIgnoreCase(id)) {

                    idPlaying = id;

                    ArrayList<View> playerCardStreamingButton = getViewsByTag(container, idPlaying);
                    GifImageView play = (GifImageView) playerCardStreamingButton.get(0);


                    // While playing the button shows the pause drawable, otherwise the play icon,
                    // each with a matching description.
                    if (Singleton.isPlaying()) {
                        play.setImageDrawable(Singleton.getPauseDrawable(context));
                        play.setContentDescription(context.getResources().getString(R.string.in_riproduzione)+palinsestoCanale.get(i).getName());
                    } else {
                        play.setImageResource(R.drawable.ico_play_no_circle);
                        play.setContentDescription(context.getResources().getString(R.string.in_pausa)+palinsestoCanale.get(i).getName());
                    }

                }
            }
        } catch (Exception e) {
        }


    }

    public void stopPlaying() {

        try {

            // Only the button is reset; idPlaying keeps its value, so a later updatePlaying(null)
            // refreshes the same card.
            if (!TextUtils.isEmpty(idPlaying)) {
                for (int i = 0; i < this.palinsestoCanale.size(); i++) {

                    if (this.palinsestoCanale.get(i).getUname().equalsIgnoreCase(idPlaying)) {

                        ArrayList<View> playerCardStreamingButton_ = getViewsByTag(container, idPlaying);

                        GifImageView play = (GifImageView) playerCardStreamingButton_.get(0);
                        play.setImageResource(R.drawable.ico_play_no_circle);
                        play.setContentDescription(context.getResources().getString(R.string.in_pausa)+palinsestoCanale.get(i).getName());
                    }
                }
            }

        } catch (Exception e) {
        }

    }

    public void toggle(String id, boolean play) {

        try {

            // The play flag is read inverted: false shows the pause drawable and true the play
            // icon, and the matched id becomes idPlaying.
            for (int i = 0; i < this.palinsestoCanale.size(); i++) {

                if (this.palinsestoCanale.get(i).getUname().equalsIgnoreCase(id)) {

                    idPlaying = id;

                    ArrayList<View> playerCardStreamingButton = getViewsByTag(container, idPlaying);
                    GifImageView gif = (GifImageView) playerCardStreamingButton.get(0);

                    if (!play) {
                        gif.setImageDrawable(Singleton.getPauseDrawable(context));
                        gif.setContentDescription(context.getResources().getString(R.string.in_riproduzione)+palinsestoCanale.get(i).getName());
                    } else {
                        gif.setImageResource(R.drawable.ico_play_no_circle);
                        gif.setContentDescription(context.getResources().getString(R.string.in_pausa)+palinsestoCanale.get(i).getName());
                    }
                }
            }
        } catch (Exception e) {
        }



    }


    /**
     * Changes nothing unless both the tagged button and the tagged spinner of the current item are
     * found with the expected types.
     */
    public void setLoadingState(boolean isLoading) {
        ArrayList<View> playerCardStreamingButton = getViewsByTag(container, idPlaying);
        View picturePlayerButton = playerCardStreamingButton.isEmpty() || !(playerCardStreamingButton.get(0) instanceof GifImageView) ? null : playerCardStreamingButton.get(0);

        playerCardStreamingButton = getViewsByTag(container, idPlaying + "_progress");

        View loadingProgressBar = playerCardStreamingButton.isEmpty() || !(playerCardStreamingButton.get(0) instanceof ProgressBar) ? null : playerCardStreamingButton.get(0);

        if (loadingProgressBar != null && picturePlayerButton != null) {
            if (isLoading) {
                loadingProgressBar.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the hidden view's space, so the spinner and button swap in place
                // without moving the card layout.
                picturePlayerButton.setVisibility(View.INVISIBLE);
            } else {
                picturePlayerButton.setVisibility(View.VISIBLE);
                loadingProgressBar.setVisibility(View.INVISIBLE);
            }
        }
    }


    public void removeAllItems() {
        if (this.palinsestoCanale != null) {

            // Clears the list given to the constructor, which is the caller's own list object, and
            // then tells the pager to recount, so getCount returns 0.
            this.palinsestoCanale.clear();
            notifyDataSetChanged();

        }
    }
}
