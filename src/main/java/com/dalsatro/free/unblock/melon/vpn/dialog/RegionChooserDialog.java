package com.dalsatro.free.unblock.melon.vpn.dialog;

import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalsatro.free.unblock.melon.vpn.adapter.RegionListAdapter;

/**
 * Receives the selected Country from RegionListAdapter through RegionSelectListener.
 */
public class RegionChooserDialog extends DialogFragment implements RegionListAdapter.RegionSelectListener {
    @BindView
    RecyclerView regionsRecyclerView;
    /**
     * Both fields are filled by RegionChooserDialog_ViewBinding.
     */
    @BindView
    ProgressBar regionsProgressBar;
}
