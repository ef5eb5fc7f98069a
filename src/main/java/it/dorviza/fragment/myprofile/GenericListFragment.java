/*
 * Shows a list of child setting items in a RecyclerView. newInstance stores the list in the
 * fragment arguments, and onViewCreated reads it back and hands it to MyProfileListAdapter.
 */
package it.dorviza.fragment.myprofile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import it.dorviza.R;
import it.dorviza.adapters.MyProfileListAdapter;
import it.dorviza.rest.model.response.ResponseConfigRai;
import it.dorviza.views.LinearLayoutManagerFixed;

import java.util.ArrayList;
import java.util.List;

public class GenericListFragment extends Fragment {
    private static final String ARG_ITEMS = "childSettingItem";
    private List<ResponseConfigRai.ChildSettingItem> childSettingItem;

    public GenericListFragment() {
    }

    /**
     * The list goes in the arguments, so a fragment the system re-creates through the empty
     * constructor gets it back.
     */
    public static GenericListFragment newInstance(List<ResponseConfigRai.ChildSettingItem> childSettingItem) {
        GenericListFragment fragment = new GenericListFragment();
        Bundle arguments = new Bundle();
        // Copied into an ArrayList so the value can be stored as Serializable whatever List type
        // the caller passed; a null list is stored as null.
        arguments.putSerializable(ARG_ITEMS, childSettingItem != null ? new ArrayList<>(childSettingItem) : null);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.genericlist_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Read from the arguments each time the view is created; a null list reaches the adapter
        // unchanged.
        childSettingItem = (List<ResponseConfigRai.ChildSettingItem>) getArguments().getSerializable(ARG_ITEMS);

        recyclerView.setLayoutManager(new LinearLayoutManagerFixed(getContext()));
        recyclerView.setAdapter(new MyProfileListAdapter(getActivity(), childSettingItem));
    }
}
