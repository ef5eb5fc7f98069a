/*
 * Supplies a pager with one page per tab spec from a fixed array. Each page's fragment is created
 * fresh by reflection from the spec's class, gets the spec's bundle as its arguments, and takes
 * the spec's title.
 */
package it.evrinex.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class TabFragmentAdapter extends FragmentStatePagerAdapter {

    private final TabSpec[] specs;

    public TabFragmentAdapter(FragmentManager fm, TabSpec... spec) {
        super(fm);
        specs = spec;
    }

    @Override
    public Fragment getItem(final int position) {
        // newInstance needs an accessible no-argument constructor. Any failure here is rethrown
        // unchecked, including an out-of-range position.
        try {
            final TabSpec tabSpec = specs[position];
            final Fragment fragment = tabSpec.fragmentClass.newInstance();
            fragment.setArguments(tabSpec.bundle);
            return fragment;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getCount() {
        return specs.length;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return specs[position].title;
    }

    /**
     * Built fluently, as in TabSpec.ofFragment(cls).setTitle(t).setBundle(b). Title and bundle
     * stay null when they are not set.
     */
    public static final class TabSpec {
        final private Class<? extends Fragment> fragmentClass;
        String title;
        Bundle bundle;

        public TabSpec(final Class<? extends Fragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
        }

        public TabSpec setTitle(final String title) {
            this.title = title;
            return this;
        }

        public TabSpec setBundle(final Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        public static TabSpec ofFragment(
                final Class<? extends Fragment> fragmentClass) {
            return new TabSpec(fragmentClass);
        }

    }
}
