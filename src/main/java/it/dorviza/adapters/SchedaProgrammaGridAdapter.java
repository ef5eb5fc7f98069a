/*
 * Shows programme entries as grid tiles with name, duration, image and channel gradient. A tile
 * tap goes to the page fragment and an options tap to the blurred tooltip activity. The block type
 * is mapped to a number only when a tile is tapped, and that number decides whether the fragment
 * gets the entry's subtype or its type.
 */
package it.dorviza.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.faradaj.blurbehind.BlurBehind;
import com.faradaj.blurbehind.OnBlurCompleteListener;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.activity.ToolTipBlurredActivity;
import it.dorviza.fragment.SchedaProgrammaPageFragment;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.rest.model.response.ResponseLanciHome;
import it.dorviza.util.GraphicUtils;

import java.util.ArrayList;
import java.util.List;

public class SchedaProgrammaGridAdapter extends RecyclerView.Adapter<SchedaProgrammaGridAdapter.ViewHolder>
{

    private List<ResponseLanciHome.Lanci> mDataset;


    private final Activity activity;
    private SchedaProgrammaPageFragment fragment;
    private int currentFilter = 0;
    /**
     * Used only to pick the gradient drawn on each tile.
     */
    private String channel;
    private ArrayList<PojoPlaylist> playlists;
    /**
     * Block type that, on a tile tap, decides which argument playOnTile receives.
     */
    private String type = "";


    public SchedaProgrammaGridAdapter(List<ResponseLanciHome.Lanci> mDataset, SchedaProgrammaPageFragment fragment, Activity activity, String channel, String type)
    {
        this.mDataset = mDataset;
        this.activity = activity;
        this.fragment = fragment;

        this.channel = channel;
        this.type = type;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_scheda_programma_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        // Binds by the position argument, and the click listeners keep that position and read
        // mDataset only on tap, so they use whatever entry sits at that index at that moment.
        holder.titleSchedaProgramma.setText(mDataset.get(position).getName());
        // The subtitle line shows the entry's duration.
        holder.subTitleSchedaProgramma.setText(mDataset.get(position).getDuration());
        GraphicUtils.loadImage(activity, mDataset.get(position).getImages(), holder.logo_scheda_programma);
        GraphicUtils.loadGradient(channel, holder.gradient_scheda_programma);

        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stays -1 for block types the switch does not list, and no case below matches -1,
                // so such a tap does nothing; for example, "PLR puntate Block" maps to 2.
                int itemViewType = -1;

                switch (type) {
                    case "Rai Radio Testata Programma Block":
                        itemViewType = 0;
                        break;
                    case "Rai Radio Conduttori Block":
                        itemViewType = 1;
                        break;
                    case "PLR puntate Block":
                        itemViewType = 2;
                        break;
                    case "Rai Radio Archivio Audio Block":
                        itemViewType = 3;
                        break;
                    case "Rai Radio Playlist Block":
                        itemViewType = 4;
                        break;
                }

                // Cases 0 and 1 pass the entry's subtype; cases 2 to 4 pass its type, each with
                // the path ID.
                switch (itemViewType) {
                    case 0:
                        fragment.playOnTile(mDataset.get(position).getPathID(), mDataset.get(position).getSubType());
                        break;
                    case 1:
                        fragment.playOnTile(mDataset.get(position).getPathID(), mDataset.get(position).getSubType());
                        break;
                    case 2:
                        fragment.playOnTile(mDataset.get(position).getPathID(), mDataset.get(position).getType());
                        break;

                    case 3:
                        fragment.playOnTile(mDataset.get(position).getPathID(), mDataset.get(position).getType());
                        break;

                    case 4:
                        fragment.playOnTile(mDataset.get(position).getPathID(), mDataset.get(position).getType());
                        break;
                }
            }
        });



        // The blur is made first, and the tooltip activity starts only in its callback, with the
        // tapped entry as KEY_CONTENT and AODMODE as its type. The result returns under
        // RC_TOOLTIP. If starting it throws, the exception is printed and the tap has no effect.
        holder.options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlurBehind.getInstance().execute(activity, new OnBlurCompleteListener() {
                    @Override
                    public void onBlurComplete() {
                        try {
                            Intent i = new Intent(activity, ToolTipBlurredActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            i.putExtra(Constant.KEY_CONTENT, mDataset.get(position));
                            i.putExtra(ToolTipBlurredActivity.KEY_TYPE, "AODMODE");
                            activity.startActivityForResult(i, Constant.RC_TOOLTIP);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }


    @Override
    public int getItemCount()
    {
        // mDataset is read without a null check, so the adapter needs a non-null list.
        return mDataset.size();
    }


    /**
     * The logo's scale type is set once at creation, so every tile crops its image to fill the
     * view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        View mGridLayout;
        private TextView titleSchedaProgramma;
        private TextView subTitleSchedaProgramma;
        private AppCompatImageView gradient_scheda_programma;
        private AppCompatImageView logo_scheda_programma;
        private AppCompatImageButton options;
        private AppCompatImageView play_button;
        ViewHolder(View itemView)
        {
            super(itemView);
            mGridLayout = itemView;

            titleSchedaProgramma = mGridLayout.findViewById(R.id.title_scheda_programma);
            subTitleSchedaProgramma = mGridLayout.findViewById(R.id.subtitle_scheda_programma);
            gradient_scheda_programma = mGridLayout.findViewById(R.id.gradient_scheda_programma);
            logo_scheda_programma = mGridLayout.findViewById(R.id.logo_scheda_programma);
            logo_scheda_programma.setScaleType(ImageView.ScaleType.CENTER_CROP);
            play_button = mGridLayout.findViewById(R.id.play_button);
            options = mGridLayout.findViewById(R.id.options);

        }

        /**
         * Sets the listener on the whole tile; passing null removes it.
         */
        public void setOnclick(View.OnClickListener onclick)
        {
            mGridLayout.setOnClickListener(onclick);
        }
    }
}
