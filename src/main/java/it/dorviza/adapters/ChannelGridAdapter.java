/*
 * Binds a grid of channel tiles from one of two sources: a list of programs or a list of launch
 * items (lanci). The constructor that ran decides the source, and every list-reading method tests
 * lanci for null to pick it. getView inflates or reuses a tile, drops entries without an ID from
 * the backing list, and wires two actions. A tap on the tile starts playback through the hosting
 * fragment, and the options icon blurs the screen, fetches missing detail data when needed and
 * opens ToolTipBlurredActivity for a result. Click handlers look up the item by position when
 * clicked, not when bound.
 */
package it.dorviza.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.faradaj.blurbehind.BlurBehind;
import com.faradaj.blurbehind.OnBlurCompleteListener;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.Singleton;
import it.dorviza.activity.ToolTipBlurredActivity;
import it.dorviza.fragment.NewHomeChannelFragment;
import it.dorviza.fragment.RaiBaseFragment;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponseLanciDetailAOD;
import it.dorviza.rest.model.response.ResponseLanciHome;
import it.dorviza.rest.model.response.ResponseProgrammiElenco;
import it.dorviza.util.GlideApp;
import it.dorviza.util.GraphicUtils;
import it.dorviza.views.GridViewItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChannelGridAdapter extends BaseAdapter {

    /**
     * Source used in program mode and read only when lanci is null, so the program constructors
     * must receive a non-null list.
     */
    private List<ResponseProgrammiElenco.SingleProgram> programs;

    /**
     * Source used in launch mode; when it is non-null, every method switches to this list. It is
     * the same list object the caller passed in, so removals done in getView also change the
     * caller's list.
     */
    private ArrayList<ResponseLanciHome.Lanci> lanci;

    private Fragment fragment;

    /**
     * Fallback channel for the tile gradient when a launch item has no channel of its own.
     */
    private String canale;

    /**
     * Layout variant; when it equals "YouRadio1" ignoring case, the options icon is hidden on
     * every launch tile.
     */
    private String template;

    public ChannelGridAdapter(Fragment fragment, List<ResponseProgrammiElenco.SingleProgram> programs){
        this.fragment = fragment;
        this.programs = programs;
    }

    public ChannelGridAdapter(Fragment fragment, List<ResponseProgrammiElenco.SingleProgram> programs,String template){
        this.fragment = fragment;
        this.programs = programs;
        this.template = template;
    }

    public ChannelGridAdapter( Fragment fragment, ArrayList<ResponseLanciHome.Lanci> lanci, String canale){
        this.fragment = fragment;
        this.lanci = lanci;
        this.canale = canale;
    }

    public ChannelGridAdapter(Fragment fragment, ArrayList<ResponseLanciHome.Lanci> lanci, String canale,String template){
        this.fragment = fragment;
        this.lanci = lanci;
        this.canale = canale;
        this.template = template;
    }

    @Override
    public int getCount() {
        // Count uses the same null test as getItem, so both always read the same list.
        return lanci == null? programs.size() : lanci.size();
    }

    @Override
    public Object getItem(int position) {
        return lanci == null? programs.get(position) : lanci.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever getView removes an entry.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        // A fresh view gets a new ViewHolder stored as its tag, and a recycled one gets its holder
        // back from the tag. Both paths hide the progress bar, so a reused tile does not keep a
        // spinner from an earlier item.
        if(convertView==null){
            final LayoutInflater inflater = (LayoutInflater) fragment.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.grid_chanel_item,parent,false);
            holder = new ViewHolder();

            holder.imageView = view.findViewById(R.id.item_image);
            holder.gradient = view.findViewById(R.id.item_gradient);
            holder.name = view.findViewById(R.id.item_name);
            holder.channel = view.findViewById(R.id.item_channel);
            holder.play_button = view.findViewById(R.id.play_button);
            holder.progressBar = null;
            holder.progressBar = view.findViewById(R.id.progress_bar);
            holder.options = view.findViewById(R.id.options);
            holder.progressBar.setVisibility(View.GONE);

            view.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
            holder.imageView = view.findViewById(R.id.item_image);
            holder.gradient = view.findViewById(R.id.item_gradient);
            holder.name = view.findViewById(R.id.item_name);
            holder.channel = view.findViewById(R.id.item_channel);
            holder.play_button = view.findViewById(R.id.play_button);
            holder.progressBar = null;
            holder.progressBar = view.findViewById(R.id.progress_bar);
            holder.options = view.findViewById(R.id.options);
            holder.progressBar.setVisibility(View.GONE);
        }



        if(lanci != null) {

            // Entries that are null or lack an ID are removed from the backing list when met, the
            // grid is told to rebind, and the view is returned unbound. For example, with three
            // items where the second has no ID, the list drops to two and position 1 is rebound
            // with what was the third item.
            if (lanci.get(position) == null || lanci.get(position).getID() == null) {
                lanci.remove(lanci.get(position));
                notifyDataSetChanged();
                return view;
            }

            // The play icon is hidden for the two configurator subtypes and shown for any other;
            // comparisons ignore case, and StringUtils treats a null subtype as no match.
            if(StringUtils.equalsIgnoreCase(lanci.get(position).getSubType(),"PLR programma configuratore palinsesto Item")
            || StringUtils.equalsIgnoreCase(lanci.get(position).getSubType(),"Rai Radio Configuratore Collezione Item")){
                holder.play_button.setVisibility(View.GONE);
            }else{
                holder.play_button.setVisibility(View.VISIBLE);
            }

            // The options icon is hidden for live radio items, and for all items when the template
            // is YouRadio1.
            if(StringUtils.equalsIgnoreCase(lanci.get(position).getSubType(),"Rai diretta radio Item")
            || (!TextUtils.isEmpty(template) && template.equalsIgnoreCase("YouRadio1"))){
                holder.options.setVisibility(View.GONE);
            }else{
                holder.options.setVisibility(View.VISIBLE);
            }

            if(!TextUtils.isEmpty(lanci.get(position).getChannel())){
                GraphicUtils.loadGradient(lanci.get(position).getChannel(),holder.gradient);
            }else{
                GraphicUtils.loadGradient(canale,holder.gradient);
            }

            final ViewHolder finalHolder1 = holder;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The spinner is shown on tap and hidden again in both playback branches once
                    // their call returns.
                    finalHolder1.progressBar.setVisibility(View.VISIBLE);
                    // Playback is started only through a RaiBaseFragment host.
                    if(fragment instanceof RaiBaseFragment) {
                        // An item that carries a YouRadio edition list plays as a playlist. A
                        // non-empty list is wrapped in a PojoPlaylist marked "YouRadio1" and
                        // handed to playYouRadio, which needs the host to be a
                        // NewHomeChannelFragment or the cast throws ClassCastException; an empty
                        // list plays nothing. Items without the list go to playOnTile with their
                        // path ID, their subtype and the spinner.
                        if (lanci.get(position).getEdizioneYouRadioList() != null) {
                            List<ResponseLanciDetailAOD> listYouRadio = lanci.get(position).getEdizioneYouRadioList();
                            if (!listYouRadio.isEmpty()) {
                                PojoPlaylist obj = new PojoPlaylist(lanci.get(position).getName(), lanci.get(position).getChannel(),
                                        lanci.get(position).getID(), listYouRadio);
                                    obj.setDescription("YouRadio1");
                                ((NewHomeChannelFragment) fragment).playYouRadio(obj);
                            }
                            finalHolder1.progressBar.setVisibility(View.GONE);

                        }else{
                            ((RaiBaseFragment) fragment).playOnTile(lanci.get(position).getPathID(),lanci.get(position).getSubType(),finalHolder1.progressBar);
                            finalHolder1.progressBar.setVisibility(View.GONE);
                        }
                    }
                }
            });

            holder.name.setText(lanci.get(position).getName());
            // A null or empty channel falls back to the placeholder string resource.
            if(lanci.get(position).getChannel() != null && !lanci.get(position).getChannel().isEmpty()){
                holder.channel.setText(lanci.get(position).getChannel());
            }else{
                holder.channel.setText(R.string.label_channel_placeholder);
            }

            final ViewHolder finalHolder = holder;

            holder.options.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalHolder.progressBar.setVisibility(View.VISIBLE);
                    // The blur snapshot of the activity is taken first. The detail fetch and the
                    // tooltip launch happen only in its completion callback, and any exception
                    // thrown there is caught and printed.
                    BlurBehind.getInstance().execute((Activity) fragment.getActivity(), new OnBlurCompleteListener() {
                        @Override
                        public void onBlurComplete() {
                            try {
                                // isPartOf is fetched only while it is missing, from the base URL
                                // in the cached config plus the item's path ID. A response
                                // carrying isPartOf stores it on the item, so later taps open the
                                // tooltip without a request.
                                if(lanci.get(position).getIsPartOf() == null){
                                    RestClient.getInstance().performLancioDetailAOD(Singleton.getInstance().getResponseConfigRai().getBaseUrl() + lanci.get(position).getPathID(), new Callback<ResponseLanciDetailAOD>() {
                                        @Override
                                        public void onResponse(Call<ResponseLanciDetailAOD> call, Response<ResponseLanciDetailAOD> response) {
                                            finalHolder.progressBar.setVisibility(View.GONE);
                                            // If the fragment has lost its context by the time the
                                            // response arrives, the tooltip is not launched.
                                            if (fragment.getContext() == null) return;
                                            ResponseLanciDetailAOD responseLanciDetailAOD = response.body();
                                            if(responseLanciDetailAOD != null && responseLanciDetailAOD.getIsPartOf() != null){
                                                lanci.get(position).setIsPartOf(responseLanciDetailAOD.getIsPartOf());
                                            }

                                            Intent intent = new Intent(fragment.getContext(), ToolTipBlurredActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            // The whole item is passed as a Serializable extra, so
                                            // the launch item type must implement Serializable or
                                            // the cast throws.
                                            intent.putExtra(Constant.KEY_CONTENT, (Serializable) lanci.get(position));
                                            ((Activity) fragment.getContext()).startActivityForResult(intent, Constant.RC_TOOLTIP);
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseLanciDetailAOD> call, Throwable t) {
                                            // On a network failure the tooltip still opens,
                                            // showing the item as it was.
                                            finalHolder.progressBar.setVisibility(View.GONE);
                                            if (fragment.getContext() == null) return;
                                            Intent intent = new Intent(fragment.getContext(), ToolTipBlurredActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            intent.putExtra(Constant.KEY_CONTENT, (Serializable) lanci.get(position));
                                            ((Activity) fragment.getContext()).startActivityForResult(intent, Constant.RC_TOOLTIP);
                                        }
                                    });
                                }else{
                                        // An item that already has isPartOf opens the tooltip at
                                        // once.
                                        finalHolder.progressBar.setVisibility(View.GONE);
                                        Intent intent = new Intent(fragment.getContext(), ToolTipBlurredActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        intent.putExtra(Constant.KEY_CONTENT, (Serializable) lanci.get(position));
                                        ((Activity) fragment.getContext()).startActivityForResult(intent, Constant.RC_TOOLTIP);
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });

            // You Radio items use a bundled cover instead of a remote image
            if(StringUtils.equalsIgnoreCase(lanci.get(position).getSubType(),"You Radio Item")){
                // An ID of "5" gets the cover5youradio placeholder; any other ID gets
                // cover10youradio.
                if(lanci.get(position).getID().equalsIgnoreCase("5")){
                    GlideApp.with(fragment.getActivity())
                            .load("")
                            .placeholder(R.drawable.cover5youradio)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(holder.imageView);
                }else{
                    GlideApp.with(fragment.getActivity())
                            .load("")
                            .placeholder(R.drawable.cover10youradio)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(holder.imageView);
                }
            }else{
                // Other items load their images through GraphicUtils, which also receives the
                // item's isPartOf.
                GraphicUtils.loadImage(fragment.getActivity(),lanci.get(position).getImages(), lanci.get(position).getIsPartOf(),holder.imageView);
            }

        }else {

            // Programs follow the same drop-and-rebind rule as launch items when they are null or
            // have no ID.
            if (programs.get(position) == null || programs.get(position).getID() == null) {
                programs.remove(programs.get(position));
                notifyDataSetChanged();
                return view;
            }

            final ViewHolder finalHolder = holder;

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Programs pass their type rather than a subtype to playOnTile, and the
                    // spinner is not hidden here after the call.
                    finalHolder.progressBar.setVisibility(View.VISIBLE);
                    if(fragment instanceof RaiBaseFragment) {
                        ((RaiBaseFragment) fragment).playOnTile(programs.get(position).getPathID(),programs.get(position).getType(),finalHolder.progressBar);
                    }
                }
            });

            holder.name.setText(programs.get(position).getName());
            // Reads the first entry of the program's channel list, so that list must hold at least
            // one entry; a null or empty first entry shows "CHANNEL X". The gradient below uses
            // the same entry.
            if(programs.get(position).getChannel().get(0) != null && !programs.get(position).getChannel().get(0).isEmpty()){
                holder.channel.setText(programs.get(position).getChannel().get(0));
            }else{
                holder.channel.setText("CHANNEL X");
            }
            GraphicUtils.loadImage(fragment.getActivity(),programs.get(position).getImages(),holder.imageView);
            GraphicUtils.loadGradient(programs.get(position).getChannel().get(0),holder.gradient);
        }
        // Requests a redraw of the spinner after the visibility changes made during this bind.
        holder.progressBar.invalidate();
        return view;
    }


    /**
     * Cached child views of one tile, stored as the tile's tag so a recycled view can find its
     * holder.
     */
    private class ViewHolder{
        TextView name;
        TextView channel;
        AppCompatImageView play_button;
        AppCompatImageView options;
        ProgressBar progressBar;
        GridViewItem imageView;
        GridViewItem gradient;
    }

}
