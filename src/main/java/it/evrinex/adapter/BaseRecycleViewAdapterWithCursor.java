/*
 * Feeds a RecyclerView from a Cursor whose "_id" column supplies stable item ids. setCursor swaps
 * cursors, closing the one replaced and hooking two observers to the new one. Content changes
 * trigger a requery, and the data-set callbacks that follow flip dataValid and refresh the list.
 * While the data is invalid or there is no cursor, the list reports zero items and id -1.
 */
package it.evrinex.adapter;

import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import it.evrinex.util.IOUtils;

public abstract class BaseRecycleViewAdapterWithCursor extends BaseRecycleViewAdapterWithHolder {
    private final DataSetObserver dataSetObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            System.out.println("BaseRecycleViewAdapterWithCursor.onChanged");
            dataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            System.out.println("BaseRecycleViewAdapterWithCursor.onInvalidated");
            dataValid = false;
            notifyDataSetChanged();
        }
    };

    /**
     * Runs on the main looper, so the requery and the refresh it causes happen on the UI thread.
     */
    private final ContentObserver contentObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public boolean deliverSelfNotifications() {
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            System.out.println("BaseRecycleViewAdapterWithCursor.onChange");
            cursor.requery();
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            System.out.println("BaseRecycleViewAdapterWithCursor.onChange");
            cursor.requery();
        }
    };
    private Cursor cursor;
    private boolean dataValid;
    private int idColumnIndex;

    public BaseRecycleViewAdapterWithCursor(final Cursor cursor) {
        setHasStableIds(true);
        setCursor(cursor);
    }

    protected abstract void onBindCursor(final int position, final ViewHolder holder, final Cursor cursor);

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (!dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        // The shared cursor is put on the row before onBindCursor reads it; a position beyond the
        // cursor's count fails here.
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        super.onBindViewHolder(holder, position);
        onBindCursor(position, holder, cursor);
    }

    @Override
    public long getItemId(int position) {
        if (dataValid && cursor != null && cursor.moveToPosition(position)) {
            return cursor.getLong(idColumnIndex);
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        if (dataValid && cursor != null) {
            return cursor.getCount();
        }
        return 0;
    }

    public void setCursor(final Cursor cursor) {
        // Passing the current cursor again does nothing, so it is neither closed nor registered
        // twice.
        if (this.cursor == cursor) {
            return;
        }
        if (this.cursor != null) {
            this.cursor.unregisterDataSetObserver(dataSetObserver);
            // The adapter owns its cursor: a replaced one is closed here, so callers must not use
            // it afterwards.
            IOUtils.close(this.cursor);
        }
        this.cursor = cursor;
        if (cursor != null) {
            cursor.registerDataSetObserver(dataSetObserver);
            cursor.registerContentObserver(contentObserver);
            // Throws if the cursor has no "_id" column; the index is looked up once and reused by
            // getItemId.
            idColumnIndex = cursor.getColumnIndexOrThrow("_id");
            dataValid = true;
            notifyDataSetChanged();
        } else {
            idColumnIndex = -1;
            dataValid = false;
            notifyDataSetChanged();
        }
    }

}
