/*
 * Shows a filter list of channels headed by an extra "all channels" row, and several channels can
 * be chosen at once. The filter list of channel names is shared with CanaliFiltriBlurredActivity.
 * Binding reads it to mark rows as selected, and each tap edits it together with the selected
 * positions, rebinds every row and sends the list back through updateFilters. Choosing the first
 * row clears every other choice, and choosing any other row drops the first row, so after a tap
 * the two kinds of choice are never selected together.
 */
package it.dorviza.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import it.dorviza.R;
import it.dorviza.activity.CanaliFiltriBlurredActivity;
import it.dorviza.rest.model.response.ResponseChannelsDetails;

import java.util.ArrayList;

public class ChannelFilterAdapter extends RecyclerView.Adapter<ChannelFilterAdapter.ViewHolder> {
    /**
     * Positions of the selected rows, kept in step with filter. A position appears at most once,
     * because both binding and the click handler check for it before adding.
     */
    private ArrayList<Integer> selectedPos = new ArrayList<>();
    private ArrayList<ResponseChannelsDetails.Dirette> mDataset;
    private boolean anim;
    private final CanaliFiltriBlurredActivity activity;
    private final ArrayList<String> filter;
    private boolean notify;

    public ChannelFilterAdapter(ArrayList<ResponseChannelsDetails.Dirette> myDataset, CanaliFiltriBlurredActivity activity, boolean anim, ArrayList<String> filter) {
        // The list is copied so the extra first row is not inserted into the caller's list.
        // Positions here are therefore one higher than in myDataset: the caller's item 0 sits at
        // position 1.
        mDataset = new ArrayList<>(myDataset);
        ResponseChannelsDetails.Dirette dirette = new ResponseChannelsDetails.Dirette();
        this.activity = activity;
        // The first row is a placeholder whose only field set is the localized "all channels"
        // name.
        dirette.setChannel(activity.getResources().getString(R.string.all_channel));
        mDataset.add(0, dirette);
        this.anim = anim;
        this.filter = filter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.channel_recycler_view_row_filter, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mChannelText.setText(mDataset.get(position).getChannel());
        // Rows are matched by channel name, so two channels with the same name are both shown as
        // selected when that name is in the filter.
        if (filter.contains(mDataset.get(position).getChannel())) {
            holder.itemView.setSelected(true);
            // Binds add each row selected by filter to selectedPos once. The click handler
            // keeps it in step.
            if (!selectedPos.contains(position)) {
                selectedPos.add(position);
            }
        } else {
            holder.itemView.setSelected(false);
        }
        if (holder.itemView.isSelected()) {
            holder.mChannelText.setTextColor(ContextCompat.getColor(activity, R.color.colorWhite));
            holder.mImageView.setVisibility(View.VISIBLE);
        } else {
            holder.mChannelText.setTextColor(ContextCompat.getColor(activity, R.color.steel_gray));
            holder.mImageView.setVisibility(View.INVISIBLE);
        }
        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectedPos.contains(position)) {
                    // Tapping the unselected first row resets both lists to hold only that row:
                    // filter [A, B] with positions [1, 2] becomes filter [all-channels name] and
                    // positions [0].
                    if (position == 0) {
                        filter.clear();
                        selectedPos.clear();
                        filter.add(mDataset.get(position).getChannel());
                        selectedPos.add(position);
                    } else {
                        // Choosing a specific channel removes the first row from both lists.
                        // Integer.valueOf(0) makes remove drop the value 0 rather than the element
                        // at index 0.
                        selectedPos.remove(Integer.valueOf(0));
                        filter.remove(mDataset.get(0).getChannel());
                        filter.add(mDataset.get(position).getChannel());
                        selectedPos.add(position);
                    }
                } else {
                    // Tapping an already selected row deselects it, except the first row, which
                    // stays chosen until another channel is picked.
                    if (position != 0) {
                        filter.remove(mDataset.get(position).getChannel());
                        selectedPos.remove(Integer.valueOf(position));
                    }
                }
                notify = true;
                // A full rebind makes the colors and circle icon of every row follow the new
                // lists, and updateFilters then receives the same list object.
                notifyDataSetChanged();
                activity.updateFilters(filter);
            }
        });
        ViewCompat.setAccessibilityDelegate(holder.itemView, new AccessibilityDelegateCompat() {
            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                // On accessibility focus, the description becomes the channel name, with the "not
                // selected" string appended for an unselected row, before the default handling
                // runs; the method returns true for every action, whatever super returns.
                if (action == AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS) {
                    if (holder.itemView.isSelected()) {
                        holder.itemView.setContentDescription(holder.mChannelText.getText());
                    } else {
                        holder.itemView.setContentDescription(holder.mChannelText.getText() + activity.getResources().getString(R.string.non_selezionata));
                    }
                }
                super.performAccessibilityAction(host, action, args);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        View mLinearLayout;
        private TextView mChannelText;
        private ImageView mImageView;


        ViewHolder(View v) {
            super(v);
            mLinearLayout = v;
            mChannelText = mLinearLayout.findViewById(R.id.channelText);
            mImageView = mLinearLayout.findViewById(R.id.circle);
        }

        public void setOnclick(View.OnClickListener onClickListener) {
            mLinearLayout.setOnClickListener(onClickListener);
        }
    }

    public ArrayList<ResponseChannelsDetails.Dirette> getmDataset() {
        return mDataset;
    }

    public ArrayList<Integer> getSelectedPos() {
        return selectedPos;
    }

    public ArrayList<String> getFilter() {
        return filter;
    }
}
