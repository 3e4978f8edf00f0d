package com.dalvibex.shunjian.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.dalvibex.shunjian.R;

import butterknife.ButterKnife;

/**
 * Template of the app's screens: sets the layout of getLayoutId(), binds it (the checked-in _ViewBinding
 * classes), then runs initView() and initData(). Offers the title bar (layout_title_bar: iv_back, tv_title),
 * the status bar, a loading dialog and the "leave while working?" dialog.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Dialog loadingDialog;
    private AlertDialog exitDialog;
    /** A screen's own exit dialog, when it shows one instead of the default. */
    public DialogFragment dialog;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        setTitleText(getTitle());
        initView();
        initData();
    }

    /** Sets up the views; runs once after the layout is bound. */
    public void initView() {
    }

    /** Loads the screen's data; runs once after initView(). */
    public void initData() {
    }

    /** Opens the next screen of a flow in place of this one. */
    public void navigateTo(Class<? extends Activity> next) {
        startActivity(new Intent(this, next));
        finish();
    }

    /** The title bar's back button leads here; the default leaves the screen as system back does. */
    public void onTitleBack() {
        onBackPressed();
    }

    public void initTitleBar() {
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar instanceof Toolbar && getSupportActionBar() == null) {
            setSupportActionBar((Toolbar) toolbar); // its menu holds the screen's options menu
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        View back = findViewById(R.id.iv_back);
        if (back != null) {
            back.setOnClickListener(v -> onTitleBack());
        }
    }

    public void initToolbarWithIcon(@DrawableRes int icon) {
        initTitleBar();
        View back = findViewById(R.id.iv_back);
        if (back instanceof ImageView) {
            ((ImageView) back).setImageResource(icon);
        }
    }

    public void setTitleText(CharSequence title) {
        TextView titleView = findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleSize(float sp) {
        TextView titleView = findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        setTitleText(title);
    }

    /** Draws the screen under a transparent status bar with dark icons. */
    public void initStatusBar() {
        Window window = getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /** Colours the top of the screen: the status bar and the title bar. */
    public void setStatusBarColor(@ColorInt int color) {
        getWindow().setStatusBarColor(color);
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setCancelable(false);
            ProgressBar progressBar = new ProgressBar(this);
            progressBar.setPadding(48, 48, 48, 48);
            loadingDialog.setContentView(progressBar);
        }
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Asks whether to stop the running task and leave; "leave" finishes the screen. */
    public void showExitDialog() {
        if (isFinishing()) {
            return;
        }
        if (exitDialog == null) {
            exitDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.base_exit_title)
                    .setMessage(R.string.base_exit_message)
                    .setPositiveButton(R.string.base_exit_stay, (dialog, which) -> dialog.dismiss())
                    .setNegativeButton(R.string.base_exit_leave, (dialog, which) -> finish())
                    .create();
        }
        if (!exitDialog.isShowing()) {
            exitDialog.show();
            TextView message = exitDialog.findViewById(android.R.id.message);
            if (message != null) {
                message.setGravity(Gravity.CENTER_HORIZONTAL);
            }
        }
    }

    /** Closes the exit dialog (the task ended, or the screen goes away). */
    public void dismissExitDialog() {
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        if (dialog != null && dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissExitDialog();
        hideLoading();
        super.onDestroy();
    }
}
