/*
 * Adapts a list of SingleProgram search results to rows, and also serves as the section index for
 * both Android's SectionIndexer and the fast scroller's indexer. getSections scans the list, keeps
 * each distinct index string in first-seen order and records the row where each one first appears
 * in mSectionPositions. getPositionForSection reads that list, so getSections must run before it
 * after any data change. A row tap calls the host fragment's playOnTile directly, and the options
 * button blurs the screen before opening the tooltip activity.
 */
package it.dorviza.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.faradaj.blurbehind.BlurBehind;
import com.faradaj.blurbehind.OnBlurCompleteListener;

import it.ericsson.indexfastscroll.view.FastScroller;
import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.activity.ToolTipBlurredActivity;
import it.dorviza.fragment.HighlightFragment;
import it.dorviza.rest.model.response.ResponseProgrammiElenco;
import it.dorviza.util.GraphicUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class ChannelListRicercaAdapter extends RecyclerView.Adapter<ChannelListRicercaAdapter.ViewHolder> implements SectionIndexer, FastScroller.SectionIndexer {
    private List<ResponseProgrammiElenco.SingleProgram> mDataset2;
    private int selectedPos = 0;
    /**
     * Rebuilt on every getSections call. Entry k holds the first adapter position of section k.
     * For example, indices A, A, B, C, C give sections [A, B, C] and positions [0, 2, 3].
     */
    private ArrayList<Integer> mSectionPositions = new ArrayList<>();
    /**
     * Supplies the context and activity for loading, blurring and starting the tooltip, and
     * receives the play requests.
     */
    private final HighlightFragment highlightFragment;



    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView programText, timeText, channel;
        private AppCompatImageButton options;
        View mLinearLayout;
        private AppCompatImageView logo_plainsesto,gradient_palinsesto;


        ViewHolder(View v) {
            super(v);
            mLinearLayout = v;

            programText =   mLinearLayout.findViewById(R.id.title_program);
            timeText =      mLinearLayout.findViewById(R.id.time_program);
            channel =       mLinearLayout.findViewById(R.id.item_channel);
            gradient_palinsesto =                mLinearLayout.findViewById(R.id.gradient_palinsesto);
            logo_plainsesto =                mLinearLayout.findViewById(R.id.logo_plainsesto);
            options =       mLinearLayout.findViewById(R.id.options);
        }

        public void setOnclick(View.OnClickListener clickListener){
            mLinearLayout.setOnClickListener(clickListener);
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public ChannelListRicercaAdapter(ArrayList<ResponseProgrammiElenco.SingleProgram> myDataset , HighlightFragment fragment) {
        this.highlightFragment = fragment;
        mDataset2 = myDataset;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ChannelListRicercaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                   int viewType) {
        // create a new view
        View view=null;
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.channel_list_recycler_view_row_2, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public Object [] getSections(){
        List<String> sections = new ArrayList<>();
        // A fresh list each call, so positions left from earlier data never mix with the new scan.
        mSectionPositions = new ArrayList<>();
        if (mDataset2 != null) {
            int size = mDataset2.size();
            for (int i = 0; i < size; i++) {
                String section = mDataset2.get(i).getIndex();
                // ArrayList.contains is a linear search that uses equals, so each distinct string,
                // including null, becomes one section.
                if (!sections.contains(section)) {
                    sections.add(section);
                    mSectionPositions.add(i);
                }
            }
        }
        // Passing new String[0] makes toArray return a String[] rather than an Object[].
        return sections.toArray(new String[0]);
    }


    @Override
    public int getPositionForSection(int sectionIndex) {
        // sectionIndex must be within the list from the last getSections call, or get throws. With
        // [0, 2, 3], section 1 maps to position 2.
        return mSectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public String getSectionText(int position) {
        // Returns the scroller bubble text for a row, or "" when the list is null or the position
        // is past its end. For example, with size 3, position 3 gives "".
        if (mDataset2 != null && !mDataset2.isEmpty() && mDataset2.size() > position){
            return mDataset2.get(position).getIndex();
        } else {
            return "";
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.programText.setText(mDataset2.get(position).getName());

        // The second line shows the item type.
        holder.timeText.setText(mDataset2.get(position).getType());

        // get(0) is read straight from getChannel, so every item needs a non-null, non-empty
        // channel list. Only a null first entry falls back, and it falls back to a fixed literal
        // label.
        if (mDataset2.get(position).getChannel().get(0) != null) {
            holder.channel.setText(mDataset2.get(position).getChannel().get(0));
        } else {
            holder.channel.setText("CHANNEL X");
        }

        GraphicUtils.loadImage(highlightFragment.getActivity(), mDataset2.get(position).getImages(), holder.logo_plainsesto);
        GraphicUtils.loadGradient(mDataset2.get(position).getChannel().get(0), holder.gradient_palinsesto);
        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null progress bar is passed, so this row shows no loading indicator of its
                // own.
                highlightFragment.playOnTile(mDataset2.get(position).getPathID(), mDataset2.get(position).getType(), null);
            }
        });


        holder.options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The intent is created only after the blur completes, so the tooltip sits over
                // the blurred snapshot.
                BlurBehind.getInstance()
                        .execute(highlightFragment.getActivity(), new OnBlurCompleteListener() {
                            @Override
                            public void onBlurComplete() {
                                try {
                                    Intent intent = new Intent(highlightFragment.getContext(), ToolTipBlurredActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    intent.putExtra(Constant.KEY_CONTENT, (Serializable) mDataset2.get(position));
                                    // A detached fragment returns a null activity, which throws
                                    // here and is caught and printed below.
                                    highlightFragment.getActivity().startActivityForResult(intent, Constant.RC_TOOLTIP);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });


            }
        });
    }

    @Override
    public int getItemCount() {
        // Unlike getSections, this requires a non-null list, and the constructor stores whatever
        // it is given.
        return mDataset2.size();
    }

}
