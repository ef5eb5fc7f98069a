package it.dorviza.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.dorviza.R;
import it.dorviza.interfaces.FlowManager;
import it.dorviza.model.Ultimora;
import it.dorviza.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Rows of latest items; a tap hands the item to the FlowManager.
 */
public class UltimoraAdapter extends RecyclerView.Adapter<UltimoraAdapter.ViewHolder> {

    private List<Ultimora.UltimoraItem> mDataset;
    private final FlowManager fmanager;
    /**
     * Overwritten on every bind; holds only the last parsed time.
     */
    private Date hourminutePublished;

    // Provide a suitable constructor (depends on the kind of dataset)
    public UltimoraAdapter(List<Ultimora.UltimoraItem> myDataset, FlowManager fmanager) {
        mDataset = myDataset;
        this.fmanager = fmanager;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public UltimoraAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_last_hour, parent, false);

        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Reads the adapter position at click time instead of capturing position, so the click
        // follows the row if items shift after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View row) {
                // get adapterItem at the clicked position
                Ultimora.UltimoraItem ultiract = mDataset.get(holder.getAdapterPosition());
                fmanager.openLink(row, ultiract);
            }
        });

        // place data from mDataset into view
        Ultimora.UltimoraItem mainRecyclerItem = mDataset.get(position);
        holder.title.setText(mainRecyclerItem.getName());

        try {

            // Day/month/year, then 24-hour hour:minute; parsing uses the device's default time
            // zone.
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
            // Throws ParseException when the start of the text doesn't match the pattern; text
            // after a match is ignored.
            hourminutePublished = formatter.parse(mainRecyclerItem.getData_pubblicazione());

            Calendar pubCal = GregorianCalendar.getInstance();
            pubCal.setTime(hourminutePublished);

            DateUtils.dateFormatHourMinute(pubCal, holder);

        } catch (ParseException e) {
            // Clears the time so a recycled row does not keep the previous item's value.
            holder.timePubblishing.setText("");
            e.printStackTrace();
        }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView timePubblishing;

        public ViewHolder(View v) {
            super(v);

            title = v.findViewById(R.id.app10_title);
            timePubblishing = v.findViewById(R.id.app10_time_from_publishing);
        }
    }

}
