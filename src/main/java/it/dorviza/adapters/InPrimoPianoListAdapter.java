/*
 * Turns the lanci list of a ResponseLanciHome.Blocchi block into grid rows for a host Fragment,
 * using the plain ListAdapter interface. getView builds each row and wires two buttons. The
 * options button blurs the host activity behind it. When the item's isPartOf is still null it also
 * fetches the item's details and writes isPartOf back into the shared list, then opens
 * ToolTipBlurredActivity for a result. The play button either hands a playlist to
 * NewHomeChannelFragment or asks RaiBaseFragment to play the tile. Every count, item lookup and
 * click reads items.getLanci() live, by position.
 */
package it.dorviza.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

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
import it.dorviza.util.GraphicUtils;
import it.dorviza.views.GridViewItem;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InPrimoPianoListAdapter implements ListAdapter {

	/**
	 * Held by reference and read on every call. The options click changes items in it, so those
	 * changes are seen by the caller too.
	 */
	private ResponseLanciHome.Blocchi items;
	/**
	 * Supplies the Context and Activity used for inflating, image loading and launching. Its
	 * runtime type decides whether the play button does anything.
	 */
	private Fragment fragment;
	
	
	public InPrimoPianoListAdapter(Fragment fragment, ResponseLanciHome.Blocchi items) {
		this.items = items;
		this.fragment = fragment;
		
	}
	
	

	@Override
	public boolean areAllItemsEnabled() {
		// Every row reports itself disabled, so the list gives no item click or selection.
		// Interaction goes only through the two buttons wired in getView.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	/**
	 * Observers are not kept, so nothing tells the list when the block changes.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		
	}

	@Override
	public int getCount() {
		// Follows the live lanci list; a null block or null list throws here.
		return items.getLanci().size();
	}

	@Override
	public Object getItem(int position) {
		return items.getLanci().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row has id 0 and hasStableIds is false, so rows cannot be matched by id.
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row and does not reuse convertView, so the holder set as the
		// tag is not read back. The fragment must be attached, or getContext returns null and this
		// line throws.
		LayoutInflater infalInflater = (LayoutInflater) fragment.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View itemView = infalInflater.inflate(R.layout.grid_chanel_item, parent, false);
		final InPrimoPianoViewHolder viewHolder = new InPrimoPianoViewHolder();
		viewHolder.channel = (TextView) itemView.findViewById(R.id.item_channel);
		viewHolder.gradient = (GridViewItem) itemView.findViewById(R.id.item_gradient);
		viewHolder.imageView = (GridViewItem) itemView.findViewById(R.id.item_image);
		viewHolder.name = (TextView) itemView.findViewById(R.id.item_name);
		viewHolder.options = (AppCompatImageView) itemView.findViewById(R.id.options);
		viewHolder.play_button = (AppCompatImageView) itemView.findViewById(R.id.play_button);
		viewHolder.progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
		itemView.setTag(viewHolder);
		// Visibility is set on every call because each row starts from the layout's defaults.
		viewHolder.play_button.setVisibility(View.VISIBLE);
		viewHolder.options.setVisibility(View.VISIBLE);
		viewHolder.progressBar.setVisibility(View.GONE);
		viewHolder.channel.setText(items.getLanci().get(position).getChannel());
		viewHolder.name.setText(items.getLanci().get(position).getName());

        // The gradient is chosen from the channel name. The image is chosen from the images
        // together with isPartOf.
        GraphicUtils.loadGradient(items.getLanci().get(position).getChannel(), viewHolder.gradient);
        GraphicUtils.loadImage(fragment.getActivity(), items.getLanci().get(position).getImages(), items.getLanci().get(position).getIsPartOf(), viewHolder.imageView);

		viewHolder.options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner shows at the tap and is hidden again in each branch below once a
                // request finishes or the tooltip opens.
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                // Nothing is loaded or launched until BlurBehind reports that the blur of the host
                // activity is complete.
                BlurBehind.getInstance().execute(fragment.getActivity(), new OnBlurCompleteListener() {
                    @Override
                    public void onBlurComplete() {
                        try {
                            // A null isPartOf means details are still to be fetched. The request
                            // URL is the configured base URL with the item's path ID appended
                            // directly.
                            if (items.getLanci().get(position).getIsPartOf() == null) {
                                RestClient.getInstance().performLancioDetailAOD(Singleton.getInstance().getResponseConfigRai().getBaseUrl() + items.getLanci().get(position).getPathID(), new Callback<ResponseLanciDetailAOD>() {
                                    @Override
                                    public void onResponse(Call<ResponseLanciDetailAOD> call, Response<ResponseLanciDetailAOD> response) {
                                        viewHolder.progressBar.setVisibility(View.GONE);
                                        ResponseLanciDetailAOD details = response.body();
                                        // Storing isPartOf makes a later options click on this
                                        // item take the else branch and skip the request. A null
                                        // body or a null isPartOf leaves it unset, so the next
                                        // click fetches again.
                                        if (details != null && details.getIsPartOf() != null) {
                                            items.getLanci().get(position).setIsPartOf(details.getIsPartOf());
                                        }

                                        // The fragment may detach while the request runs; then
                                        // getContext is null and no tooltip opens.
                                        if (fragment.getContext() == null) return;
                                        Intent intent = new Intent(fragment.getContext(), ToolTipBlurredActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        // The item itself goes in as the extra, so its runtime
                                        // type must be Serializable or the cast throws. The result
                                        // returns to the host activity's onActivityResult under
                                        // RC_TOOLTIP, not to the fragment.
                                        intent.putExtra(Constant.KEY_CONTENT, (Serializable) items.getLanci().get(position));
                                        ((Activity) fragment.getContext()).startActivityForResult(intent, Constant.RC_TOOLTIP);
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseLanciDetailAOD> call, Throwable t) {
                                        // On failure the tooltip still opens, with the item as it
                                        // stands and isPartOf still null.
                                        viewHolder.progressBar.setVisibility(View.GONE);
                                        if (fragment.getContext() == null) return;
                                        Intent intent = new Intent(fragment.getContext(), ToolTipBlurredActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        intent.putExtra(Constant.KEY_CONTENT, (Serializable) items.getLanci().get(position));
                                        ((Activity) fragment.getContext()).startActivityForResult(intent, Constant.RC_TOOLTIP);
                                    }
                                });
                            } else {
                                // Details already loaded: open the tooltip directly
                                viewHolder.progressBar.setVisibility(View.GONE);
                                Intent intent = new Intent(fragment.getContext(), ToolTipBlurredActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                intent.putExtra(Constant.KEY_CONTENT, (Serializable) items.getLanci().get(position));
                                ((Activity) fragment.getContext()).startActivityForResult(intent, Constant.RC_TOOLTIP);
                            }
                        }catch (Exception ex) {
                            // This only covers what is thrown synchronously in onBlurComplete. The
                            // Retrofit callbacks run later and fall outside this try.
                            ex.printStackTrace();
                        }
                    }
                });
            }
        });
		viewHolder.play_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play does nothing for other hosts. The playlist branch also casts to
                // NewHomeChannelFragment, so it needs that subclass. The other branch passes the
                // path ID, subtype and spinner to playOnTile and leaves the spinner showing here.
                if (fragment instanceof RaiBaseFragment) {
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    // A non-null edizione list selects the playlist path. An empty list plays
                    // nothing, but the spinner is still cleared.
                    if (items.getLanci().get(position).getEdizioneYouRadioList() != null) {
                        List<ResponseLanciDetailAOD> youRadioList = items.getLanci().get(position).getEdizioneYouRadioList();
                        if (!youRadioList.isEmpty()) {
                            PojoPlaylist pojoPlaylist = new PojoPlaylist(
                                    items.getLanci().get(position).getName(),
                                    items.getLanci().get(position).getChannel(),
                                    items.getLanci().get(position).getID(),
                                    youRadioList
                            );
                            pojoPlaylist.setDescription("YouRadio1");
                            ((NewHomeChannelFragment)fragment).playYouRadio(pojoPlaylist);
                        }
                        // Cleared right after handing off, not when playback starts.
                        viewHolder.progressBar.setVisibility(View.GONE);
                    } else {
                        ((RaiBaseFragment) fragment).playOnTile(items.getLanci().get(position).getPathID(),
                                items.getLanci().get(position).getSubType(), viewHolder.progressBar);
                    }
                }
            }
        });
		return itemView;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean isEmpty() {
		// Returns false even when lanci has no entries; getCount gives the actual number of rows.
		return false;
	}
	
	/**
	 * Row widget references, filled once per getView call and captured by both click listeners.
	 */
	private class InPrimoPianoViewHolder {
    	TextView channel;
    	TextView name;
    	GridViewItem gradient;
    	GridViewItem imageView;
    	AppCompatImageView options;
    	AppCompatImageView play_button;
    	ProgressBar progressBar;
    }
}
