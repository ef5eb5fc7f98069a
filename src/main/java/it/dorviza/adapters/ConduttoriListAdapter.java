/*
 * Shows one row per ResponseLanciPLR.Sets entry, with its name and a portrait image loaded through
 * Glide. The view holder gets its fields from Butter Knife when it is constructed. Tapping the
 * image blurs the activity screen and then opens the info activity, passing the entry and the
 * program name. When accessibility is active, binding also gives the image and the row a spoken
 * description.
 */
package it.dorviza.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.faradaj.blurbehind.BlurBehind;
import com.faradaj.blurbehind.OnBlurCompleteListener;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.activity.InfoConduttoriBlurredActivity;
import it.dorviza.rest.model.response.ResponseLanciPLR;
import it.dorviza.util.GlideApp;
import it.dorviza.util.ParseUtils;
import it.dorviza.views.RoundedImageView;

import java.util.List;

public class ConduttoriListAdapter extends RecyclerView.Adapter<ConduttoriListAdapter.ViewHolder> {

    /**
     * Drives the Glide request lifecycle, supplies the string resources and the blur source, and
     * starts the info activity.
     */
    protected final Activity activity;
    protected List<ResponseLanciPLR.Sets> mDataset;
    protected int selectedPos = 0;

    /**
     * Passed unchanged to every info screen opened from this list.
     */
    private String nomeProgramma;

    public ConduttoriListAdapter(List<ResponseLanciPLR.Sets> mDataset,String nomeProgramma, Activity activity) {
        this.mDataset = mDataset;
        this.activity = activity;
        this.nomeProgramma = nomeProgramma;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View mLinearLayout;
        @BindView(R.id.text_view_conduttore)
        TextView conduttoreText;

        @BindView(R.id.img_conduttori)
        RoundedImageView conduttoriImage;

        ViewHolder(View v) {
            super(v);
            mLinearLayout = v;
            // Fills conduttoreText and conduttoriImage. A row layout lacking either id fails here.
            ButterKnife.bind(this, v);
        }

        public void setOnclick(View.OnClickListener clickListener){

        }
    }

    @Override
    public ConduttoriListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                   int viewType) {
        // viewType is ignored, so every entry uses the same row layout.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_conduttori, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.conduttoreText.setText(mDataset.get(position).getName());

        // Null and empty image strings both skip the Glide request.
        if (!TextUtils.isEmpty(mDataset.get(position).getImage())) {
            // Replaces the [RESOLUTION] token with the configured medium portrait cell size before
            // ParseUtils adjusts the URL. DiskCacheStrategy.RESOURCE caches the decoded,
            // transformed image rather than the source data.
            GlideApp.with(activity)
                    .load(ParseUtils.getFixedUrlImage(
                            mDataset.get(position).getImage().replace("[RESOLUTION]",
                                    Singleton.getInstance().getResponseConfigRai().getImageResolution().getMedium_portrait_cell())))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(holder.conduttoriImage);
        }
        holder.conduttoriImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The intent is built only in onBlurComplete, so the info screen opens over the
                // blurred snapshot.
                BlurBehind.getInstance().execute(activity, new OnBlurCompleteListener() {
                    @Override
                    public void onBlurComplete() {
                        Intent intent = new Intent(activity, InfoConduttoriBlurredActivity.class);
                        // Sends the entry at the position captured when binding, so the list must
                        // not change without notifying the adapter.
                        intent.putExtra(Constant.KEY_CONDUTTORE, mDataset.get(position));
                        intent.putExtra(Constant.KEY_NOME_PROGRAMMA, nomeProgramma);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        activity.startActivity(intent);
                    }
                });

            }
        });

        //voice_over accessibility
        String conduttoreText = activity.getResources().getString(R.string.conduttori_voice_over) + holder.conduttoreText.getText() + activity.getResources().getString(R.string.touch_twice_cond);
        // The description is the prefix string, then the name just set on the TextView, then the
        // suffix string.
        setOnFocusVoiceOver(conduttoreText, holder.conduttoriImage);
        setOnFocusVoiceOver(conduttoreText, holder.itemView);
        if (holder.conduttoriImage != null) {
            setOnFocusVoiceOver(conduttoreText, holder.conduttoriImage);
        }
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list, since the constructor does not check it.
        return mDataset.size();
    }


    /**
     * Does nothing when the description is null or the accessibility manager is inactive. From
     * Lollipop on, it installs a delegate that replaces any existing one on the view. Older
     * versions set the description directly.
     */
    private void setOnFocusVoiceOver(final CharSequence contentDescription, final View element) {

        if (contentDescription != null && RaiRadioApplication.getInstance().isAccessibilityManagerActive()) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                ViewCompat.setAccessibilityDelegate(element, new AccessibilityDelegateCompat() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        // Adds a focus action labelled with the description, so accessibility
                        // services can announce it.
                        AccessibilityNodeInfoCompat.AccessibilityActionCompat customClick =
                                new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_FOCUS, contentDescription);
                        info.addAction(customClick);
                    }

                    @Override
                    public boolean performAccessibilityAction(View host, int action, Bundle args) {
                        // The description is set only when accessibility focus arrives. The call
                        // then defers to default handling so that focus proceeds normally.
                        if (action == AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS) {
                            host.setContentDescription(contentDescription);
                        }
                        return super.performAccessibilityAction(host, action, args);
                    }
                });
            } else {
                element.setContentDescription(contentDescription);
            }
        }
    }
}
