/*
 * Binds a grid of saved playlists, one tile per PojoPlaylist, and hands taps back to the
 * PlaylistFragment. A tap on the tile body calls getPlaylist with the position, and the options
 * icon calls openOptionTooltip with the playlist and its position. Each bind sums the playlist's
 * track durations into seconds and builds a subtitle from the item count and that total. When
 * accessibility is active, it also sets a spoken description.
 */
package it.dorviza.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.fragment.PlaylistFragment;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.rest.model.response.ResponseLanciDetailAOD;
import it.dorviza.util.AppUtils;
import it.dorviza.util.GraphicUtils;
import it.dorviza.views.GridViewItem;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class ChannelGridPlaylistAdapter extends BaseAdapter {

    /**
     * Read by position on every bind and every tap; the adapter keeps the same list object it was
     * given.
     */
    private ArrayList<PojoPlaylist> playlists;
    private PlaylistFragment fragment;

    public ChannelGridPlaylistAdapter(PlaylistFragment fragment, ArrayList<PojoPlaylist> playlists, int i){
        this.fragment = fragment;
        this.playlists = playlists;
    }

    @Override
    public int getCount() {
        return playlists.size();
    }

    @Override
    public Object getItem(int position) {
        return playlists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View gridView = convertView;

        if (gridView == null) {
            // Without a layout inflater service, getView returns null instead of a tile.
            LayoutInflater inflater = (LayoutInflater) fragment.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if(inflater != null){
                gridView = inflater.inflate(R.layout.grid_chanel_item,null);
            }else{
                return null;
            }

        }

        // Child views are looked up on every bind because no holder is kept. The tile uses the
        // same layout as ChannelGridAdapter, including its subtype label.
        GridViewItem lenticularView = gridView.findViewById(R.id.item_image);
        GridViewItem lenticularView2 = gridView.findViewById(R.id.item_gradient);
        TextView name = gridView.findViewById(R.id.item_name);
        TextView subType = gridView.findViewById(R.id.item_subtype);
        TextView channel = gridView.findViewById(R.id.item_channel);
        AppCompatImageView options = gridView.findViewById(R.id.options);
        RelativeLayout relativeLayout = gridView.findViewById(R.id.relativeGrid);

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.getPlaylist(position);
            }
        });

        options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.openOptionTooltip(playlists.get(position),position);
            }
        });

        // The gradient is set once here and set again below from the playlist's channel.
        GraphicUtils.loadGradient("",lenticularView2);

        long durata = 0;

        ArrayList<PojoPlaylist.PojoPlaylistItem> itemList = playlists.get(position).getPlaylistItem();

        // A track without a duration makes the total unknown
        for (PojoPlaylist.PojoPlaylistItem pojoPodcastItem : itemList) {
            // Items with no audio object are skipped and do not break the sum. For example, tracks
            // that convert to 180 and 120 seconds give 300, but if a third track has an empty
            // duration the result becomes 0.
            ResponseLanciDetailAOD.Audio item = pojoPodcastItem.getAudio();
            if (item == null) {
                continue;
            }
            if( !TextUtils.isEmpty(item.getDuration()) ) {
                long durationTrack = AppUtils.convertFormattedTimeInSeconds(item.getDuration());
                durata = durata + durationTrack;
            }else{
                durata = 0;
                break;
            }
        }

        GraphicUtils.loadImage(fragment.getActivity(),playlists.get(position).getImages(),null,lenticularView);
        GraphicUtils.loadGradient(playlists.get(position).getChannel(),lenticularView2);

        String time = AppUtils.convertSecondsInFormattedTime(durata);
        name.setText(playlists.get(position).getName());
        subType.setVisibility(View.INVISIBLE);
        subType.setText("");
        // The count label "N contenuti" is shown only for a non-empty playlist; otherwise the
        // label stays invisible and empty until the duration check.
        if(playlists.get(position).getPlaylistItem().size() != 0 && playlists.get(position).getPlaylistItem() != null){
            subType.setText(String.format("%d contenuti",playlists.get(position).getPlaylistItem().size()));
            subType.setVisibility(View.VISIBLE);
        }
        // When the formatted total is not "0", minutes are added to the subtitle. They stand alone
        // if no count is shown, and otherwise follow a middle dot, as in "3 contenuti · <time>
        // min".
        if(!StringUtils.equalsIgnoreCase(time,"0")){
            if(subType.getText().toString().isEmpty() || subType.getText().length() == 0){
                subType.setText(String.format("%s min",time));
                subType.setVisibility(View.VISIBLE);
            }else{
                subType.setText(subType.getText() + String.format(" \u00B7 %s min",time));
            }

        }
        // The spoken description joins the listen text, the name, the personal playlist label, the
        // item count and the duration in minutes.
        if(RaiRadioApplication.getInstance().isAccessibilityManagerActive()) {
            relativeLayout.setContentDescription(fragment.getString(R.string.listen) + " " + playlists.get(position).getName() + fragment.getString(R.string.personal_playlist) + String.format("%d contenuti", playlists.get(position).getPlaylistItem().size()) + fragment.getString(R.string.dura) + String.format("%s minuti", time));
        }
        // The channel label is always hidden on playlist tiles.
        channel.setVisibility(View.GONE);
        return gridView;
    }

}
