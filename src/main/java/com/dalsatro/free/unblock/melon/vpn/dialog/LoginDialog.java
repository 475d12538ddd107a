package com.dalsatro.free.unblock.melon.vpn.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

public class LoginDialog extends DialogFragment {
    @BindView
    EditText carrierIdEditText;
    @BindView
    EditText hostUrlEditText;

    @OnClick
    public void onLoginBtnClick(View view) {
        throw null;
    }

    /**
     * Reports the result of the dialog: either the two entered strings or a cancellation.
     */
    public interface LoginListener {
        void onCredentialsEntered(String carrierId, String hostUrl);

        void onLoginCancel();
    }
}
