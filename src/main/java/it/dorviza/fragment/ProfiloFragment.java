/*
 * Hosts the profile area in one container. A ProfiloHomeFragment is added once under the tag
 * "profileHome", and other screens are then placed over it with child fragment transactions.
 * Settings and the sleep timer detach the home fragment instead of removing it, and
 * switchToProfile attaches it again and removes the other screen. fm is set only inside init,
 * which runs from onActivityCreated, so the switch, replace and load methods need init to have run
 * first. Every transaction here is committed with commitAllowingStateLoss.
 */
package it.dorviza.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import it.dorviza.fragment.myprofile.ProfileFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.dorviza.R;
import it.dorviza.rest.model.response.ResponseLanciPLR;

public class ProfiloFragment extends Fragment {
    @BindView(R.id.container)
    FrameLayout container;
    private FragmentManager fm;
    private ProfiloHomeFragment profileHome;
    private ProfileFragment settingsFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profilo, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        Log.d("ContentValues", "onDestroy: Profilo");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Log.d("ContentValues", "onPause: Profilo");
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d("ContentValues", "onResume: Profilo");
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * Empty body without a super call, so this fragment saves no instance state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }


    /**
     * Runs its body only while profileHome is null, so later calls change nothing once the home
     * fragment is known.
     */
    public void init() {
        if (profileHome == null) {
            fm = getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            profileHome = (ProfiloHomeFragment) fm.findFragmentByTag("profileHome");
            // A home fragment restored by the child manager is kept; only a new one is added.
            if (profileHome == null) {
                profileHome = new ProfiloHomeFragment();
                transaction.add(R.id.container, profileHome, "profileHome");
                transaction.commitAllowingStateLoss();
            }

        }
    }

    /**
     * Not added to the back stack, so a back press does not undo it; switchToProfile is the way
     * back.
     */
    public void switchToSettings() {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.detach(profileHome);
        settingsFragment = new ProfileFragment();
        transaction.add(R.id.container, settingsFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Unlike switchToSettings, this goes on the back stack, so popping it reverses the detach and
     * brings the home fragment back.
     */
    public void switchToSleepTimer() {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.detach(profileHome);
        SleepTimerFragment fragment = new SleepTimerFragment();
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();

    }

    public void switchToProfile(Fragment containerFragment) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.attach(profileHome);
        transaction.remove(containerFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * The tag parameter only names the back stack entry; the fragment itself is always tagged
     * "playlistDetailFragment".
     */
    public void replaceFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = fm.beginTransaction();
        try {
            transaction.replace(R.id.container, fragment, "playlistDetailFragment");
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        transaction.addToBackStack(tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Adds the fragment on top of whatever the container holds; popping the back stack entry
     * removes it again.
     */
    public void loadNewFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = fm.beginTransaction();
        try {
            transaction.add(R.id.container, fragment);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        transaction.addToBackStack(tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * The program record goes into the arguments under KEY_SCHEDA and the parent list is handed
     * over through setParent. A null record shows the generic error toast instead.
     */
    public void showSchedaProgramma(ResponseLanciPLR scheda, PreferitiFragment parent) {

        if (scheda != null) {
            FragmentTransaction transaction = fm.beginTransaction();
            SchedaProgrammaFragment schedaProgramma = new SchedaProgrammaFragment();
            schedaProgramma.setParent(parent);
            Bundle arguments = new Bundle();
            arguments.putSerializable(SchedaProgrammaFragment.KEY_SCHEDA, scheda);
            schedaProgramma.setArguments(arguments);
            transaction.add(R.id.container, schedaProgramma, "schedaProgramma");
            transaction.addToBackStack("schedaProgramma");
            transaction.commitAllowingStateLoss();
        } else
            Toast.makeText(getContext(), getString(R.string.errore_generico), Toast.LENGTH_LONG).show();

    }


    public FragmentManager getFm() {
        return fm;
    }

    /**
     * Acts only while the home fragment exists and is added to this fragment.
     */
    public void goToOfflineSection() {
        if (profileHome != null && profileHome.isAdded()) {
            profileHome.selectTabScaricatiforOfflineSection();
        }
    }
}
