/*
 * Binds rows for codes the adapter has no entry for, outside any activity: the test creates and
 * binds view holders by hand on a RecyclerView with a layout manager, then checks the title text
 * and whether a click listener was attached.
 */
package com.dalsatro.free.unblock.melon.vpn.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anchorfree.hydrasdk.api.data.Country;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Rows whose code the adapter doesn't know. */
@RunWith(RobolectricTestRunner.class)
public class RegionListAdapterTest {

    @Test
    public void unknownCodeShowsTheCodeAloneAndNullCodeIsLeftUnbound() {
        RegionListAdapter adapter = new RegionListAdapter(country -> { });
        // Position 0 holds the code xx, and position 1 holds a Country built without a code.
        adapter.setRegions(Arrays.asList(new Country("xx"), new Country()), "NOVIP", true);
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));

        RegionListAdapter.ViewHolder unknown = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(unknown, 0);
        assertEquals("xx", unknown.regionTitle.getText().toString());
        assertTrue(unknown.itemView.hasOnClickListeners());

        RegionListAdapter.ViewHolder unset = adapter.onCreateViewHolder(parent, 1);
        adapter.onBindViewHolder(unset, 1);
        // A row with no code gets no click listener, so tapping it cannot hand a null code on.
        assertFalse(unset.itemView.hasOnClickListeners());
    }
}
