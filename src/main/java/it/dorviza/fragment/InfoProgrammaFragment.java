/*
 * Shows details of one program inside a panel tinted with a caller-supplied colour, and handles
 * close and share taps. A factory packs the colour, the channel and one of two serializable
 * program kinds into the fragment arguments. onViewCreated reads those arguments back once the
 * layout is inflated, fills the title, time, description, icon and gradient, and stores the
 * program's web link. onClick later passes that stored link to the share helper.
 */
package it.dorviza.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.Singleton;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.rest.model.response.common.Programma;
import it.dorviza.util.ActivityUtils;
import it.dorviza.util.GraphicUtils;

/**
 * Each instance shows either a live-schedule Programma or a playlist item, chosen by which
 * argument key the factory set.
 */
public class InfoProgrammaFragment extends Fragment implements View.OnClickListener {

    /**
     * Argument keys shared by the factories and onViewCreated; renaming one breaks the round trip
     * through the Bundle.
     */
    private static final String KEY_HEX_COLOR = "hex_color";
    private static final String KEY_SELECTED_PROG = "selected_prog";
    private static final String KEY_SELECTED_AOD_PROG = "selected_aod_prog";
    public static final String TAG = InfoProgrammaFragment.class.getSimpleName();

    /**
     * Filled only in onViewCreated from the arguments; webLinkToShare stays null when neither
     * program is present.
     */
    private Programma selectedProg;
    private PojoPlaylist.PojoPlaylistItem selectedAODProg;
    private String webLinkToShare;

    /**
     * Puts the program under KEY_SELECTED_PROG, so onViewCreated takes the Programma branch.
     */
    public static InfoProgrammaFragment newInstance(String hexColor, Programma program, String channel) {
        InfoProgrammaFragment infoProgrammaFragment = new InfoProgrammaFragment();
        Bundle args = new Bundle();
        args.putString(KEY_HEX_COLOR, hexColor);
        args.putSerializable(KEY_SELECTED_PROG, program);
        args.putString(Constant.KEY_CHANNEL, channel);
        infoProgrammaFragment.setArguments(args);
        return infoProgrammaFragment;
    }

    /**
     * Same as the Programma factory but stores under KEY_SELECTED_AOD_PROG, so the playlist-item
     * branch fills the views.
     */
    public static InfoProgrammaFragment newInstance(String hexColor, PojoPlaylist.PojoPlaylistItem program, String channel) {
        InfoProgrammaFragment infoProgrammaFragment = new InfoProgrammaFragment();
        Bundle args = new Bundle();
        args.putString(KEY_HEX_COLOR, hexColor);
        args.putSerializable(KEY_SELECTED_AOD_PROG, program);
        args.putString(Constant.KEY_CHANNEL, channel);
        infoProgrammaFragment.setArguments(args);
        return infoProgrammaFragment;
    }

    /**
     * Sets no arguments, so onViewCreated wires the click listeners and then returns, leaving the
     * texts and images unset.
     */
    public static InfoProgrammaFragment newInstance() {
        return new InfoProgrammaFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info_programma, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ConstraintLayout constraintLayoutContainer = view.findViewById(R.id.constraintLayoutContainer);
        TextView textViewTitle = view.findViewById(R.id.textViewTitle);
        TextView textViewTime = view.findViewById(R.id.textViewTime);
        TextView textViewDesc = view.findViewById(R.id.textViewDesc);
        ImageView imageViewIcon = view.findViewById(R.id.imageViewIcon);
        ImageView imageViewBkg = view.findViewById(R.id.imageViewBkg);

        // Listeners are set before the arguments check so close still works when the fragment has
        // no arguments.
        view.findViewById(R.id.linearLayoutShare).setOnClickListener(this);
        view.findViewById(R.id.linearLayoutAddToPlaylist).setOnClickListener(this);
        view.findViewById(R.id.linearLayoutFollow).setOnClickListener(this);
        view.findViewById(R.id.linearLayoutGoTo).setOnClickListener(this);
        view.findViewById(R.id.imageViewClose).setOnClickListener(this);

        if (getArguments() == null) {
            return;
        }

        // Assumes a leading '#' followed by six hex digits: "#1A2B3C" becomes "#F21A2B3C", alpha
        // 0xF2 (242 of 255, about 95% opaque).
        if (getArguments().containsKey(KEY_HEX_COLOR) &&
                !TextUtils.isEmpty(getArguments().getString(KEY_HEX_COLOR))) {

            constraintLayoutContainer.setBackgroundColor(Color.parseColor("#F2" +
                    getArguments().getString(KEY_HEX_COLOR).substring(1)));

        }

        // Both branches run if both keys exist; the playlist-item branch comes second, so its
        // texts and web link win.
        if (getArguments().containsKey(KEY_SELECTED_PROG)) {
            selectedProg = (Programma) getArguments().getSerializable(KEY_SELECTED_PROG);
            if (selectedProg != null) {
                webLinkToShare = selectedProg.getWebLink();
                textViewTime.setText(selectedProg.getTimePublished());
                textViewTitle.setText(selectedProg.getName());
                textViewDesc.setText(selectedProg.getDescription());
                GraphicUtils.loadImage(getActivity(), selectedProg.getImages(),
                        selectedProg.getIsPartOf(), imageViewIcon);
                GraphicUtils.loadGradient(selectedProg.getCanale(), imageViewBkg);
            }
        }

        if (getArguments().containsKey(KEY_SELECTED_AOD_PROG)) {
            selectedAODProg = (PojoPlaylist.PojoPlaylistItem) getArguments().getSerializable(KEY_SELECTED_AOD_PROG);
            if (selectedAODProg != null) {
                webLinkToShare = selectedAODProg.getWeblink();
                textViewTime.setText(selectedAODProg.getTimePublished());
                textViewTitle.setText(selectedAODProg.getName());
                textViewDesc.setText(selectedAODProg.getDescription());
                GraphicUtils.loadImage(getActivity(), selectedAODProg.getImages(),
                        selectedAODProg.getIsPartOf(), imageViewIcon);
                GraphicUtils.loadGradient(selectedAODProg.getChannel(), imageViewBkg);
            }
        }
    }

    /* ONCLICK BUTTONS */
    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.imageViewClose:
                // Close removes this fragment by popping the top back-stack entry.
                getFragmentManager().popBackStack();
                break;
            case R.id.linearLayoutShare:
                // Sharing joins the configured base URL with the stored link; the link is null
                // when no program was loaded.
                ActivityUtils.shareIntent(getContext(), Singleton.getInstance().getResponseConfigRai().getBaseUrl(),
                        webLinkToShare);
                break;
            default:
                break;
        }
    }

}
