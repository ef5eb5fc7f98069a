/*
 * Builds a base fragment that stores the given page number under the "page" argument key.
 */
package it.dorviza.fragment;

import android.os.Bundle;

public class FragmentFavoriteChannels extends RaiBaseFragment {

    public static FragmentFavoriteChannels newInstance(int page) {


        FragmentFavoriteChannels fragment = new FragmentFavoriteChannels();

        Bundle bundle = new Bundle();
        bundle.putInt("page", page);
        fragment.setArguments(bundle);
        return fragment;
    }

}
