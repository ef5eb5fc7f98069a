/*
 * Binds a list of followed items (Seguiti) to swipeable rows that show a name, a channel label, a
 * description, a cover image and a channel gradient. Tapping a row fetches the item's detail over
 * REST and opens it in the owning fragment. If the call fails, or returns no body while the
 * fragment is attached, it uses an offline copy kept in Singleton instead. Swiping a row passes
 * the item to the fragment's deleteSeguiti. deleteItemRecyclerView removes a row from the shared
 * list, notifies the view and reports to the fragment as PreferitiChangeListener. An observer
 * registered on attach reacts to every removal by opening an info screen 500 ms later.
 */
package it.dorviza.adapters;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import it.ericsson.swipelayout.SwipeLayout;
import it.dorviza.R;
import it.dorviza.Singleton;
import it.dorviza.activity.UserInfoActivity;
import it.dorviza.fragment.PreferitiFragment;
import it.dorviza.interfaces.PreferitiChangeListener;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponseLanciPLR;
import it.dorviza.rest.model.response.ResponseSeguitiSalvati;
import it.dorviza.util.ActivityUtils;
import it.dorviza.util.GraphicUtils;
import it.dorviza.util.ParseUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreferitiAdapter extends RecyclerView.Adapter<PreferitiAdapter.ViewHolder> {
    /**
     * Set when a row is tapped and cleared when the detail request completes. Further taps on any
     * row are ignored until then, so only one request runs at a time.
     */
    private boolean opening;
    private List<ResponseSeguitiSalvati.Seguiti> mDataset = new ArrayList<>();
    private ArrayList<Integer> mSectionPositions = new ArrayList<>();
    /**
     * Supplies the progress bar, the detail screen, the offline fallback's context and deletion;
     * the constructor also uses it as the change listener.
     */
    private final PreferitiFragment fragment;
    private RecyclerView.AdapterDataObserver mAdapterDataObserver;
    private static final String resolutionPath = "/resizegd/[RESOLUTION]/dl/";

    private PreferitiChangeListener preferitiChangeListener;

    private int selectedPos = 0;

    /**
     * The list is stored by reference, not copied, so deleteItemRecyclerView also removes from the
     * caller's list.
     */
    public PreferitiAdapter(List<ResponseSeguitiSalvati.Seguiti> mDataset, PreferitiFragment fragment) {
        super();
        this.mDataset = mDataset;
        this.fragment = fragment;

        this.preferitiChangeListener = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.preferiti_recycler_view_row, parent, false);
        return new ViewHolder(view);
    }

    /**
     * RecyclerView reuses row views, so each bind first resets the swipe state. It then sets every
     * text to its value or to an empty string, so no text from a previous item survives.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ((SwipeLayout) holder.itemView).setItemState(2, false);

        ResponseSeguitiSalvati.Seguiti seguiti;

        seguiti = mDataset.get(position);

        // Text and images are only set when both the item and its dlData are present; otherwise
        // the row is cleared.
        if (seguiti != null && seguiti.getDlData() != null) {
            if (seguiti.getDlData().getName() != null)
                holder.mProgramText.setText(seguiti.getDlData().getName());
            else holder.mProgramText.setText("");

            if (seguiti.getDlData().getChannel() != null) {
                holder.centralLabel.setText(seguiti.getDlData().getChannel());
            } else {
                holder.centralLabel.setText("");
            }
            if (seguiti.getDlData().getInfoProg() != null && seguiti.getDlData().getInfoProg().getDescription() != null)
                holder.mSubtitleText.setText(seguiti.getDlData().getInfoProg().getDescription());
            else holder.mSubtitleText.setText("");

            if (seguiti.getDlData() != null && seguiti.getDlData().getInfoProg() != null) {
                GraphicUtils.loadImage(
                        this.fragment.getActivity(),
                        seguiti.getDlData().getInfoProg().getImages(),
                        seguiti.getDlData().getIsPartOf(),
                        holder.mCoverImg);
            }

            if (seguiti.getDlData() != null && seguiti.getDlData().getChannel() != null) {
                // The gradient is chosen from the channel string alone, and only when a channel is
                // present.
                GraphicUtils.loadGradient(
                        seguiti.getDlData().getChannel(),
                        holder.mGradient
                );
            }
        } else {
            holder.mProgramText.setText("");
            holder.centralLabel.setText("");
            holder.mSubtitleText.setText("");
            holder.mCoverImg.setImageDrawable(null);
            holder.mGradient.setImageDrawable(null);
        }

        // Bold is applied on every bind, whichever data branch ran.
        holder.mProgramText.setTypeface(null, Typeface.BOLD);

        // A new listener replaces the previous one on each bind. It captures the bind-time
        // position, and both the request URL and the offline lookup read the item at that
        // position.
        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!opening) {
                    opening = true;
                    fragment.getProgressBar().setVisibility(View.VISIBLE);
                    String url = mDataset.get(position).getDlpath();
                    // The request uses the dlpath after ParseUtils.getFixedUrl has normalised it,
                    // while openOffline looks up the cache with the raw dlpath.
                    String fixedUrl = ParseUtils.getFixedUrl(url);
                    RestClient.getInstance().performLancioDetailPLR(fixedUrl, new Callback<ResponseLanciPLR>() {
                        @Override
                        public void onResponse(Call<ResponseLanciPLR> call, Response<ResponseLanciPLR> response) {
                            // Only a non-null body on an attached fragment hides the progress bar
                            // and opens the detail. A null body on an attached fragment falls back
                            // to the offline copy as onFailure does. The guard is always cleared.
                            if (response.body() != null && fragment.isAdded()) {
                                fragment.getProgressBar().setVisibility(View.GONE);
                                fragment.openScheda(response.body());
                            } else if (fragment.isAdded()) {
                                openOffline();
                            }
                            opening = false;
                        }

                        @Override
                        public void onFailure(Call<ResponseLanciPLR> call, Throwable t) {
                            // A network or conversion failure takes the offline path. The guard is
                            // then cleared so rows respond to taps again.
                            openOffline();
                            opening = false;
                        }

                        // Looks up a cached detail by the item's dlpath; if none exists it shows
                        // the content-not-available screen. In both cases the progress bar is
                        // hidden.
                        private void openOffline() {
                            ResponseLanciPLR data = Singleton.getInstance().getSchedeProgOffline(mDataset.get(position).getDlpath());
                            if (data != null)
                                fragment.openScheda(data);
                            else
                                UserInfoActivity.contentNotAvailable(fragment.getActivity());
                            fragment.getProgressBar().setVisibility(View.GONE);
                        }
                    });

                }

            }
        });
    }


    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Null items are ignored. This adapter's list changes only when deleteItemRecyclerView is
     * called.
     */
    public void delete(ResponseSeguitiSalvati.Seguiti seguiti, int position) {
        if (seguiti != null) {
            fragment.deleteSeguiti(seguiti, position);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements SwipeLayout.OnSwipeItemClickListener {
        View mLayout;
        private TextView mProgramText;
        private AppCompatImageButton optionButton;
        private TextView mSubtitleText;
        private TextView centralLabel;
        private AppCompatImageView mCoverImg;
        private AppCompatImageView mGradient;

        ViewHolder(View v) {
            super(v);
            mLayout = v;
            mProgramText = (TextView) mLayout.findViewById(R.id.title_program);
            mSubtitleText = (TextView) mLayout.findViewById(R.id.subtitle_program);
            centralLabel = (TextView) mLayout.findViewById(R.id.time_program);
            mCoverImg = (AppCompatImageView) mLayout.findViewById(R.id.logo_plainsesto);
            mGradient = (AppCompatImageView) mLayout.findViewById(R.id.gradient_palinsesto);
            optionButton = (AppCompatImageButton) mLayout.findViewById(R.id.options);
            optionButton.setVisibility(View.INVISIBLE);
            ((SwipeLayout) itemView).setOnSwipeItemClickListener(this);
        }

        public void setOnclick(View.OnClickListener listener) {
            mLayout.setOnClickListener(listener);
        }

        /**
         * Ignores both arguments and reads getAdapterPosition, which is -1 (NO_POSITION) while the
         * row is being removed or has no bound position. The pos >= 0 and size checks skip such
         * swipes.
         */
        @Override
        public void onSwipeItemClick(boolean left, int position) {
            int pos = getAdapterPosition();

            if (pos >= 0) {
                if (mDataset != null && mDataset.size() > pos)
                    PreferitiAdapter.this.delete(mDataset.get(pos), pos);
            }
        }
    }

    /**
     * Removes the item, then notifyItemRemoved animates the removal and notifyItemRangeChanged
     * rebinds the rows from that point on. Rebinding refreshes the positions their click listeners
     * captured. The listener receives position - 1: removing row 3 reports 2, and removing row 0
     * reports -1.
     */
    public void deleteItemRecyclerView(int position) {

        mDataset.remove(position);

        // This also triggers the observer's onItemRangeRemoved, so each deletion through this
        // method leads to the info screen.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mDataset.size());
        preferitiChangeListener.onRemoveItem(true, position - 1);

    }

    /**
     * The observer is created and registered every time the adapter attaches to a RecyclerView. It
     * fires on any range removal, whatever its count.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                // new Handler() binds to the looper of the thread that delivers the notification,
                // so the activity starts on that thread after 500 ms. The activity is opened
                // through ActivityUtils.startBlurredActivity with the FOLLOWED_DELETED type.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(fragment.getContext(), UserInfoActivity.class);
                        intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.FOLLOWED_DELETED);
                        ActivityUtils.startBlurredActivity(fragment.getActivity(), intent);

                    }
                }, 500);


            }
        };
        registerAdapterDataObserver(mAdapterDataObserver);
    }
}
