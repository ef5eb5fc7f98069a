/*
 * Shows the signed-in home screen as a grid of tiles, one per AccessoEffettuatoHomeItem in a list
 * shared with the caller. getView picks each tile's look and actions from the item's subtype,
 * stopper flag and id. Those actions are play and options buttons, a gradient and cover art. A tap
 * on a tile either launches a stored Intent, switches the bottom navigation tab, starts a YouRadio
 * playlist, opens a stopper page or asks the RaiBaseFragment host to play the tile. The options
 * button blurs the screen and then opens ToolTipBlurredActivity for a result. Entries that are
 * null or have no id are pruned from the shared list whenever notifyDataSetChanged runs.
 */
package it.dorviza.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.faradaj.blurbehind.BlurBehind;
import com.faradaj.blurbehind.OnBlurCompleteListener;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.activity.MainActivity;
import it.dorviza.activity.ToolTipBlurredActivity;
import it.dorviza.fragment.NewHomeChannelFragment;
import it.dorviza.fragment.RaiBaseFragment;
import it.dorviza.model.AccessoEffettuatoHomeItem;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.model.user.UserInformation;
import it.dorviza.rest.model.response.ResponseLanciDetailAOD;
import it.dorviza.util.GlideApp;
import it.dorviza.util.GraphicUtils;
import it.dorviza.views.GridViewItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Grid adapter for the logged-in home tiles. It works on the caller's list directly, and removes
 * the entries without an id from that list.
 */
public class AccessoEffettuatoHomeGridAdapter extends BaseAdapter {

    /**
     * Density is truncated to an int before the multiply, so a density of 2.75 gives 2 * 30 = 60
     * px.
     */
    private final int PADDING_IMAGE_PROFILE = (((int)RaiRadioApplication.getInstance().getResources().getDisplayMetrics().density) * 30);
    /**
     * Density is multiplied before the cast, so a density of 1.5 gives 30 px of padding on each
     * side of a stopper icon.
     */
    private final int PADDING_IMAGE_STOPPER = (int) (RaiRadioApplication.getInstance().getResources().getDisplayMetrics().density * 20);

    private ArrayList<AccessoEffettuatoHomeItem> lanci;
    private Fragment fragment;
    private MainActivity mainActivity;
    /**
     * Holds the progress bar of the most recently bound row, and each getView call overwrites it.
     */
    private ProgressBar progressBar;

    public AccessoEffettuatoHomeGridAdapter(Fragment fragment, MainActivity mainActivity, ArrayList<AccessoEffettuatoHomeItem> lanci) {
        this.fragment = fragment;
        this.mainActivity = mainActivity;
        this.lanci = lanci;
    }

    /**
     * The fragment calls this after each change to a tile. A tile left without an id leaves the
     * list here, before the grid reads the count and lays its rows out again, not in getView
     * while the grid lays them out.
     */
    @Override
    public void notifyDataSetChanged() {
        if (lanci != null) {
            // Walking from the end keeps the indices not yet visited stable as entries are
            // removed. For the list [A, null, B], index 2 is checked first, then index 1 is
            // removed, then index 0.
            for (int i = lanci.size() - 1; i >= 0; i--) {
                if (lanci.get(i) == null || lanci.get(i).getID() == null) {
                    lanci.remove(i);
                }
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) fragment.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (layoutInflater != null) {
                convertView = layoutInflater.inflate(R.layout.grid_chanel_item, null);
            } else {
                // With no inflater service, a blank placeholder View stands in for the row.
                return new View(fragment.getContext());
            }
        }

        final GridViewItem image = (GridViewItem) convertView.findViewById(R.id.item_image);
        GridViewItem gradient = (GridViewItem) convertView.findViewById(R.id.item_gradient);
        TextView nameText = (TextView) convertView.findViewById(R.id.item_name);
        TextView channelText = (TextView) convertView.findViewById(R.id.item_channel);
        AppCompatImageView playButton = (AppCompatImageView) convertView.findViewById(R.id.play_button);
        final ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
        this.progressBar = progressBar;
        AppCompatImageView optionsButton = (AppCompatImageView) convertView.findViewById(R.id.options);

        if (lanci != null) {

            // Items without an id are dropped from the list
            if (lanci.get(position) == null || lanci.get(position).getID() == null) {
                // remove(Object) takes out the first equal entry, which for a null entry is the
                // first null in the list. The row goes back with nothing bound, and the grid is
                // told to redraw with the shorter list.
                lanci.remove(lanci.get(position));
                notifyDataSetChanged();
                return convertView;
            }

            // The play button is hidden for stoppers and for the palinsesto-configurator,
            // collection-configurator and library subtypes.
            if (lanci.get(position).isStopper() || StringUtils.equalsIgnoreCase(lanci.get(position).getSubType(), "PLR programma configuratore palinsesto Item") ||
                    StringUtils.equalsIgnoreCase(lanci.get(position).getSubType(), "Rai Radio Configuratore Collezione Item") || StringUtils.equalsIgnoreCase(lanci.get(position).getSubType(), "Rai Radio La tua libreria")) {
                playButton.setVisibility(View.GONE);
            } else {
                playButton.setVisibility(View.VISIBLE);
            }

            // The options button is hidden for stoppers, live-radio tiles and the library tile.
            if (lanci.get(position).isStopper() || StringUtils.equalsIgnoreCase(lanci.get(position).getSubType(), "Rai diretta radio Item") || StringUtils.equalsIgnoreCase(lanci.get(position).getSubType(), "Rai Radio La tua libreria")) {
                optionsButton.setVisibility(View.GONE);
            } else {
                optionsButton.setVisibility(View.VISIBLE);
            }

            // A tile with a channel always gets that channel's gradient, even a stopper. A
            // non-stopper without a channel gets the default gradient, and a stopper without one
            // has its background cleared.
            if (!TextUtils.isEmpty(lanci.get(position).getChannel())) {
                GraphicUtils.loadGradient(lanci.get(position).getChannel(), gradient);
            } else if (!lanci.get(position).isStopper()) {
                GraphicUtils.loadGradient(null, gradient);
            } else {
                gradient.setBackgroundResource(0);
            }

            // The listener is set again on every bind so that a recycled view acts on its new
            // position. It reads lanci.get(position) when tapped, not when bound.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    progressBar.setVisibility(View.GONE);

                    // An intent tile with a null Intent does nothing. Otherwise the spinner shows
                    // while the screen is blurred, and the Intent is started once the blur
                    // completes.
                    if (StringUtils.equalsIgnoreCase(lanci.get(position).getSubType(), "Rai Radio INTENT")) {
                        if (lanci.get(position).getIntent() != null) {
                            progressBar.setVisibility(View.VISIBLE);
                            BlurBehind.getInstance()
                                    .execute(fragment.getActivity(), new OnBlurCompleteListener() {
                                        @Override
                                        public void onBlurComplete() {
                                            progressBar.setVisibility(View.GONE);
                                            try {
                                                ((Activity)fragment.getContext()).startActivity(lanci.get(position).getIntent());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                        }

                    } else if (StringUtils.equalsIgnoreCase(lanci.get(position).getSubType(), "Rai Radio La tua libreria")) {
                        mainActivity.getNavigation().selectTabAtPosition(4);

                    } else if (fragment instanceof RaiBaseFragment) {

                        if (lanci.get(position).getEdizioneYouRadioList() != null) {
                            List<ResponseLanciDetailAOD> list = lanci.get(position).getEdizioneYouRadioList();

                            // An empty YouRadio list starts nothing.
                            if (!list.isEmpty()) {
                                PojoPlaylist pojoPlaylist = new PojoPlaylist(lanci.get(position).getName(), lanci.get(position).getChannel(), lanci.get(position).getID(), list);
                                pojoPlaylist.setDescription("YouRadio1");

                                //TODO:Check che sia NewHomeChannelFragment???
                                ((NewHomeChannelFragment) fragment).playYouRadio(pojoPlaylist);
                            }
                        } else if (lanci.get(position).isStopper()) {
                            // Only the stopper with id "1" navigates, to the second question page.
                            // Stoppers "0", "2" and any other id do nothing on tap.
                            switch (lanci.get(position).getID()) {
                                case "1":
                                    if (mainActivity != null)
                                        mainActivity.goToQuestionPageTwo();
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            ((RaiBaseFragment) fragment).playOnTile(lanci.get(position).getPathID(), lanci.get(position).getSubType(), progressBar);
                        }
                    }
                }
            });

            nameText.setText(lanci.get(position).getName());
            if (lanci.get(position).getPreTitle() != null) {
                channelText.setText(lanci.get(position).getPreTitle());
            } else {
                channelText.setText(R.string.label_channel_placeholder);
            }

            // A colour of 0 is treated as unset and falls back to black, so fully transparent
            // black cannot be chosen as a pre-title colour.
            if (lanci.get(position).getPreTitleColor() != 0) {
                channelText.setTextColor(lanci.get(position).getPreTitleColor());
            } else {
                channelText.setTextColor(Color.BLACK);
            }

            // The item is passed as a Serializable extra, and the result comes back to the hosting
            // Activity under RC_TOOLTIP. If the item is not Serializable, the cast throws inside
            // the try and nothing opens.
            optionsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressBar.setVisibility(View.VISIBLE);
                    BlurBehind.getInstance()
                            .execute(fragment.getActivity(), new OnBlurCompleteListener() {
                                @Override
                                public void onBlurComplete() {
                                    progressBar.setVisibility(View.GONE);
                                    try {
                                        final Intent intent = new Intent(fragment.getContext(), ToolTipBlurredActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        intent.putExtra(Constant.KEY_CONTENT, (Serializable) lanci.get(position));
                                        ((Activity)fragment.getContext()).startActivityForResult(intent, Constant.RC_TOOLTIP);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            });


            // Exactly one styling branch applies, checked in this order: YouRadio, library,
            // stopper, then ordinary tiles. Each branch resets background, scale type and padding,
            // because a recycled view may still carry another branch's values.
            if (StringUtils.equalsIgnoreCase(lanci.get(position).getSubType(), "You Radio Item")) {
                image.setBackground(ContextCompat.getDrawable(fragment.getContext(), R.color.colorTransparent));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setPadding(0, 0, 0, 0);
                // An id of "5" gets the cover5 drawable and any other YouRadio id gets cover10,
                // both set as the Glide placeholder.
                if (StringUtils.equalsIgnoreCase(lanci.get(position).getID(), "5") ) {
                    GlideApp.with(fragment.getActivity()).load("").placeholder(R.drawable.cover5youradio).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(image);
                } else {
                    GlideApp.with(fragment.getActivity()).load("").placeholder(R.drawable.cover10youradio).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(image);
                }

            } else if (StringUtils.equalsIgnoreCase(lanci.get(position).getSubType(), "Rai Radio La tua libreria")) {
                image.setBackgroundColor(ContextCompat.getColor(fragment.getContext(), R.color.backgroundGrayTileHP));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setPadding(0, 0, 0, 0);

                // With a user profile loaded the tile shows the profile photo, and otherwise it
                // shows the login icon.
                UserInformation userInformation = RaiRadioApplication.getUserController().getUserInformation();
                if (userInformation != null) {
                    GraphicUtils.loadPhotoProfile(fragment.getActivity(), userInformation, image, mainActivity);
                } else {
                    image.setImageResource(R.drawable.ic_rai_home_login);
                }

            } else if (lanci.get(position).isStopper()) {
                image.setBackground(ContextCompat.getDrawable(fragment.getContext(), R.color.azure70));
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                image.setPadding(PADDING_IMAGE_STOPPER, PADDING_IMAGE_STOPPER, PADDING_IMAGE_STOPPER, PADDING_IMAGE_STOPPER);

                // The icon is chosen by stopper id, and an id outside "0"–"2" sets no icon in this
                // branch.
                switch (lanci.get(position).getID()) {
                    case "0":
                        image.setImageResource(R.drawable.ic_rai_follow_channel);
                        break;
                    case "1":
                        image.setImageResource(R.drawable.ic_rai_follow_program);
                        break;
                    case "2":
                        image.setImageResource(R.drawable.ic_rai_create_playlist);
                        break;
                }
            } else {
                image.setBackground(ContextCompat.getDrawable(fragment.getContext(), R.color.colorTransparent));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setPadding(0, 0, 0, 0);
                // Ordinary tiles load remote art from the item's images, with isPartOf passed
                // along to GraphicUtils.loadImage.
                GraphicUtils.loadImage(fragment.getActivity(), lanci.get(position).getImages(), lanci.get(position).getIsPartOf(), image);
            }
        }
        return convertView;

    }

    @Override
    public int getCount() {
        // A null list reports zero tiles, so the grid draws nothing and never calls getView.
        if (lanci != null) {
            return lanci.size();
        }
        return 0;

    }

    @Override
    public Object getItem(int position) {
        if (lanci != null) {
            // An out-of-range position throws IndexOutOfBoundsException from ArrayList.get.
            return lanci.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items without an id are removed.
        return position;
    }
}
