/*
 * Lists live channels as text rows in a RecyclerView and reacts to a tap either by starting
 * playback of that channel or by opening its home page. The adapter keeps one selected index,
 * which starts from Singleton when the adapter is built. A tap first redraws the old and new rows.
 * When launchPlayer is set, it then sends a pause action to PlaybackService, stores the new
 * station in Singleton and hands play and reload extras to the hosting screen. Otherwise the tap
 * goes to the optional CanaliFragment.
 */
package it.dorviza.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import it.dorviza.R;
import it.dorviza.Singleton;
import it.dorviza.activity.CanaliBlurredActivity;
import it.dorviza.activity.CarmodeActivity;
import it.dorviza.activity.MainActivity;
import it.dorviza.fragment.CanaliFragment;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.service.PlaybackService;
import it.dorviza.util.ChannelUtilImpl;

import java.util.ArrayList;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> {
  /**
   * Index of the highlighted row in mDataset; the same index is written to Singleton when playback
   * starts.
   */
  private int selectedPos = 0;
  private ArrayList<ResponseChannelsDetails.Dirette> mDataset;
  private boolean anim;
  private boolean fromCarMode;
  private final boolean launchPlayer;
  private final Activity activity;

  /**
   * When false, every row is drawn in steel gray, so no row looks selected even though selectedPos
   * is still tracked.
   */
  private boolean highlightsSelectedChannel;

  //va in null nel caso si usasse la costante di ChannelAdapter nelle activity aggiornando la hp
  //perché quest'ultime non sono figlie di CanaliFragment
  private CanaliFragment canaliFragment;

  /**
   * Constructor for hosts without a CanaliFragment; a tap that would open a channel home then does
   * nothing, because launchHPChannel checks for null.
   */
  public ChannelAdapter(ArrayList<ResponseChannelsDetails.Dirette> myDataset, Activity activity,
                        boolean anim, boolean fromCarMode, boolean launchPlayer,
                        boolean highlightsSelectedChannel) {
    mDataset = myDataset;
    this.activity = activity;
    selectedPos = Singleton.getSelectedRadioStation();
    this.anim = anim;
    this.fromCarMode = fromCarMode;
    this.launchPlayer = launchPlayer;
    this.highlightsSelectedChannel = highlightsSelectedChannel;
  }

  public ChannelAdapter(ArrayList<ResponseChannelsDetails.Dirette> myDataset, Activity activity,
                        boolean anim, boolean fromCarMode, boolean launchPlayer,
                        boolean highlightsSelectedChannel, CanaliFragment canaliFragment) {
    this(myDataset, activity, anim, fromCarMode, launchPlayer, highlightsSelectedChannel);
    this.canaliFragment = canaliFragment;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.channel_recycler_view_row, parent, false);
    return new ViewHolder(v);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, final int position) {
    holder.itemView.setSelected(selectedPos == position);
    holder.mChannelText.setText(mDataset.get(position).getChannel());
    // The highlight applies only when the flag is on, this row is the selected one and
    // ChannelUtilImpl.isAodSelected() returns false; the text is then black with anim and white
    // without, and in every other case it is steel gray.
    if (this.highlightsSelectedChannel && holder.itemView.isSelected() && !ChannelUtilImpl.isAodSelected()) {
        if(anim){
          holder.mChannelText.setTextColor(ContextCompat.getColor(activity, R.color.colorBlack));
        }else{
          holder.mChannelText.setTextColor(ContextCompat.getColor(activity, R.color.colorWhite));
        }
    } else {
      holder.mChannelText.setTextColor(ContextCompat.getColor(activity, R.color.steel_gray));
    }
    holder.setOnclick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (launchPlayer) {
          Intent intent = new Intent(activity, PlaybackService.class);
          intent.setAction("it.dorviza.ACTION.PAUSE");
          activity.startService(intent);
        }
        // The old row is notified before selectedPos changes and the new row after, so both
        // rebind: moving from 2 to 5 redraws row 2 as unselected and row 5 as selected.
        notifyItemChanged(selectedPos);
        selectedPos = position;
        notifyItemChanged(selectedPos);
        if (launchPlayer) {
          launchPlayer();
        } else {
          //open channel Home
          launchHPChannel();
        }
      }
    });
  }

  private void launchHPChannel() {
    if (canaliFragment != null) {
      canaliFragment.openChannelHome(selectedPos);
    }
  }

  @Override
  public int getItemCount() {
    return mDataset.size();
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {

    View mLinearLayout;
    private TextView mChannelText;

    ViewHolder(View v) {
      super(v);
      mLinearLayout = v;
      mChannelText = mLinearLayout.findViewById(R.id.channelText);
    }

    public void setOnclick(View.OnClickListener onClickListener) {
      mLinearLayout.setOnClickListener(onClickListener);
    }
  }

  /**
   * In car mode the intent targets CarmodeActivity and is started directly. Otherwise it is an
   * empty intent that only carries extras: CanaliBlurredActivity returns it as its result and
   * closes, and MainActivity receives it as a Bundle through openPlayer. Any other activity type
   * receives nothing.
   */
  private void launchPlayer() {
    Intent intent;
    if (fromCarMode) {
      intent = new Intent(activity, CarmodeActivity.class);
    } else {
      intent = new Intent();
    }
    intent.putExtra("it.dorviza.SELECTED_RADIO_STATION", true);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // Singleton is updated before the intent is delivered, so the receiver sees the new station
    // index and channel name; program info is reset to an empty value in DIRETTAMODE.
    Singleton.getInstance().setSelectedRadioStation(selectedPos);
    Singleton.getInstance().setSelectedRadioChannel(mDataset.get(selectedPos).getChannel());
    Singleton.setSelectedInfoProgram("", "DIRETTAMODE");
    intent.putExtra("it.dorviza.ACTION.PLAY", true);
    intent.putExtra("it.dorviza.ACTION.RELOAD", true);
    if (fromCarMode) {
      activity.startActivity(intent);
    } else {
      if (activity instanceof CanaliBlurredActivity) {
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
      } else if (activity instanceof MainActivity) {
        ((MainActivity) activity).openPlayer(intent.getExtras());
      }
    }
    // When anim is set, the slide-in transition is applied after startActivity, finish or
    // openPlayer, whichever branch ran.
    if (anim) {
      activity.overridePendingTransition(
              R.anim.slide_in_up, R.anim.stay);
    }
  }
}
