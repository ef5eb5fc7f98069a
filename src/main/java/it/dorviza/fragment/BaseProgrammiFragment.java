/*
 * Hosts the programmes section: a child ProgrammiFragment fills the container, and program sheets
 * and playlist details are added over it on the child manager's back stack, so back pops them one
 * at a time. onCreateView sets fm, which showSchedaProgramma, switchToDetailPlaylist and getFm all
 * use, so these need the view to have been created first.
 */
package it.dorviza.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.dorviza.R;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.rest.model.response.ResponseLanciPLR;

public class BaseProgrammiFragment extends Fragment {

    @BindView(R.id.container)
    FrameLayout container;

    private FragmentManager fm;

    private ProgrammiFragment programmiFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //get ui elements
        View view = inflater.inflate(R.layout.fragment_base_programmi, container, false);
        ButterKnife.bind(this, view);

        // The fragment instance is kept when its view is recreated, and the child manager restores
        // the list after a recreation, so the child list is added only when neither holds it.
        fm = getChildFragmentManager();
        if (programmiFragment == null) {
            // When several are restored, the last ProgrammiFragment found in the child list is the
            // one kept.
            for (Fragment f : fm.getFragments()) {
                if (f instanceof ProgrammiFragment) {
                    programmiFragment = (ProgrammiFragment) f;
                }
            }
        }
        if (programmiFragment == null) {
            FragmentTransaction ft = fm.beginTransaction();
            programmiFragment = new ProgrammiFragment();
            if (!programmiFragment.isAdded()) {
                ft.add(R.id.container, programmiFragment);
                ft.commitAllowingStateLoss();
            }

        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Adds nothing to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * A null response shows the generic error toast instead of a sheet. Otherwise the sheet is
     * added on top of the list with the tag "schedaProgramma", under the back-stack entry of the
     * same name.
     */
    public void showSchedaProgramma(ResponseLanciPLR response) {
        if (response != null) {
            FragmentTransaction ft = fm.beginTransaction();
            SchedaProgrammaFragment schedaProgrammaFragment = new SchedaProgrammaFragment();
            Bundle bun = new Bundle();
            bun.putSerializable(SchedaProgrammaFragment.KEY_SCHEDA, response);
            schedaProgrammaFragment.setArguments(bun);
            ft.add(R.id.container, schedaProgrammaFragment, "schedaProgramma");
            ft.addToBackStack("schedaProgramma");
            ft.commitAllowingStateLoss();
        } else {
            Toast.makeText(getContext(), getString(R.string.errore_generico), Toast.LENGTH_LONG).show();
        }
    }

    public FragmentManager getFm() {
        return fm;
    }

    /**
     * The playlist travels under "content" with "type" set to 1; it is added over the current
     * screen and can be popped back as "DETAIL".
     */
    public void switchToDetailPlaylist(PojoPlaylist content) {
        FragmentTransaction ft = fm.beginTransaction();
        PlaylistDetailFragment playlistDetailFragment = new PlaylistDetailFragment();
        Bundle bun = new Bundle();
        bun.putSerializable("content", content);
        bun.putInt("type", 1);
        playlistDetailFragment.setArguments(bun);
        ft.add(R.id.container, playlistDetailFragment, "playlistDetailFragment");
        ft.addToBackStack("DETAIL");
        ft.commitAllowingStateLoss();
    }
}
