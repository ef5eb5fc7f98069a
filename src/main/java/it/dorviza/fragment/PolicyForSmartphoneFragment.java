/*
 * Supplies the base fragment with the policy layout and, once the view exists, asks the
 * connectivity manager for the configuration through a listener. The nested adapter reports no
 * items and a single view type.
 */
package it.dorviza.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.dorviza.R;
import it.dorviza.fragment.abstracts.RaiRadioBaseFragment;
import it.dorviza.model.Configuration;
import it.dorviza.network.helper.RaiRadioConnectivityManager;
import it.evrinex.adapter.BaseRecycleViewAdapterWithHolder;
import it.evrinex.util.ListenerAdapter;

public class PolicyForSmartphoneFragment extends RaiRadioBaseFragment {

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        RaiRadioConnectivityManager cm = getConnectivityManager();
        // The listener is built with this fragment's class and receives the Configuration in
        // onResponse.
        cm.getConfiguration(new ListenerAdapter<Configuration>(this.getClass()) {
            @Override
            public void onResponse(Configuration response) {
            }
        });
    }

    @Override
    public final View onCreateBaseView(LayoutInflater inflater, ViewGroup container) {
        // Declared final, so subclasses cannot change the layout this fragment inflates.
        return inflater.inflate(R.layout.fragment_policy_s, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Because getItemCount returns 0, any list using this adapter shows no rows, and every
     * position reports view type 0.
     */
    private static final class Adapter extends BaseRecycleViewAdapterWithHolder {

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

        }

        @Override
        protected void onItemClick(ViewHolder holder, View v, int position) {
            super.onItemClick(holder, v, position);
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getItemCount() {
            return 0;
        }
    }
}
