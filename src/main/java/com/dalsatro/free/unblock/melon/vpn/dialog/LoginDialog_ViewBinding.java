/*
 * Binds a LoginDialog to its inflated view: the constructor fills both EditText fields and routes
 * login_btn taps to the dialog's handler, and unbind undoes each step so neither side keeps a
 * reference to the other.
 */
package com.dalsatro.free.unblock.melon.vpn.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dalsatro.free.unblock.melon.vpn.R;

/**
 * Fills the dialog's fields from its view and sends taps on login_btn to onLoginBtnClick.
 */
public class LoginDialog_ViewBinding implements Unbinder {
    private LoginDialog target;
    private View loginBtnView;

    public LoginDialog_ViewBinding(final LoginDialog target, View source) {
        this.target = target;
        target.carrierIdEditText = Utils.findRequiredViewAsType(source, R.id.carrierIdEditText, "field 'carrierIdEditText'", EditText.class);
        target.hostUrlEditText = Utils.findRequiredViewAsType(source, R.id.hostUrlEditText, "field 'hostUrlEditText'", EditText.class);
        // Each required lookup throws if the id is absent from source, so a layout without these
        // three views fails at bind time rather than later.
        loginBtnView = Utils.findRequiredView(source, R.id.login_btn, "method 'onLoginBtnClick'");
        loginBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLoginBtnClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        LoginDialog target = this.target;
        // A second unbind call fails here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.carrierIdEditText = null;
        target.hostUrlEditText = null;
        loginBtnView.setOnClickListener(null);
        loginBtnView = null;
    }
}
