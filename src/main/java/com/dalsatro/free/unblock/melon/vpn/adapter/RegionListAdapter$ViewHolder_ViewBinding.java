/*
 * Fills and clears the three view fields of a region list row holder. The constructor finds each
 * child of the row view by id, casts it to the field's type and stores it. unbind drops the holder
 * and nulls the fields.
 */
package com.dalsatro.free.unblock.melon.vpn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dalsatro.free.unblock.melon.vpn.R;

public class RegionListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RegionListAdapter.ViewHolder target;

    /**
     * findRequiredViewAsType throws, naming the field, if an id is absent from source or its view
     * is of another type.
     */
    public RegionListAdapter$ViewHolder_ViewBinding(RegionListAdapter.ViewHolder target, View source) {
        this.target = target;
        target.regionTitle = Utils.findRequiredViewAsType(source, R.id.region_title, "field 'regionTitle'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.flag, "field 'image'", ImageView.class);
        target.signal = Utils.findRequiredViewAsType(source, R.id.signal, "field 'signal'", ImageView.class);
    }

    @Override
    public void unbind() {
        RegionListAdapter.ViewHolder target = this.target;
        // A second unbind call throws, since the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.regionTitle = null;
        target.image = null;
        target.signal = null;
    }
}
