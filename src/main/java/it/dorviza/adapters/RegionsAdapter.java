/*
 * Lists regions in a RecyclerView through GenericAdapter and handles the server reply to a region
 * change. setPlaceholderItems wraps each Region with its index and the region row layout.
 * onBindViewHolder draws the name, highlights the region flagged as selected and remembers it as
 * selectedRegion. SetRegionAction is the listener for one region-change request: on success it
 * stores the region in the user information, and on a first 401 it refreshes the token. Its
 * RefreshTokenAction then resends the same region with a new SetRegionAction that is flagged as
 * already retried.
 */
package it.dorviza.adapters;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.adapters.abstracts.GenericAdapter;
import it.dorviza.model.Region;
import it.dorviza.network.responses.RefreshTokenResponse;
import it.dorviza.network.responses.SetRegionResponse;
import it.evrinex.adapter.GenericViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RegionsAdapter extends GenericAdapter<List<Region>, Region>
{
    private RecyclerView recyclerView;
    private RegionListener listener;
    /**
     * Set only while binding, so it is null until a selected row has been bound and then holds the
     * last selected region bound; binding an unselected row does not clear it.
     */
    private Region selectedRegion;

    public RegionsAdapter(RegionListener regionListener, List<Region> list)
    {
        super(list, null);
        listener = regionListener;
    }

    public Region getSelectedRegion()
    {
        return selectedRegion;
    }

    /**
     * Position i in the list becomes HolderType id i, so holders line up with list indices, and
     * every row shares one layout; an empty list gives no holders.
     */
    @Override
    protected List<HolderType> setPlaceholderItems(List<Region> list)
    {
        List<HolderType> holderTypes = new ArrayList<>();

        for (int i = 0; i < list.size(); i++)
        {
            holderTypes.add(new HolderType(i, list.get(i), R.layout.row_item_region));
        }

        return holderTypes;
    }

    @Override
    protected void onBindViewHolder(GenericViewHolder holder, int position, Region item, int viewType)
    {
        holder.getTextView(R.id.empty_text).setText(item.getName());
        // Both branches set the text colour and the icon visibility, so a recycled row never keeps
        // the look of the region it showed before.
        if (item.isSelected())
        {
            holder.getImageView(R.id.icon).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.empty_text).setTextColor(Color.parseColor("#dc5138"));
            selectedRegion = item;
        }

        else
        {
            holder.getTextView(R.id.empty_text).setTextColor(Color.parseColor("#DE000000"));
            holder.getImageView(R.id.icon).setVisibility(View.INVISIBLE);
        }
    }

    public void setView(RecyclerView recyclerView)
    {
        this.recyclerView = recyclerView;
    }

    /**
     * Listens for both success and error of one region-change request; region is kept so that a
     * retry can resend the same value.
     */
    private class SetRegionAction implements Response.Listener<SetRegionResponse>, Response.ErrorListener
    {
        private final String region;
        /**
         * False on the first attempt and set to true only by RefreshTokenAction on the resent
         * request, so a second 401 shows the error toast instead of refreshing again.
         */
        private boolean retried;

        public SetRegionAction(String region)
        {
            this.region = region;
        }

        @Override
        public void onErrorResponse(VolleyError error)
        {
            // 401: the token has expired, refresh it and retry
            if (!retried && error.networkResponse != null && error.networkResponse.statusCode == 401)
            {
                // Refreshes with the stored refresh token. RefreshTokenAction then resends the
                // same region once with a new SetRegionAction; another 401 on that resend is
                // reported as an error.
                RaiRadioApplication.getConnectivityManager().refreshToken(RaiRadioApplication.getUserController().getUserInformation().getRefreshToken(), new RefreshTokenAction());
            }

            else
                Toast.makeText(RaiRadioApplication.getInstance(), "Errore impostazione regione!", Toast.LENGTH_LONG).show();
        }

        /**
         * The response body is not read; the local user information is updated only here, so a
         * failed request leaves the stored region unchanged.
         */
        @Override
        public void onResponse(SetRegionResponse response)
        {
            RaiRadioApplication.getUserController().getUserInformation().setRegion(region);
            Toast.makeText(RaiRadioApplication.getInstance(), "Regione impostata con successo!", Toast.LENGTH_LONG).show();
        }


        /**
         * Inner class of SetRegionAction, so it reads the outer action's region when it resends.
         */
        private class RefreshTokenAction implements Response.Listener<RefreshTokenResponse>, Response.ErrorListener
        {
            public RefreshTokenAction()
            {
            }

            @Override
            public void onResponse(RefreshTokenResponse response)
            {
                // A new action carries the retried flag for the resend, and response.authorization
                // is passed as the token for that call.
                SetRegionAction retry = new SetRegionAction(region);
                retry.retried = true;
                RaiRadioApplication.getConnectivityManager().setRegion(region, response.authorization, retry);
            }

            @Override
            public void onErrorResponse(VolleyError error)
            {
                // A failed refresh ends the flow; the region is not sent again.
                Toast.makeText(RaiRadioApplication.getInstance(), "Errore refresh token!", Toast.LENGTH_LONG).show();
            }
        }
    }


    public interface RegionListener
    {
        void onRegionSelectd(Region selectedRegion);
    }
}
