/*
 * RecyclerView view holder that looks up the item's textViewLabel TextView once, so adapters can
 * set its text without searching the view tree again.
 */
package it.dorviza.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.dorviza.R;

public class MyProfileGenericVH extends RecyclerView.ViewHolder {
    public TextView label;

    public MyProfileGenericVH(View itemView) {
        super(itemView);
        label = itemView.findViewById(R.id.textViewLabel);
    }
}
