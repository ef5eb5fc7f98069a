/*
 * Builds a base fragment that stores the given page number under the "page" argument key.
 */
package it.dorviza.fragment;

import android.os.Bundle;

public class FragmentFavoritePrograms extends RaiBaseFragment {

    public static FragmentFavoritePrograms newInstance(int page) {


        FragmentFavoritePrograms fragment = new FragmentFavoritePrograms();

        Bundle bundle = new Bundle();
        bundle.putInt("page", page);
        fragment.setArguments(bundle);
        return fragment;
    }

}
