/*
 * Shows a list of checkbox rows and tracks which items the user has checked, allowing at most five
 * at once. Checked items live in checkedDataset, which is seeded from the items flagged selected
 * at construction. Each row's listener then changes that list and calls back into the fragment,
 * either to update its counter or to report that the limit was hit. Row 0 is drawn as locked and
 * gets no listener. Binding decides whether a row is checked by matching uniquenames against the
 * allMainchannelsRequests list built in onCreateViewHolder.
 */
package it.dorviza.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import it.dorviza.R;
import it.dorviza.fragment.TematicheSelectFragment;
import it.dorviza.rest.model.response.ResponseTematicheDL;
import it.dorviza.rest.model.response.request.TematicheRequest;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class TematicheSelectAdapter extends RecyclerView.Adapter<TematicheSelectAdapter.ViewHolderTematicheSelect> {

    /**
     * The upper bound on the size of checkedDataset, enforced by isCheckable.
     */
    private static final int MAX_SELECTABLE = 5;

    private ArrayList<ResponseTematicheDL.Tematiche> mDataset = new ArrayList<>();
    private ArrayList<ResponseTematicheDL.Tematiche> checkedDataset = new ArrayList<>();
    /**
     * Holds the uniquename and priority for each dataset index, rebuilt from mDataset on each
     * onCreateViewHolder call; onBindViewHolder reads it by position.
     */
    private ArrayList<TematicheRequest> allMainchannelsRequests;
    private TematicheSelectFragment fragment;

    /**
     * Provide a suitable constructor (depends on the kind of dataset)
     */
    public TematicheSelectAdapter(TematicheSelectFragment tematicheSelectFragment, ArrayList<ResponseTematicheDL.Tematiche> objects) {
        super();
        this.fragment = tematicheSelectFragment;
        this.mDataset = objects;
        // With a null or empty list nothing starts checked; mDataset must still be non-null for
        // getItemCount and onCreateViewHolder.
        if (objects == null || objects.isEmpty())
            checkedDataset = new ArrayList<>();
        else {
            // Seeds the selection with every item whose isSelected flag is set, in list order; the
            // items are shared with mDataset, not copied.
            checkedDataset.clear();
            for (ResponseTematicheDL.Tematiche tematica : objects) {
                if (tematica.isSelected())
                    checkedDataset.add(tematica);
            }
        }
    }

    // Create new views (invoked by the layout manager)
    @NonNull
    @Override
    public TematicheSelectAdapter.ViewHolderTematicheSelect onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        v = inflater.inflate(R.layout.channel_recycler_view_row_tematiche_select, parent, false);

        // Rebuilt on every holder creation so it reflects the current mDataset; every bind follows
        // at least one creation, so the list exists when onBindViewHolder reads it.
        allMainchannelsRequests = new ArrayList<>();
        for (ResponseTematicheDL.Tematiche tag : mDataset)
            allMainchannelsRequests.add(new TematicheRequest(tag.getUniquename(), tag.getPriority()));
        return new TematicheSelectAdapter.ViewHolderTematicheSelect(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull final TematicheSelectAdapter.ViewHolderTematicheSelect holder, final int position) {

        holder.mChannelTextBox.setText(String.format(fragment.getString(R.string.tabulation), mDataset.get(position).getName()));

        //the first row is locked and always selected, it's not selectable
        if (position != 0) {
            // detach the listener of a recycled row before changing the checked state
            holder.mChannelTextBox.setOnCheckedChangeListener(null);
            // Resets the row to unchecked, grey text and the circle drawable, so a recycled holder
            // starts from a known state before checkedDataset decides it. Because the listener is
            // already detached, the setChecked(false) here does not remove anything from
            // checkedDataset.
            holder.mChannelBreakingSeparator.setVisibility(View.INVISIBLE);
            holder.mChannelTextBox.setButtonDrawable(R.drawable.circle_celestial_check_box);
            holder.mChannelTextBox.setChecked(false);
            holder.mChannelTextBox.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.grey_text));
            for (ResponseTematicheDL.Tematiche tematicaCheckdate : checkedDataset) {
                // A row counts as checked when a checked item's uniquename equals, ignoring case, the
                // uniquename at that position.
                if (StringUtils.equalsIgnoreCase(tematicaCheckdate.getUniquename(), allMainchannelsRequests.get(position).getUname())) {
                    // The first match is enough, so the loop stops there.
                    holder.mChannelTextBox.setChecked(true);
                    break;
                }
            }

            //row status is also specified by the mDataset
            if (mDataset.get(position).isSelected() && checkedDataset.contains(mDataset.get(position)))
                holder.mChannelTextBox.setChecked(true);

            //implement the onCheckedChangeListener that act's depending if the mainchannels checkable means the "checkedDataset" is less than 5 or not
            holder.mChannelTextBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // At the limit a new check is undone and the fragment is warned. For example,
                    // with five items checked, checking a sixth calls setChecked(false). That
                    // re-enters this listener with isChecked false, searches checkedDataset for
                    // this row's name to remove it, and calls updateCounter; tooManyChecked then
                    // runs.
                    if (isChecked && !isCheckable()) {
                        holder.mChannelTextBox.setChecked(false);
                        fragment.tooManyChecked();
                    } else {
                        if (!isChecked) {
                            // Unchecking removes the first entry whose name equals this row's
                            // name, ignoring case; the break right after remove stops the loop
                            // once the list has changed.
                            for (ResponseTematicheDL.Tematiche selectedItem : checkedDataset) {
                                if (StringUtils.equalsIgnoreCase(selectedItem.getName(), mDataset.get(position).getName())) {
                                    checkedDataset.remove(selectedItem);
                                    break;
                                }
                            }
                        } else {
                            // Appends without checking for duplicates. Binding attaches the
                            // listener only after the initial state is set, so restoring a checked
                            // row does not add it again.
                            checkedDataset.add(mDataset.get(position));
                        }
                        fragment.updateCounter();
                    }

                }
            });
        } else {
            // Row 0 keeps whatever checked state its view already has; only its separator and
            // locked drawable are set.
            holder.mChannelBreakingSeparator.setVisibility(View.VISIBLE);
            holder.mChannelTextBox.setButtonDrawable(R.drawable.tematica_locked);
            // With no listener, toggling row 0 never changes checkedDataset or the fragment's
            // counter.
            holder.mChannelTextBox.setOnCheckedChangeListener(null);
        }
    }

    private boolean isCheckable() {
        // True while fewer than five items are checked; a null list allows no new check.
        return checkedDataset != null && checkedDataset.size() < MAX_SELECTABLE;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public ArrayList<ResponseTematicheDL.Tematiche> getmDataset() {
        return mDataset;
    }

    public void setmDataset(ArrayList<ResponseTematicheDL.Tematiche> mDataset) {
        this.mDataset = mDataset;
    }

    public ArrayList<ResponseTematicheDL.Tematiche> getCheckedDataset() {
        // Returns the live list that the row listeners modify, so callers also see later toggles.
        return checkedDataset;
    }

    class ViewHolderTematicheSelect extends RecyclerView.ViewHolder {
        View mLinearLayout;
        private AppCompatCheckBox mChannelTextBox;
        private View mChannelBreakingSeparator;

        ViewHolderTematicheSelect(View v) {
            super(v);
            mLinearLayout = v;
            mChannelTextBox = mLinearLayout.findViewById(R.id.channel_text_box);
            mChannelBreakingSeparator = mLinearLayout.findViewById(R.id.channel_breaking_separator);
        }
    }
}
