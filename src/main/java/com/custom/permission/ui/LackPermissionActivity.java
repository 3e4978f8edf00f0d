package com.custom.permission.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The "permission missing" page that the permission requests show over the settings screen they open
 * (extras: the permission, see lib.permission.core.engine.PermissionTask). Subclasses set its layout;
 * their close buttons lead to {@link #onClick}, which leaves it for the settings screen below.
 */
public class LackPermissionActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        finish();
    }
}
