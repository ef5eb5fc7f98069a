/*
 * Lets RecyclerView's DiffUtil match two lists of Downloaded entries by id.
 */
package it.dorviza.util;

import androidx.recyclerview.widget.DiffUtil;

import it.dorviza.model.Downloaded;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DownloadedDiffCallback extends DiffUtil.Callback {

    private final List<Downloaded> mOldDownloadedList;
    private final List<Downloaded> mNewDownloadedList;

    public DownloadedDiffCallback(List<Downloaded> oldDownloadedList, List<Downloaded> newDownloadedList) {
        this.mOldDownloadedList = oldDownloadedList;
        this.mNewDownloadedList = newDownloadedList;
    }

    @Override
    public int getOldListSize() {
        return mOldDownloadedList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewDownloadedList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Ids are compared with StringUtils.equals, which accepts nulls, so two null ids count as
        // the same item.
        return StringUtils.equals(mOldDownloadedList.get(oldItemPosition).getId(), mNewDownloadedList.get(newItemPosition).getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Downloaded downloadedOld = mOldDownloadedList.get(oldItemPosition);
        Downloaded downloadedNew = mNewDownloadedList.get(newItemPosition);
        // Every pair matched by id is reported as changed, so each kept item is rebound.
        return false;
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {

        // The default payload is null, so changed items get a full rebind.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
