/*
 * Fills and clears the region chooser dialog's list and progress bar fields. The constructor looks
 * up each view in source by id, checks its type and stores it on the dialog. unbind drops the
 * dialog and nulls both fields.
 */
package com.dalsatro.free.unblock.melon.vpn.dialog;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dalsatro.free.unblock.melon.vpn.R;

public class RegionChooserDialog_ViewBinding implements Unbinder {
    private RegionChooserDialog target;

    /**
     * Throws, naming the field, if either id is absent from source or belongs to a view of another
     * type.
     */
    public RegionChooserDialog_ViewBinding(RegionChooserDialog target, View source) {
        this.target = target;
        target.regionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.regions_recycler_view, "field 'regionsRecyclerView'", RecyclerView.class);
        target.regionsProgressBar = Utils.findRequiredViewAsType(source, R.id.regions_progress, "field 'regionsProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        RegionChooserDialog target = this.target;
        // Calling unbind twice throws, because target is already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.regionsRecyclerView = null;
        target.regionsProgressBar = null;
    }
}
