/*
 * Shows channels as a multi-choice list of checkboxes and collects the user's picks as
 * ChannelsRequest objects. The checked list is either the cached list passed to the constructor,
 * which is then used and changed directly, or a new empty list. It is read back through
 * getCheckedDirette or getCheckedDataset. Binding sets each row's look by matching the checked
 * list against requests built from mDataset, and a tap adds or removes a request and restyles that
 * row at once without rebinding.
 */
package it.dorviza.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import it.dorviza.R;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.request.ChannelsRequest;
import it.dorviza.util.ParseUtils;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapterSurvey extends RecyclerView.Adapter<ChannelAdapterSurvey.ViewHolderSurvey> {
  private Context context;
  private ArrayList<ResponseChannelsDetails.Dirette> mDataset;
  /**
   * When a cached list is supplied it is the caller's own object, so additions and removals made
   * here are visible to whoever passed it in.
   */
  private List<ChannelsRequest> checkedDataset;
  /**
   * Holds one request per channel in mDataset, in the same order, so binding can look up a row's
   * uname by position; it is rebuilt each time a view holder is created.
   */
  List<ChannelsRequest> allMainchannelsRequests;

  public ChannelAdapterSurvey(Context context, ArrayList<ResponseChannelsDetails.Dirette> myDataset, List<ChannelsRequest> cachedDataset) {
    this.context = context;
    mDataset = myDataset;
    if (cachedDataset != null) {
      checkedDataset = cachedDataset;
    } else {
      checkedDataset = new ArrayList<>();
    }
  }

  @Override
  public ViewHolderSurvey onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.channel_recycler_view_row_survey, parent, false);
    allMainchannelsRequests = new ArrayList<>();
    for (ResponseChannelsDetails.Dirette dirette : mDataset) {
      ChannelsRequest channelsRequest = new ChannelsRequest(dirette.getChannelPath(),
              dirette.getID(), true);
      allMainchannelsRequests.add(channelsRequest);
    }
    return new ViewHolderSurvey(v);
  }

  @Override
  public void onBindViewHolder(ViewHolderSurvey holder, final int position) {

    // Every row is first reset to the unchecked look, because a recycled holder still carries the
    // state of the row it showed before.
    holder.mChannelTextBox.setChecked(false);
    holder.mChannelTextBox.setTypeface(Typeface.create(holder.mChannelTextBox.getTypeface(), Typeface.NORMAL));
    holder.mChannelTextBox.setTextColor(ContextCompat.getColor(context, R.color.grey_text));


    for (ChannelsRequest checkedRequest : checkedDataset) {
      //if the channel is checked from the user we have to highlight the channel
      if (checkedRequest.getUname().equalsIgnoreCase(allMainchannelsRequests.get(position).getUname())) {
        holder.mChannelTextBox.setChecked(true);
        holder.mChannelTextBox.setTypeface(holder.mChannelTextBox.getTypeface(), Typeface.BOLD);
        holder.mChannelTextBox.setTextColor(Color.parseColor(mDataset.get(position).getHexColor()));
        break;
      }
    }

    holder.mChannelTextBox.setText(String.format(context.getString(R.string.tabulation),
            mDataset.get(position).getChannel()));
    holder.mChannelTextBox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        holder.mChannelTextBox.setChecked(holder.mChannelTextBox.isChecked());
        // By the time onClick runs the checkbox has already toggled itself, so isChecked is the
        // new state: false means the user has just cleared it.
        if (!holder.mChannelTextBox.isChecked()) {
          //Remove Object ChannelsRequest from the Pathid
          //First change the graphic
          holder.mChannelTextBox.setTypeface(Typeface.create(holder.mChannelTextBox.getTypeface(), Typeface.NORMAL));
          holder.mChannelTextBox.setTextColor(ContextCompat.getColor(context, R.color.grey_text));
          //removing Item
          for (ChannelsRequest checkedRequest : checkedDataset) {
            // Only the first request whose uname equals this channel's ID, ignoring case, is
            // removed. Leaving the loop right after the removal means the changed list is not
            // iterated again, which would throw ConcurrentModificationException.
            if (checkedRequest.getUname().equalsIgnoreCase(mDataset.get(position).getID())) {
              checkedDataset.remove(checkedRequest);
              break;
            }
          }
        } else {
          //Add Object ChannelsRequest from the Pathid
          //First change the graphic
          holder.mChannelTextBox.setTypeface(holder.mChannelTextBox.getTypeface(), Typeface.BOLD);
          holder.mChannelTextBox.setTextColor(Color.parseColor(mDataset.get(position).getHexColor()));
          // The new request is built from the path ID, passed through ParseUtils.getFixedUrl, and
          // from the channel ID.
          checkedDataset.add(new ChannelsRequest(ParseUtils.getFixedUrl(mDataset.get(position).getPathID()),
                  mDataset.get(position).getID(), true));
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    return mDataset.size();
  }

  public List<ChannelsRequest> getCheckedDirette() {
    return checkedDataset;
  }

  public class ViewHolderSurvey extends RecyclerView.ViewHolder {

    View mLinearLayout;
    private AppCompatCheckBox mChannelTextBox;

    ViewHolderSurvey(View v) {
      super(v);
      mLinearLayout = v;
      mChannelTextBox = mLinearLayout.findViewById(R.id.channel_text_box);
    }
  }

  public ArrayList<ResponseChannelsDetails.Dirette> getmDataset() {
    return mDataset;
  }

  /**
   * Only the reference is swapped: nothing is notified here, and allMainchannelsRequests keeps its
   * old content until the next holder is created.
   */
  public void setmDataset(ArrayList<ResponseChannelsDetails.Dirette> mDataset) {
    this.mDataset = mDataset;
  }

  public List<ChannelsRequest> getCheckedDataset() {
    return checkedDataset;
  }
}
