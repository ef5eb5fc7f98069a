package it.dorviza.adapters;

import androidx.fragment.app.FragmentManager;

import it.dorviza.fragment.TematicheOrderFragment;
import it.dorviza.fragment.TematicheSelectFragment;

import java.util.Arrays;

/**
 * The two steps of YouRadio1: pick the topics, then order them. getItem returns the same page
 * each time, so the settings read the choices made on it.
 */
public class YouRadio1PagerAdapter extends GenericPagerAdapter {

    public YouRadio1PagerAdapter(FragmentManager fm) {
        super(fm, Arrays.asList(new TematicheSelectFragment(), new TematicheOrderFragment()));
    }
}
