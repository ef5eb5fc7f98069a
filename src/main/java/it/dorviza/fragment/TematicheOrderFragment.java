/*
 * Builds a reorderable list of the themes selected in the parent page fragment, which must be a
 * YouRadio1SlidePageFragment. When the view is created, and again when the configuration changes,
 * the layout is rebuilt and updateDataset runs. updateDataset copies the parent's selection, sorts
 * it by priority, puts a label entry first, numbers every entry and attaches a new drag-and-drop
 * manager and adapter. When the page becomes visible, updateDataset runs again so the list follows
 * changes made in the parent. getOrderedDataset lets callers read the adapter's current list.
 */
package it.dorviza.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;

import it.dorviza.R;
import it.dorviza.adapters.TematicheOrderAdapter;
import it.dorviza.rest.model.response.ResponseTematicheDL;
import it.dorviza.views.LinearLayoutManagerFixed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TematicheOrderFragment extends Fragment {

    /**
     * Null until the first layout build. setUserVisibleHint uses this to tell whether a view
     * exists to refresh.
     */
    private RecyclerView channelList;
    private TematicheOrderAdapter tematicheOrderAdapter;
    /**
     * Kept from onCreateView so onConfigurationChanged can inflate the layout again without asking
     * for a new inflater.
     */
    private LayoutInflater inflater;
    /**
     * Replaced on every updateDataset call. The previous manager is released before a new one is
     * created.
     */
    private RecyclerViewDragDropManager recyclerViewDragDropManager;


    public TematicheOrderFragment() {
    }


    //################# FRAGMENT METHODS

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        ViewGroup fragmentLayout = (ViewGroup) inflater.inflate(
                R.layout.fragment_tematiche, container, false);
        super.onViewCreated(fragmentLayout, savedInstanceState);
        populateViewForOrientation(inflater, fragmentLayout);
        return fragmentLayout;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // getView is null before onCreateView returns and after the view is destroyed, so a
        // configuration change in those states does nothing.
        if (getView() != null) {
            populateViewForOrientation(inflater, (ViewGroup) getView());
        }
    }

    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {
        // Clears the previous content before inflating again, so a rebuild leaves exactly one copy
        // of the list layout.
        viewGroup.removeAllViewsInLayout();
        // With a non-null root, inflate attaches the layout to viewGroup and returns viewGroup, so
        // the findViewById below searches the whole container.
        View subview = inflater.inflate(R.layout.fragment_canali_survey, viewGroup);

        channelList = (RecyclerView) subview.findViewById(R.id.list_channel_survey);


        channelList.setHasFixedSize(true);

        if (getResources().getBoolean(R.bool.isTablet)) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            channelList.setLayoutManager(gridLayoutManager);
        } else {
            LinearLayoutManagerFixed linearLayoutManager = new LinearLayoutManagerFixed(getContext());
            channelList.setLayoutManager(linearLayoutManager);
        }
        LinearLayoutManagerFixed linearLayoutManager = new LinearLayoutManagerFixed(getContext(), LinearLayoutManager.VERTICAL, false);
        channelList.setLayoutManager(linearLayoutManager);

        updateDataset();

        subview.refreshDrawableState();
        subview.invalidate();
    }

    public void updateDataset(){
        // new ArrayList makes a shallow copy, so sorting and inserting leave the parent's list
        // order alone. setPosition below still changes the shared item objects.
        ArrayList<ResponseTematicheDL.Tematiche> dataset = new ArrayList<>(((YouRadio1SlidePageFragment) getParentFragment()).getSelectedTematiche());

        Collections.sort(dataset, new Comparator<ResponseTematicheDL.Tematiche>() {
            @Override
            public int compare(ResponseTematicheDL.Tematiche o1, ResponseTematicheDL.Tematiche o2) {
                // Sorts by ascending priority, so priorities 3, 1, 2 become 1, 2, 3. A pair where
                // either item or either priority is null counts as equal.
                if (o1 != null && o2 != null && o1.getPriority() != null && o2.getPriority() != null)
                    return o1.getPriority().compareTo(o2.getPriority());
                else
                    return 0;
            }
        });

        // Inserted after sorting, so the label entry always comes first whatever the priorities
        // are.
        ResponseTematicheDL.Tematiche cod0 = new ResponseTematicheDL.Tematiche(getString(R.string.label_youradio1_zero));
        dataset.add(0, cod0);

        // Renumbers from the list index, including the label entry. For example, sorted [A, B]
        // becomes [label, A, B] with positions 0, 1 and 2.
        for (int i = 0; i < dataset.size(); i++) {
            dataset.get(i).setPosition(i);
        }

        // Releases the previous manager from its RecyclerView before a new one is attached.
        if (recyclerViewDragDropManager != null) {
            recyclerViewDragDropManager.release();
        }
        recyclerViewDragDropManager = new RecyclerViewDragDropManager();
        // drag & drop manager
        recyclerViewDragDropManager.setInitiateOnMove(false);
        // A drag starts only on a long press, not on a plain move gesture.
        recyclerViewDragDropManager.setInitiateOnLongPress(true);

        DraggableItemAnimator animator = new DraggableItemAnimator();

        tematicheOrderAdapter = new TematicheOrderAdapter(getContext(), dataset);
        // The RecyclerView gets the wrapped adapter, not tematicheOrderAdapter itself. The manager
        // is attached only after the wrapped adapter has been set.
        channelList.setAdapter(recyclerViewDragDropManager.createWrappedAdapter(tematicheOrderAdapter));
        channelList.setItemAnimator(animator);
        recyclerViewDragDropManager.attachRecyclerView(channelList);
    }

    public TematicheOrderAdapter getTematicheOrderAdapter() {
        return tematicheOrderAdapter;
    }

    /**
     * Never returns null. It gives the adapter's list as the adapter holds it, or a new empty list
     * when there is no adapter yet or the adapter holds null.
     */
    public ArrayList<ResponseTematicheDL.Tematiche> getOrderedDataset() {
        if (tematicheOrderAdapter != null) {
            ArrayList<ResponseTematicheDL.Tematiche> ordered = tematicheOrderAdapter.getmDataset();
            if (ordered != null)
                return ordered;
        }
        return new ArrayList<>();
    }

    public RecyclerView getChannelList() {
        return channelList;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // channelList is set only once a layout exists, so a visibility change that arrives before
        // onCreateView does not rebuild anything.
        if (isVisibleToUser && channelList != null) {
            updateDataset();
        }
    }

}
