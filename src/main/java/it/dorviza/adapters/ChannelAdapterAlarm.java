/*
 * Shows channels as a single-choice list of radio buttons. The chosen index starts from the
 * constructor argument, changes when a row is tapped and is read back through getSelected. Each
 * rebind draws the chosen row checked, bold and in the channel's own color, and draws every other
 * row unchecked and gray.
 */
package it.dorviza.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import it.dorviza.R;
import it.dorviza.rest.model.response.ResponseChannelsDetails;

import java.util.List;

public class ChannelAdapterAlarm extends RecyclerView.Adapter<ChannelAdapterAlarm.ViewHolderAlarm> {
  /**
   * Index of the chosen row. It is volatile, so a read through getSelected on another thread sees
   * the latest tap.
   */
  private volatile int selected = 0;
  private Context context;
  private List<ResponseChannelsDetails.Dirette> mDataset;

  public ChannelAdapterAlarm(Context context, List<ResponseChannelsDetails.Dirette> myDataset, int selectedPos) {
    this.context = context;
    mDataset = myDataset;
    selected = selectedPos;
  }

  @Override
  public ViewHolderAlarm onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.channel_recycler_view_row_alarm, parent, false);
    return new ViewHolderAlarm(v);
  }

  @Override
  public void onBindViewHolder(ViewHolderAlarm holder, final int position) {

    if (selected == position) {
      holder.mChannelTextBox.setChecked(true);
      holder.mChannelTextBox.setTypeface(holder.mChannelTextBox.getTypeface(), Typeface.BOLD);
      // getHexColor must return a string that Color.parseColor accepts, such as "#RRGGBB";
      // otherwise parsing throws IllegalArgumentException.
      holder.mChannelTextBox.setTextColor(Color.parseColor(mDataset.get(position).getHexColor()));
    } else {
      holder.mChannelTextBox.setChecked(false);
      holder.mChannelTextBox.setTypeface(Typeface.create(holder.mChannelTextBox.getTypeface(), Typeface.NORMAL));
      holder.mChannelTextBox.setTextColor(ContextCompat.getColor(context, R.color.grey_text));
    }

    holder.mChannelTextBox.setText(String.format(context.getString(R.string.tabulation),
            mDataset.get(position).getChannel()));
    holder.mChannelTextBox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The position is read from the holder when the tap happens, not from the bound position.
        // NO_POSITION, for a row that is being removed or is not yet laid out, is ignored.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION)
          return;

        if (selected != position) {
          selected = holder.getAdapterPosition();
          // The whole list is rebound so the previously chosen row is cleared as well; tapping the
          // row that is already chosen changes nothing.
          notifyDataSetChanged();
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    return mDataset.size();
  }

  public int getSelected() {
    return selected;
  }

  public List<ResponseChannelsDetails.Dirette> getmDataset() {
    return mDataset;
  }

  class ViewHolderAlarm extends RecyclerView.ViewHolder {

    View mLinearLayout;
    private AppCompatRadioButton mChannelTextBox;

    ViewHolderAlarm(View v) {
      super(v);
      mLinearLayout = v;
      mChannelTextBox = mLinearLayout.findViewById(R.id.channel_text_box);
    }
  }
}
