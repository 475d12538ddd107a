/*
 * Shows a dialog listing the countries that HydraSdk.countries returns and passes the tapped one
 * to the host activity. onCreateView binds the views, shows the progress bar and attaches an empty
 * RegionListAdapter with this dialog as its listener. It then requests the list. On success the
 * list is copied into the adapter and sorted by code; on failure a toast shows the exception. A
 * tap reaches onRegionSelected.
 */
package com.dalsatro.free.unblock.melon.vpn.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.callbacks.Callback;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.dalsatro.free.unblock.melon.vpn.activity.UIActivity;
import com.dalsatro.free.unblock.melon.vpn.adapter.RegionListAdapter;

import java.util.List;

import dalsatro.free.unblock.melon.vpn.R;

public class RegionChooserDialog extends DialogFragment implements RegionListAdapter.RegionSelectListener {
    @BindView(R.id.regions_recycler_view)
    RecyclerView regionsRecyclerView;
    @BindView(R.id.regions_progress)
    ProgressBar regionsProgressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_region_chooser, container, false);
        ButterKnife.bind(this, view);
        regionsProgressBar.setVisibility(View.VISIBLE);
        final RegionListAdapter adapter = new RegionListAdapter(this);
        regionsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is attached while still empty; getItemCount stays zero until the success
        // callback fills it.
        regionsRecyclerView.setAdapter(adapter);
        HydraSdk.countries(new Callback<List<Country>>() {
            @Override
            public void success(List<Country> result) {
                regionsProgressBar.setVisibility(View.GONE);
                // setRegions stores a copy of the result, and sortRegions then orders it by code
                // and refreshes the rows.
                adapter.setRegions(result, "NOVIP", true);
                adapter.sortRegions();
            }

            @Override
            public void failure(HydraException exception) {
                regionsProgressBar.setVisibility(View.GONE);
                // Concatenating with an empty string shows the exception's toString text.
                Toast.makeText(getActivity(), "" + exception, Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    /**
     * The host activity must implement UIActivity.CountrySelectListener, or the cast throws
     * ClassCastException. The dialog closes only after the country has been passed on.
     */
    @Override
    public void onRegionSelected(Country country) {
        ((UIActivity.CountrySelectListener) getActivity()).onCountrySelected(country);
        dismiss();
    }
}
