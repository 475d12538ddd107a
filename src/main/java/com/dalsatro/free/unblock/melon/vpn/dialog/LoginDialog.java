package com.dalsatro.free.unblock.melon.vpn.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import dalsatro.free.unblock.melon.vpn.R;

public class LoginDialog extends DialogFragment {
    @BindView(R.id.carrierIdEditText)
    EditText carrierIdEditText;
    @BindView(R.id.hostUrlEditText)
    EditText hostUrlEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_login, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick
    public void onLoginBtnClick(View view) {
        // The hosting activity stores the entered config, then logs in with it.
        LoginListener listener = (LoginListener) getActivity();
        listener.applyServerConfig(hostUrlEditText.getText().toString(), carrierIdEditText.getText().toString());
        listener.onLoginDone();
        dismiss();
    }

    /**
     * Reports the result of the dialog: the entered host and carrier id, then that login may run.
     */
    public interface LoginListener {
        void applyServerConfig(String host, String carrierId);

        void onLoginDone();
    }
}
