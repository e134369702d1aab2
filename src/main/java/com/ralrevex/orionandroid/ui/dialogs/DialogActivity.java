package com.ralrevex.orionandroid.ui.dialogs;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.contenttype.EnumContentType;
import com.ralrevex.orionandroid.model.creadential.Credentials;

import app.dialog.BaseDialogFragment;
import app.error.ActivityHolder;
import app.fragment.ops.HostActivity;
import app.optin2.OptInDialogFragment;
import app.optin2.OptInDialogFragment2;
import app.optin2.OptInLegalFragment;
import app.optin2.OptInModel;
import app.optin2.ReplayOptInFragment;
import app.optin2.ReplayTermsFragment;
import app.optin2.SkoOptInDialogFragment;

/**
 * Hosts one opt-in or terms screen picked by the "keyDialogType" extra. The screens set the
 * activity result ("credentials") and finish it themselves. An unknown type finishes at once.
 */
public class DialogActivity extends HostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_dialog);
        if (savedInstanceState != null) {
            return;
        }
        String type = getIntent().getStringExtra("keyDialogType");
        Credentials credentials = (Credentials) getIntent().getSerializableExtra("credentials");
        // OptInInterceptor passes IS_FROM_LOGIN false; the login flow passes nothing.
        OptInModel model = new OptInModel(credentials, getIntent().getBooleanExtra("IS_FROM_LOGIN", true), false, false,
                EnumContentType.TERMS_AND_CONDITIONS);
        Bundle args = new Bundle();
        Fragment fragment;
        if ("terms".equals(type)) {
            fragment = OptInDialogFragment.newInstance(model);
        } else if ("recomendations".equals(type)) {
            args.putSerializable("opt_in_model", model);
            fragment = new OptInDialogFragment2();
        } else if ("opt_in_replay".equals(type)) {
            args.putSerializable("opt_in_model", model);
            fragment = new ReplayOptInFragment();
        } else if ("opt_in_sko".equals(type)) {
            args.putSerializable("credentials", credentials);
            fragment = new SkoOptInDialogFragment();
        } else if ("replay_terms".equals(type)) {
            fragment = new ReplayTermsFragment();
        } else if ("AGB".equals(type)) {
            // Read-only terms page; a decline (when buttons are shown) finishes this activity.
            OptInLegalFragment legal = OptInLegalFragment.newInstance(args);
            legal.screen = new ActivityHolder(this);
            fragment = legal;
        } else {
            finish();
            return;
        }
        if (fragment.getArguments() == null) {
            fragment.setArguments(args);
        }
        if (fragment instanceof BaseDialogFragment) {
            // builds its view only as a dialog (onCreateDialog)
            ((BaseDialogFragment) fragment).show(getSupportFragmentManager(), type);
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.aDialogContainer, fragment).commit();
        }
    }
}
