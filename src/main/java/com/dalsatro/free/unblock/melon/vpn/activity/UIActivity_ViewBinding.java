/*
 * Binds UIActivity's view fields to views found under a root view, attaches the two click
 * handlers, and clears all of them again on unbind. The constructor looks up each view by id and
 * casts it to its field's type. It keeps the connect and server views so that unbind can detach
 * their listeners. Each instance can be unbound once; a second call throws.
 */
package com.dalsatro.free.unblock.melon.vpn.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.victor.loading.newton.NewtonCradleLoading;

import dalsatro.free.unblock.melon.vpn.R;

public class UIActivity_ViewBinding
        implements Unbinder {
    /**
     * Nulled by unbind, so a later unbind call sees null and throws.
     */
    private UIActivity target;
    /**
     * Held only so that unbind can remove the listener set in the constructor.
     */
    private View connectBtnView;
    private View serverBtnView;

    public UIActivity_ViewBinding(final UIActivity target, View view) {
        this.target = target;
        // Each required lookup throws if the id is missing under the view or has another type; the
        // quoted text names the field in that error.
        target.CheckInternet = Utils.findRequiredViewAsType(
                view,
                R.id.CheckInternet,
                "field 'CheckInternet'",
                TextView.class);
        target.Countries = Utils.findRequiredViewAsType(
                view,
                R.id.Countries,
                "field 'Countries'",
                RelativeLayout.class);
        target.Navigation = Utils.findRequiredViewAsType(
                view,
                R.id.Navigation,
                "field 'Navigation'",
                ImageView.class);

        target.regionsRecyclerView = Utils.findRequiredViewAsType(
                view,
                R.id.RecyclerServers,
                "field 'regionsRecyclerView'",
                RecyclerView.class);
        // The connect view is found once and then cast, because it serves both the field and the
        // click handler; the message names both for the error.
        View connectView = Utils.findRequiredView(
                view,
                R.id.connect_btnImg,
                "field 'connectBtnImageView' and method 'onConnectBtnClick'");
        target.connectBtnImageView = Utils.castView(
                connectView,
                R.id.connect_btnImg,
                "field 'connectBtnImageView'",
                ImageView.class);
        this.connectBtnView = connectView;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, and forwards the rest to onConnectBtnClick.
        connectView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onConnectBtnClick(view);
            }
        });

        target.nestedScrollView = Utils.findRequiredViewAsType(view, R.id.scrollView,
                "field 'nestedScrollView'",
                NestedScrollView.class);
        target.txt_country = Utils.findRequiredViewAsType(view, R.id.txt_country,
                "field 'txt_country'",
                TextView.class);
        target.newtonCradleLoading = Utils.findRequiredViewAsType(view, R.id.newton_cradle_loading,
                "field 'newtonCradleLoading'",
                NewtonCradleLoading.class);
        target.connectionStateTextView = Utils.findRequiredViewAsType(view, R.id.connection_state,
                "field 'connectionStateTextView'",
                TextView.class);

        target.lin_select_server = Utils.findRequiredViewAsType(view, R.id.lin_select_server,
                "field 'lin_select_server'",
                LinearLayout.class);
        // Same pattern as the connect button, with clicks routed to onServerChooserClick.
        View serverView = Utils.findRequiredView(view, R.id.optimal_server_btn,
                "field 'currentServerBtn' and method 'onServerChooserClick'");
        target.currentServerBtn = Utils.castView(serverView, R.id.optimal_server_btn,
                "field 'currentServerBtn'",
                TextView.class);
        this.serverBtnView = serverView;
        serverView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onServerChooserClick(view);
            }
        });

        target.selectedServerFlagView = Utils.findRequiredViewAsType(view, R.id.selected_server,
                "field 'selectedServerFlagView'",
                ImageView.class);
        target.connectionTime = Utils.findRequiredViewAsType(
                view,
                R.id.time,
                "field 'connectionTime'",
                TextView.class);
    }

    @Override
    public void unbind() {
        UIActivity target = this.target;
        // target is nulled just below, which is what makes a second unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Clears every field the constructor set, so the activity no longer holds the views.
        target.CheckInternet = null;
        target.Countries = null;
        target.Navigation = null;
        target.regionsRecyclerView = null;
        target.connectBtnImageView = null;
        target.nestedScrollView = null;
        target.txt_country = null;
        target.newtonCradleLoading = null;
        target.connectionStateTextView = null;
        target.lin_select_server = null;
        target.currentServerBtn = null;
        target.selectedServerFlagView = null;
        target.connectionTime = null;
        // Listeners are removed before the view references are dropped; the Navigation and
        // lin_select_server clicks set in UIActivity.onCreate are left in place.
        connectBtnView.setOnClickListener(null);
        connectBtnView = null;
        serverBtnView.setOnClickListener(null);
        serverBtnView = null;
    }
}
