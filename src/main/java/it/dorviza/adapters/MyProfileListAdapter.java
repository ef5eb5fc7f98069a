/*
 * Shows the child settings of one profile section as labelled RecyclerView rows. A tap on a row
 * works only when the activity is a MainActivity. It builds a MyProfileWebViewFragment with the
 * item's URL and label as arguments and has MainActivity swap it into the profile area.
 */
package it.dorviza.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import it.dorviza.R;
import it.dorviza.activity.MainActivity;
import it.dorviza.fragment.MyProfileWebViewFragment;
import it.dorviza.rest.model.response.ResponseConfigRai;
import it.dorviza.viewholder.MyProfileGenericVH;

import java.util.List;

public class MyProfileListAdapter extends RecyclerView.Adapter<MyProfileGenericVH> {

    /**
     * Held by reference and indexed by position; a null list throws in getItemCount.
     */
    private List<ResponseConfigRai.ChildSettingItem> childSettingItems;
    private Activity activity;

    public MyProfileListAdapter(Activity activity, List<ResponseConfigRai.ChildSettingItem> childSettingItems) {
        this.activity = activity;
        this.childSettingItems = childSettingItems;
    }

    @Override
    public MyProfileGenericVH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_myprofile_generic, viewGroup, false);
        return new MyProfileGenericVH(v);
    }

    @Override
    public void onBindViewHolder(MyProfileGenericVH viewHolder, int position) {
        // Final so the listener keeps the entry bound now, even after the holder is rebound for
        // another position.
        final ResponseConfigRai.ChildSettingItem childSettingItem = childSettingItems.get(position);

        viewHolder.label.setText(childSettingItem.getLabel());

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With any other host activity a tap does nothing.
                if (activity instanceof MainActivity) {

                    Bundle args = new Bundle();
                    args.putString(MyProfileWebViewFragment.PARAM_URL, childSettingItem.getUrl());
                    args.putString(MyProfileWebViewFragment.PARAM_TITLE, childSettingItem.getLabel());

                    MyProfileWebViewFragment webViewFragment = new MyProfileWebViewFragment();
                    // Arguments are attached before the fragment is handed over. It is passed with
                    // an empty tag.
                    webViewFragment.setArguments(args);

                    ((MainActivity)activity).replaceFragmentInProfile(webViewFragment, "");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return childSettingItems.size();
    }


}
