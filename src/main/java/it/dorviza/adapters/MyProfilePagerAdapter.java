/*
 * Builds the pages of the profile pager: a ProfileFragment first, then one GenericListFragment per
 * remote setting, each titled by that setting's label. All fragments and titles are created once
 * in the constructor and served by index, so page i+1 shows setting i.
 */
package it.dorviza.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import it.dorviza.R;
import it.dorviza.fragment.myprofile.GenericListFragment;
import it.dorviza.fragment.myprofile.ProfileFragment;
import it.dorviza.rest.model.response.ResponseConfigRai;

import java.util.ArrayList;
import java.util.List;

public class MyProfilePagerAdapter extends FragmentPagerAdapter {

    private List<ResponseConfigRai.SettingItem> remoteSettingsItems;
    private List<String> tabTitle;
    private List<Fragment> fragmentList;

    public MyProfilePagerAdapter(Context context, FragmentManager fm, List<ResponseConfigRai.SettingItem> result) {
        super(fm);
        remoteSettingsItems = result;
        tabTitle = new ArrayList<>();
        fragmentList = new ArrayList<>();

        // i tracks the page index, with page 0 for the profile. For three settings the loop fills
        // indexes 1 to 3, giving four pages and four titles.
        int i = 0;
        String titleTab = context.getString(R.string.label_profile_title);
        
        tabTitle.add(i, titleTab);
        fragmentList.add(i, ProfileFragment.newInstance());
        for (ResponseConfigRai.SettingItem settingItem : result) {
            i++;
            fragmentList.add(i, GenericListFragment.newInstance(settingItem.getItems()));

            tabTitle.add(i, settingItem.getLabel());
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // Reads the passed list live. It matches the prebuilt fragments only while the caller
        // leaves that list unchanged, since the fragments were built once.
        return remoteSettingsItems.size() + 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitle.get(position);
    }
}
