package com.dalsatro.free.unblock.melon.vpn.dialog;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dalsatro.free.unblock.melon.vpn.R;

/**
 * Fills the dialog's fields from its view: regionsRecyclerView from regions_recycler_view, and
 * regionsProgressBar from regions_progress.
 */
public class RegionChooserDialog_ViewBinding implements Unbinder {
    public RegionChooserDialog_ViewBinding(RegionChooserDialog target, View source) {
        target.regionsRecyclerView = Utils.c(source, R.id.regions_recycler_view, "field 'regionsRecyclerView'", RecyclerView.class);
        target.regionsProgressBar = Utils.c(source, R.id.regions_progress, "field 'regionsProgressBar'", ProgressBar.class);
    }
}
