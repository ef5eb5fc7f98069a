package it.dorviza.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The names of the user's playlists; tapping one ends the picker with RESULT_OK and its
 * position under "playlist".
 */
public class PlaylistNameAdapter extends RecyclerView.Adapter<PlaylistNameAdapter.ViewHolder> {

    private final ArrayList<String> names;
    private final Activity activity;

    public PlaylistNameAdapter(ArrayList<String> names, Activity activity) {
        this.names = names != null ? names : new ArrayList<>();
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(names.get(position));
        holder.itemView.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("playlist", holder.getAdapterPosition());
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(android.R.id.text1);
        }
    }
}
