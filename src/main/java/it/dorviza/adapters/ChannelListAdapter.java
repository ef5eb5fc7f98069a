/*
 * Binds RecyclerView rows to one of two lists, ResponseLanciHome.Lanci items or
 * ResponseProgrammiElenco.SingleProgram items, whichever the chosen constructor supplied. Each
 * constructor fills one list and leaves the other null, and both onBindViewHolder and getItemCount
 * test mDataset for null to decide which list drives the rows. Every row uses one layout. Binding
 * sets the texts, the play icon, the logo and the channel gradient, and then wires two listeners.
 * A row tap asks the owning fragment to play the item and hands it the row's progress bar. An
 * options tap blurs the screen and then opens the tooltip activity, which returns its result to
 * the hosting activity.
 */
package it.dorviza.adapters;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.faradaj.blurbehind.BlurBehind;
import com.faradaj.blurbehind.OnBlurCompleteListener;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.activity.ToolTipBlurredActivity;
import it.dorviza.fragment.RaiBaseFragment;
import it.dorviza.rest.model.response.ResponseLanciHome;
import it.dorviza.rest.model.response.ResponseProgrammiElenco;
import it.dorviza.util.GraphicUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class ChannelListAdapter extends RecyclerView.Adapter<ChannelListAdapter.ViewHolder> {
    /**
     * Set only by the List constructor. When it is non-null it takes precedence over mDataset2 in
     * every method.
     */
    private List<ResponseLanciHome.Lanci> mDataset;
    /**
     * Set only by the ArrayList constructor, and read only while mDataset is null.
     */
    private List<ResponseProgrammiElenco.SingleProgram> mDataset2;
    private int selectedPos = 0;
    /**
     * Supplies the activity and context for image loading, blurring and starting the tooltip. It
     * also receives row taps, but only when it is the playback base fragment checked in the click
     * listener.
     */
    private Fragment fragment;



    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView programText, timeText, channel;
        private AppCompatImageButton options;
        View mLinearLayout;
        private AppCompatImageView logo_plainsesto,gradient_palinsesto,play_button;
        private ProgressBar progressBar;


        /**
         * Looks up every child view once per holder so that rebinding never repeats findViewById.
         * An id missing from the inflated layout leaves its field null.
         */
        ViewHolder(View v) {
            super(v);
            mLinearLayout = v;

            programText =   mLinearLayout.findViewById(R.id.title_program);
            timeText =      mLinearLayout.findViewById(R.id.time_program);
            channel =       mLinearLayout.findViewById(R.id.item_channel);
            gradient_palinsesto =                mLinearLayout.findViewById(R.id.gradient_palinsesto);
            logo_plainsesto =                mLinearLayout.findViewById(R.id.logo_plainsesto);
            options =       mLinearLayout.findViewById(R.id.options);
            play_button =   mLinearLayout.findViewById(R.id.play_button);
            progressBar= mLinearLayout.findViewById(R.id.progress_bar);
        }

        /**
         * Replaces any listener already on the whole row view, so a recycled holder reacts only
         * for the item it was last bound to.
         */
        public void setOnclick(View.OnClickListener clickListener){
            mLinearLayout.setOnClickListener(clickListener);
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public ChannelListAdapter(ArrayList<ResponseProgrammiElenco.SingleProgram> myDataset , Fragment fragment) {
        // Leaves mDataset null, so binding always takes the second branch.
        mDataset2 = myDataset;
        this.fragment = fragment;
    }
    /**
     * Leaves mDataset2 null. If null is passed here, getItemCount finds both lists null and
     * reports 0 rows.
     */
    public ChannelListAdapter(List<ResponseLanciHome.Lanci>  myDataset , Fragment fragment) {
        mDataset = myDataset;
        this.fragment = fragment;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ChannelListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {
        // create a new view
        View view=null;
            // viewType is ignored, because both kinds of item share this one row layout.
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.channel_list_recycler_view_row_2, parent, false);

        return new ViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if(mDataset != null) {

            // The play icon is visible only when the subtype equals the playlist-set label,
            // ignoring case. getSubType must return non-null for this call.
            if (!mDataset.get(position).getSubType().equalsIgnoreCase("Rai Radio Playlist Set")) {
                holder.play_button.setVisibility(View.GONE);
            } else {
                holder.play_button.setVisibility(View.VISIBLE);
            }

            holder.programText.setText(mDataset.get(position).getName());
            // The second text line shows the subtype here, not a time.
            holder.timeText.setText(mDataset.get(position).getSubType());

            // TextUtils.isEmpty treats null and "" alike, so both show the placeholder string
            // resource.
            if (!TextUtils.isEmpty(mDataset.get(position).getChannel())) {
                holder.channel.setText(mDataset.get(position).getChannel());
            } else {
                holder.channel.setText(R.string.label_channel_placeholder);
            }
            // Reset on every bind because a recycled holder may still show the bar from an earlier
            // play request. INVISIBLE keeps its layout space.
            holder.progressBar.setVisibility(View.INVISIBLE);
            // This loadImage overload also receives the item's isPartOf data along with its
            // images.
            GraphicUtils.loadImage(fragment.getActivity(),
                    mDataset.get(position).getImages(),
                    mDataset.get(position).getIsPartOf(),
                    holder.logo_plainsesto);

            GraphicUtils.loadGradient(mDataset.get(position).getChannel(), holder.gradient_palinsesto);

            // The listener reads the list at the position captured when binding, so the list must
            // not change without notifying the adapter.
            holder.setOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With any other kind of fragment the tap does nothing. Passing the holder's
                    // progress bar lets the fragment show loading on this row.
                    if (fragment instanceof RaiBaseFragment)
                        ((RaiBaseFragment) fragment).playOnTile(mDataset.get(position).getPathID(), mDataset.get(position).getSubType(), holder.progressBar);
                }
            });


            holder.options.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tooltip intent is built only in onBlurComplete, after BlurBehind has
                    // captured the activity screen, so the tooltip opens over the blurred image.
                    BlurBehind.getInstance()
                            .execute(fragment.getActivity(), new OnBlurCompleteListener() {
                                @Override
                                public void onBlurComplete() {
                                    try {
                                        Intent intent = new Intent(fragment.getContext(), ToolTipBlurredActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        // The cast throws ClassCastException if the item is not
                                        // Serializable, and the catch below handles it.
                                        intent.putExtra(Constant.KEY_CONTENT, (Serializable) mDataset.get(position));
                                        // The result goes to the hosting activity's
                                        // onActivityResult under RC_TOOLTIP, not to the fragment.
                                        // A context that is not an Activity fails the cast.
                                        Activity fbf = (Activity) fragment.getContext();
                                        fbf.startActivityForResult(intent, Constant.RC_TOOLTIP);
                                    } catch (Exception e) {
                                        // Any failure in this path is only printed, and no tooltip
                                        // appears.
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            });

        } else {

            // Same play-icon rule as the first branch, but keyed on getType for these items.
            if (!mDataset2.get(position).getType().equalsIgnoreCase("Rai Radio Playlist Set")) {
                holder.play_button.setVisibility(View.GONE);
            } else {
                holder.play_button.setVisibility(View.VISIBLE);
            }

            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.programText.setText(mDataset2.get(position).getName());


            // These items have no second line, so the title moves to the top and the channel to
            // the bottom. An adapter only ever uses one list, so these changes never have to be
            // undone on recycled holders.
            holder.timeText.setVisibility(View.GONE);
            holder.programText.setGravity(Gravity.TOP);
            holder.channel.setGravity(Gravity.BOTTOM);

            // The channel is a list here and only its first entry is shown. A null list or a null
            // first entry shows the placeholder.
            if (mDataset2.get(position).getChannel() != null && mDataset2.get(position).getChannel().get(0)!= null) {
                holder.channel.setText(mDataset2.get(position).getChannel().get(0));
            } else {
                holder.channel.setText(R.string.label_channel_placeholder);
            }

            // This overload takes only the images.
            GraphicUtils.loadImage(fragment.getActivity(),
                    mDataset2.get(position).getImages(),
                    holder.logo_plainsesto);
            // Like the check above, a null channel list passes no channel, which loadGradient turns
            // into the default gradient. An empty list would still make get(0) throw.
            GraphicUtils.loadGradient(mDataset2.get(position).getChannel() != null ? mDataset2.get(position).getChannel().get(0) : null, holder.gradient_palinsesto);

            holder.setOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same play call as the first branch, but passing getType instead of the
                    // subtype.
                    if (fragment instanceof RaiBaseFragment)
                        ((RaiBaseFragment) fragment).playOnTile(mDataset2.get(position).getPathID(), mDataset2.get(position).getType(), holder.progressBar);
                }
            });


            // Same blur-then-tooltip flow as the first branch, carrying the SingleProgram item.
            holder.options.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    BlurBehind.getInstance()
                            .execute(fragment.getActivity(), new OnBlurCompleteListener() {
                                @Override
                                public void onBlurComplete() {
                                    try {
                                        Intent intent = new Intent(fragment.getContext(), ToolTipBlurredActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        intent.putExtra(Constant.KEY_CONTENT, (Serializable) mDataset2.get(position));
                                        Activity fbf = (Activity) fragment.getContext();
                                        fbf.startActivityForResult(intent, Constant.RC_TOOLTIP);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });


                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // For example, a list of 5 SingleProgram items leaves mDataset null and returns 5 from the
        // second test.
        if(mDataset != null)
            return mDataset.size();
        else if(mDataset2 != null)
            return mDataset2.size();
        else
            return 0;
    }
}
