package com.dalvibex.shunjian.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.core.util.Pair;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.base.BaseActivity;
import com.dalvibex.shunjian.fragment.More4weekFragment;

import org.greenrobot.eventbus.EventBus;

import core.clean.app.util.event.CleanEvent;

/**
 * App manager: hosts More4weekFragment (installed apps, select, uninstall). Typing in the search field posts
 * CleanEvent(1009, Pair(0, text)), which filters the list by name; coming back to the screen (from the system's
 * uninstall dialogs) posts CleanEvent(1012, ...), which drops the apps that are gone.
 */
public class AppManagerActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AppManagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_manager;
    }

    @Override
    public void initView() {
        initTitleBar();
        setTitleText(getString(R.string.tool_app_manager));
        if (getSupportFragmentManager().findFragmentById(R.id.app_manager_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.app_manager_container, new More4weekFragment())
                    .commit();
        }
        EditText search = findViewById(R.id.app_manager_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                EventBus.getDefault().post(new CleanEvent<>(1009, new Pair<>(0, s.toString())));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().post(new CleanEvent<>(1012, new Pair<>(0, "")));
    }
}
