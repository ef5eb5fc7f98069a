/*
 * Shows a programme page as a list of rows, each built from either a Lanci entry or a playlist
 * item, and sends taps to the page fragment. The page title picks the row layout once per holder.
 * Binding fills the title, subtitle and description texts and wires the row, play and options
 * buttons. The options button blurs the screen before it opens ToolTipBlurredActivity for a
 * result. For the "PLR puntate Block" type, a row tap toggles the description between one line and
 * full length, and holderExpanded tracks the single expanded row. When accessibility is active,
 * the bound texts are joined into the row's content description.
 */
package it.dorviza.adapters;

import android.app.Activity;
import android.content.Intent;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.faradaj.blurbehind.BlurBehind;
import com.faradaj.blurbehind.OnBlurCompleteListener;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.activity.ToolTipBlurredActivity;
import it.dorviza.fragment.SchedaProgrammaPageFragment;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.rest.model.response.ResponseLanciHome;

import java.util.ArrayList;
import java.util.List;

/**
 * Programme page list. It is backed by either mDataset (Lanci) or mPlaylistItems (playlist items). Each
 * constructor fills only one of them, and onBindViewHolder and getItemCount check mDataset first.
 */
public class SchedaPageListAdapter extends RecyclerView.Adapter<SchedaPageListAdapter.ViewHolder> {

    private List<ResponseLanciHome.Lanci> mDataset;
    private ArrayList<PojoPlaylist.PojoPlaylistItem> mPlaylistItems;
    private final Activity activity;
    private final SchedaProgrammaPageFragment fragment;
    /**
     * Block type that decides what a row tap does and whether the play button gets a listener; the
     * switch compares it exactly, the other checks ignore case.
     */
    private String type = "";
    /**
     * The holder whose description is shown in full, or null; it lets expanding one row collapse
     * the row expanded before it.
     */
    private ViewHolder holderExpanded;
    /**
     * Page title; only its match with "Puntate e Podcast" matters, and it chooses the row layout.
     */
    private String titoloScheda ;
    /**
     * IDs compared with each Lanci's getID() to show the downloaded icon; contains is called on it
     * without a null check, so it must be non-null when Lanci entries are bound.
     */
    private ArrayList<String> aodOfflineUname ;


    /**
     * Leaves mPlaylistItems null, so binding and counting use the Lanci entries.
     */
    public SchedaPageListAdapter(List<ResponseLanciHome.Lanci> mDataset, SchedaProgrammaPageFragment fragment, Activity activity, String channel, String type, String titoloScheda, ArrayList<String> aodOfflineUname) {
        this.mDataset = mDataset;
        this.activity = activity;
        this.fragment = fragment;
        this.type = type;
        this.titoloScheda = titoloScheda;
        this.aodOfflineUname = aodOfflineUname ;
    }

    /**
     * Leaves mDataset null, so binding and counting fall through to the playlist items.
     */
    public SchedaPageListAdapter(ArrayList<PojoPlaylist.PojoPlaylistItem> mPlaylistItems, SchedaProgrammaPageFragment fragment, FragmentActivity activity, String channel, String type, String titoloScheda, ArrayList<String> aodOfflineUname) {
        this.mPlaylistItems = mPlaylistItems;
        this.activity = activity;
        this.fragment = fragment;
        this.type = type;
        this.titoloScheda = titoloScheda;
        this.aodOfflineUname = aodOfflineUname ;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // The layout depends only on the page title, so viewType is not read and every holder of
        // one adapter gets the same layout; findViewById returns null for views a layout lacks,
        // and binding checks titleDescription for null before use.
        if (titoloScheda!= null && titoloScheda.equalsIgnoreCase("Puntate e Podcast"))
            view =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_list_new_recycler_view_row_puntate, parent, false);
        else
            view =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_list_new_recycler_view_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Skip holders that currently have no valid adapter position
        int itemPosition = holder.getAdapterPosition();

        // -1 is RecyclerView.NO_POSITION; the list is indexed by the holder's current adapter
        // position rather than by the position argument.
        if (itemPosition == -1) {
            return ;
        }


        if (mDataset != null) {
            final ResponseLanciHome.Lanci lanci = mDataset.get(itemPosition);

            // Expanded state, placeholder and highlight are reset on every bind, so a recycled
            // holder starts collapsed.
            holder.viewPlaceHolder.setVisibility(View.GONE);
            holder.timeText.setMaxLines(1);
            holder.timeText.setText("");
            holder.itemView.setBackgroundResource(0);

            // Null entries and entries without a type go to the else branch, which blanks the
            // texts and removes the listeners so a recycled row does not act on an old item.
            if (lanci != null && lanci.getType() != null) {
                String titleTilePage = lanci.getName();
                if (TextUtils.isEmpty(titleTilePage)) {
                    holder.programText.setText("");
                } else {
                    holder.programText.setText(titleTilePage);
                }

                // Audio items show their description, with line breaks replaced by spaces, on the
                // subtitle line and their publish date in the description view; every other type
                // shows getSubtitle() and clears the description view.
                switch (lanci.getType()) {
                    case "RaiTv Media Audio Item":
                        if (!TextUtils.isEmpty(lanci.getDescription())) {
                            holder.timeText.setText(lanci.getDescription().replace("\n", " "));
                        } else {
                            holder.timeText.setText("");
                        }

                        if (holder.titleDescription != null) {
                            if (!TextUtils.isEmpty(lanci.getDatePublished())) {
                                holder.titleDescription.setText(lanci.getDatePublished());
                            } else {
                                holder.titleDescription.setText("");
                            }
                        }
                        break;
                    default:
                        holder.timeText.setText(lanci.getSubtitle());
                        if (holder.titleDescription != null) {
                            holder.titleDescription.setText("");
                        }
                        break;
                }

                // A tap does nothing for block types the switch does not list; the playing cases
                // pass the path ID together with either the entry's subtype or its type, depending
                // on the block.
                holder.setOnclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        switch (type) {
                            case "Rai Radio Conduttori Block":

                                fragment.playOnTile(lanci.getPathID(), lanci.getSubType());
                                break;
                            case "Rai Radio Lanci Playlist Programma Block":
                            case "Rai Radio Playlist Block":

                                fragment.playOnTile(lanci.getPathID(), lanci.getType());
                                break;
                            case "Rai Radio Aggregato Playlist Block":

                                fragment.playOnTile(lanci.getPathID(), lanci.getSubType());
                                break;
                            case "PLR puntate Block":

                                // Toggle between the collapsed and the expanded description
                                if (holder.timeText.getMaxLines() == 1) {

                                    // This check runs while maxLines is still 1, because it reads
                                    // the one-line layout to see whether the text was cut; only
                                    // cut text gets the expanded background and placeholder.
                                    checkEllepsized(holder.timeText, holder.itemView, holder.viewPlaceHolder);
                                    holder.timeText.setMaxLines(Integer.MAX_VALUE);

                                    // Example: expand row A, then tap row B; A goes back to one
                                    // line without highlight or placeholder, and holderExpanded
                                    // becomes B.
                                    if (holderExpanded == null || holderExpanded == holder) {
                                        holderExpanded = holder;
                                    } else {

                                        holderExpanded.itemView.setBackgroundResource(0);
                                        holderExpanded.viewPlaceHolder.setVisibility(View.GONE);
                                        holderExpanded.timeText.setMaxLines(1);

                                        holderExpanded = holder;
                                    }

                                } else {
                                    // Collapsing clears the highlight too, and nothing is left
                                    // expanded.
                                    holder.timeText.setMaxLines(1);
                                    holder.itemView.setBackgroundResource(0);
                                    holder.viewPlaceHolder.setVisibility(View.GONE);


                                    holderExpanded = null;
                                }
                                break;
                            case "Rai Radio Archivio Audio Block":

                                fragment.playOnTile(lanci.getPathID(), lanci.getType());
                                break;
                            case "Rai Radio Lanci Programma Block":

                                fragment.playOnTile(lanci.getPathID(), lanci.getSubType());
                                break;
                            case "Rai Radio Testata Programma Block":

                                fragment.playOnTile(lanci.getPathID(), lanci.getSubType());
                                break;
                        }



                    }
                });

                // Only the puntate block wires the play button, since for that type a row tap
                // toggles the description instead of playing.
                if (type.equalsIgnoreCase("PLR puntate Block"))
                    holder.play_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            fragment.playOnTile(lanci.getPathID(), lanci.getType());
                        }
                    });

                // The downloaded icon is shown only when this entry's ID is in the offline list.
                if (aodOfflineUname.contains(lanci.getID())) {

                    holder.downloaded.setVisibility(View.VISIBLE);
                } else {
                    holder.downloaded.setVisibility(View.GONE);

                }

                // The blur is made first, and the tooltip activity starts only in its callback,
                // with the entry as KEY_CONTENT and AODMODE as its type. The result comes back to
                // the activity under RC_TOOLTIP. If starting it throws, the exception is printed
                // and the tap has no effect.
                holder.options.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BlurBehind.getInstance().execute(activity, new OnBlurCompleteListener() {
                            @Override
                            public void onBlurComplete() {
                                try {
                                    Intent i = new Intent(activity, ToolTipBlurredActivity.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    i.putExtra(Constant.KEY_CONTENT, lanci);
                                    i.putExtra(ToolTipBlurredActivity.KEY_TYPE, "AODMODE");
                                    activity.startActivityForResult(i, Constant.RC_TOOLTIP);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });

            } else {
                holder.programText.setText("");
                holder.timeText.setText("");
                holder.setOnclick(null);
                holder.options.setOnClickListener(null);
                if (type.equalsIgnoreCase("PLR puntate Block"))
                    holder.play_button.setOnClickListener(null);
            }

        } else {
            // Here the subtitle line shows the publish date and the description view shows the
            // description, the reverse of the Lanci audio item case.
            final PojoPlaylist.PojoPlaylistItem aod = mPlaylistItems.get(itemPosition);
            holder.viewPlaceHolder.setVisibility(View.GONE);
            holder.timeText.setMaxLines(1);
            holder.timeText.setText("");
            holder.itemView.setBackgroundResource(0);

            if (aod != null) {
                String titleTilePage = aod.getName();
                if (TextUtils.isEmpty(titleTilePage)) {
                    holder.programText.setText("");
                } else {
                    holder.programText.setText(titleTilePage);
                }

                if (!TextUtils.isEmpty(aod.getDatePublished())) {
                    holder.timeText.setText(aod.getDatePublished());
                } else {
                    holder.timeText.setText("");
                }

                if (holder.titleDescription != null) {
                    if (!TextUtils.isEmpty(aod.getDescription())) {
                        holder.titleDescription.setText(aod.getDescription().replace("\n", " "));
                    } else {
                        holder.titleDescription.setText("");
                    }
                }
                // The play button wraps the item in a new PojoPlaylist and passes it to the
                // fragment along with getDlpath().
                if (type.equalsIgnoreCase("PLR puntate Block"))
                    holder.play_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            fragment.play(new PojoPlaylist(aod), aod.getDlpath());
                        }
                    });

                holder.options.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BlurBehind.getInstance().execute(activity, new OnBlurCompleteListener() {
                            @Override
                            public void onBlurComplete() {
                                try {
                                    Intent i = new Intent(activity, ToolTipBlurredActivity.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    i.putExtra(Constant.KEY_CONTENT, aod);
                                    i.putExtra(ToolTipBlurredActivity.KEY_TYPE, "AODMODE");
                                    activity.startActivityForResult(i, Constant.RC_TOOLTIP);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            }
        }


        // The content description is the listen string followed directly by the title, subtitle
        // and description as bound above, with no separators, so this step must run after every
        // text is set; for example, the listen string plus "Title" plus "Sub".
        if (RaiRadioApplication.getInstance().isAccessibilityManagerActive()) {
            String contentDescription = activity.getResources().getString(R.string.listen);
            if (holder.programText != null && !TextUtils.isEmpty(holder.programText.getText())) {
                contentDescription += holder.programText.getText().toString();
            }
            if (holder.timeText != null && !TextUtils.isEmpty(holder.timeText.getText())) {
                contentDescription += holder.timeText.getText().toString();
            }
            if (holder.titleDescription != null && !TextUtils.isEmpty(holder.titleDescription.getText())) {
                contentDescription += holder.titleDescription.getText().toString();
            }
            holder.itemView.setContentDescription(contentDescription);
        }

    }


    @Override
    public int getItemCount()
    {
        // Checks mDataset first, matching the order that binding uses; with neither list set the
        // count is 0.
        if (mDataset != null)
            return mDataset.size();
        else if (mPlaylistItems != null)
            return mPlaylistItems.size();
        else
            return 0;
    }

    /**
     * Looks up every child view once; which of them are non-null depends on the layout that was
     * inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        View mLinearLayout;
        private TextView programText;
        private TextView timeText;

        private TextView titleDescription;

        private View viewPlaceHolder;

        private AppCompatImageButton options;

        private AppCompatImageView play_button;
        private AppCompatImageView downloaded;

        ViewHolder(View itemView)
        {
            super(itemView);
            mLinearLayout = itemView;

            programText = mLinearLayout.findViewById(R.id.title_program);
            titleDescription = mLinearLayout.findViewById(R.id.title_description);
            timeText = mLinearLayout.findViewById(R.id.time_program);
            play_button = mLinearLayout.findViewById(R.id.play_button);
            downloaded = mLinearLayout.findViewById(R.id.downloaded);
            options = mLinearLayout.findViewById(R.id.options);

            viewPlaceHolder = mLinearLayout.findViewById(R.id.viewPlaceHolder);
        }

        /**
         * Passing null removes the row's click listener.
         */
        public void setOnclick(View.OnClickListener onclick)
        {
            mLinearLayout.setOnClickListener(onclick);
        }
    }

    /**
     * Reads the text layout to find whether the last visible line, the first one when maxLines is
     * 1, was cut with an ellipsis. If it was, the container gets the expanded background and the
     * placeholder shows; if not, both are cleared. Nothing changes when the view has no layout yet
     * or has no lines.
     */
    private void checkEllepsized(TextView tv, View container, View viewPlaceHolder) {
        // Get the Layout for the TextView
        Layout layout = tv.getLayout();
        if (layout != null) {
            int lineCount = layout.getLineCount();
            if (lineCount > 0) {

                // getEllipsisCount gives the number of characters hidden on that line, so zero
                // means the text fit.
                int ellipsisCount = layout.getEllipsisCount(lineCount - 1);
                if (ellipsisCount > 0) {
                    // The last line (as 0 based) has Ellipsis applied.
                    container.setBackgroundResource(R.drawable.bkg_expanded);
                    viewPlaceHolder.setVisibility(View.VISIBLE);
                } else {
                    container.setBackgroundResource(0);
                    viewPlaceHolder.setVisibility(View.GONE);
                }
            }
        }


    }
}
