/*
 * Shows a list of seasons over a blurred background and returns the one the user taps. onCreate
 * reads the season list, an optional title, the previously chosen season and a channel from the
 * launching intent's extras. It then fills the RecyclerView through the inner Adapter. Each row
 * shows a season name, and the row matching the previous choice gets white text and a marker
 * tinted with the channel colour. Tapping a row sets result code 987 with that season under
 * item_selected and finishes; the close button finishes without setting a result.
 */
package it.dorviza.activity;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.faradaj.blurbehind.BlurBehind;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.rest.model.response.ResponseLanciPLR;
import it.dorviza.util.GraphicUtils;
import it.dorviza.util.OrientationUtils;
import it.dorviza.views.LinearLayoutManagerFixed;

import java.io.Serializable;
import java.util.ArrayList;

public class SchedaProgSceltaStagioneBlurredActivity extends RaiBaseActivity implements View.OnClickListener {

    /**
     * Extra keys the caller uses for the season list, the header text and the currently chosen
     * season.
     */
    public static String KEY_DATA       = "data";
    public static String KEY_TITLE      = "title";
    public static String KEY_SELECTED   = "selected";

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.textViewTitle)
    public TextView textViewTitle;
    @BindView(R.id.buttonClose)
    public AppCompatImageButton buttonClose;

    /**
     * Season to highlight; it stays null when the caller sent none, and then no row is marked.
     */
    private ResponseLanciPLR.Sets previousSelectedItem;

    /**
     * Channel read from Constant.KEY_CHANNEL, used only to pick the marker colour.
     */
    private String canale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        OrientationUtils.setProperOrientation(this);

        setContentView(R.layout.activity_scheda_prog_more);
        // Fills the @BindView fields through the generated binding, so the views are usable only
        // after this call.
        ButterKnife.bind(this);

        // Applies BlurBehind's background to this activity at alpha 80.
        BlurBehind.getInstance()
                .withAlpha(80)
                .setBackground(this);

        // Without the list extra the screen stays empty, a toast is shown and the close button
        // gets no listener.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(KEY_DATA)) {

            // Unchecked cast, so the extra must be an ArrayList of Sets.
            ArrayList<ResponseLanciPLR.Sets> data = (ArrayList<ResponseLanciPLR.Sets>) getIntent().getExtras().get(KEY_DATA);

            recyclerView.setLayoutManager(new LinearLayoutManagerFixed(this));
            recyclerView.setAdapter(new Adapter(data));

            if (getIntent().getExtras().containsKey(KEY_TITLE)) {
                textViewTitle.setText(getIntent().getStringExtra(KEY_TITLE));
                // The spoken description appends the header string to the title text.
                textViewTitle.setContentDescription(textViewTitle.getText() + getResources().getString(R.string.intestazione));
            }
            if (getIntent().getExtras().containsKey(KEY_SELECTED)) {
                previousSelectedItem = (ResponseLanciPLR.Sets) getIntent().getExtras().get(KEY_SELECTED);
            }
            if (getIntent().getExtras().containsKey(Constant.KEY_CHANNEL)) {
                canale = (String) getIntent().getExtras().get(Constant.KEY_CHANNEL);
            }

            buttonClose.setOnClickListener(this);

        } else {
            Toast.makeText(this, "Dati non disponibili", Toast.LENGTH_SHORT).show();
        }

        // Runs whether or not data arrived, and hands the announcement text to the application.
        String appoggio = getString(R.string.have_selected_change_season);
        RaiRadioApplication.getInstance().setVoiceOverTalkBackEvent(appoggio);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonClose:
                finish();
                break;
        }
    }

    private class Adapter extends RecyclerView.Adapter<ViewHolder> {

        private ArrayList<ResponseLanciPLR.Sets> data;

        public Adapter(ArrayList<ResponseLanciPLR.Sets> data) {
            this.data = data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedaprog_more, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.textView.setText(data.get(position).getName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns the launching intent itself with the tapped season added, so the
                    // caller also gets back its original extras. The cast requires Sets to be
                    // Serializable.
                    setResult(987, getIntent().putExtra("item_selected", (Serializable) data.get(position)));
                    finish();
                }
            });

            // Rows are matched by ID rather than by object, so each season's getID must be
            // non-null.
            if (previousSelectedItem != null && data.get(position).getID().equals(previousSelectedItem.getID())) {
                holder.textView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorWhite));
                holder.imageView.setVisibility(View.VISIBLE);

                // The marker's background in the item layout must be a GradientDrawable, or this
                // cast fails.
                GradientDrawable drawable = (GradientDrawable) holder.imageView.getBackground();
                drawable.setColor(GraphicUtils.getChannelColor(canale));
            } else {
                // Restores the values captured when the holder was created, so a recycled row that
                // was once selected loses its white text and marker.
                holder.textView.setTextColor(holder.defaultTextColors);
                holder.imageView.setVisibility(holder.defaultMarkerVisibility);
            }

            // The selected prefix is added whenever the marker ends up visible, including when the
            // layout shows it by default.
            if (holder.imageView.getVisibility() == View.VISIBLE) {
                holder.itemView.setContentDescription(getResources().getString(R.string.selected) + holder.textView.getText());
            } else {
                holder.itemView.setContentDescription(holder.textView.getText());
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        ImageView imageView;
        /**
         * Captured before any binding changes them; these layout defaults are what non-selected
         * rows are reset to.
         */
        ColorStateList defaultTextColors;
        int defaultMarkerVisibility;

        public ViewHolder(View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(R.id.textView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            defaultTextColors = textView.getTextColors();
            defaultMarkerVisibility = imageView.getVisibility();
        }
    }
}
