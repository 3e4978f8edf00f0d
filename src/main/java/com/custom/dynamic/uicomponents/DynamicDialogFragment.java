/*
 * Builds a dialog entirely in code from a DialogUiModel and reports which control ended it. The
 * pendingAction and pendingOption fields are the shared state: buttons and cancels fill them, and
 * onDismiss empties them through deliver. The intended order is of(), then the setters, then
 * showing the dialog. Model and listeners live only in fields, so a recreated instance has neither
 * and closes itself.
 */
package com.custom.dynamic.uicomponents;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.custom.dynamic.uicomponents.model.DialogUiModel;
import com.dalvibex.shunjian.R;

import core.dialog.ui.builder.callback.listener.ClickListener;
import core.dialog.ui.builder.style.DialogAction;

/**
 * The app's dialog: title, icon, text (links work), a content button, option rows and the
 * negative/positive buttons of its {@link DialogUiModel}. The press is handed to the listeners after the
 * dialog has gone (the dismiss listener first); a cancel (back, outside, the close mark) goes to the
 * cancel listener, or answers NEGATIVE where there is none.
 */
public class DynamicDialogFragment extends BaseDialogFragment<DialogUiModel> {

    /**
     * Gets POSITIVE from the content and positive buttons, NEGATIVE from the negative button, and
     * NEGATIVE from a cancel when no cancel listener is set.
     */
    private ClickListener<DialogAction> resultListener;
    /**
     * Gets the option object of a pressed option row; deliver prefers it over resultListener.
     */
    private ClickListener<Object> optionListener;
    private Runnable cancelListener;
    /**
     * Cleared on its first run in deliver, so it fires at most once per instance.
     */
    private Runnable dismissListener;
    /**
     * Choice waiting for onDismiss; set by press or onCancel and cleared in deliver.
     */
    private DialogAction pendingAction;
    private Object pendingOption;

    /**
     * The model goes into a field rather than the arguments bundle; listeners must be attached
     * afterwards through the setters.
     */
    public static DynamicDialogFragment of(DialogUiModel model, boolean cancelable) {
        DynamicDialogFragment fragment = new DynamicDialogFragment();
        fragment.setModel(model);
        fragment.setCancelable(cancelable);
        return fragment;
    }

    public void setResultListener(ClickListener<DialogAction> listener) {
        resultListener = listener;
    }

    public void setOptionListener(ClickListener<Object> listener) {
        optionListener = listener;
    }

    public void setCancelListener(Runnable listener) {
        cancelListener = listener;
    }

    public void setDismissListener(Runnable listener) {
        dismissListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the window's own title; the view tree supplies the title text.
        setStyle(STYLE_NO_TITLE, 0);
        if (model == null) {
            // recreated by the system: the model and listeners were not kept
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Sizes are in dp and converted by dp(); at density 2.0, dp(20) gives 40 px.
        int pad = dp(20);
        root.setPadding(pad, dp(12), pad, pad);
        root.setBackgroundColor(Color.WHITE);
        // Empty root for a recreated instance that onCreate is already dismissing.
        if (model == null) {
            return root;
        }
        if (model.closeButton) {
            ImageView close = new ImageView(context);
            close.setId(R.id.perm_dialog_close);
            close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            close.setOnClickListener(v -> cancelFromUser());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(32), dp(32));
            lp.gravity = Gravity.END;
            root.addView(close, lp);
        }
        // An icon of 0 means no icon resource.
        if (model.icon != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(model.icon);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(56), dp(56));
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            root.addView(icon, lp);
        }
        // addText skips null or empty texts, so an absent title, subtitle or message adds no view.
        addText(root, R.id.perm_dialog_title, model.title, 18, true);
        addText(root, R.id.perm_dialog_subtitle, model.subtitle, 16, true);
        TextView message = addText(root, R.id.perm_dialog_message, model.message, 14, false);
        // LinkMovementMethod lets clickable spans in the message, such as ClickableColorSpannable,
        // respond to taps.
        if (message != null) {
            message.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (model.contentButton != null) {
            Button button = addButton(root, R.id.perm_dialog_content_button, model.contentButton,
                    model.contentButtonColor, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            // The content button reports POSITIVE, the same as the positive button.
            button.setOnClickListener(v -> press(DialogAction.POSITIVE, null));
        }
        // options and optionLabels are matched by index. optionLabels needs at least as many
        // entries as options, or get(i) throws IndexOutOfBoundsException.
        for (int i = 0; i < model.options.size(); i++) {
            Object option = model.options.get(i);
            Button button = addButton(root, R.id.perm_dialog_option, model.optionLabels.get(i), model.positiveColor,
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            // Captures this row's option. press gets a null action, so only optionListener can
            // receive this choice.
            button.setOnClickListener(v -> press(null, option));
        }
        // The two buttons share one horizontal row, each with weight 1, with negative on the left.
        if (model.positive || model.negative) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            root.addView(row);
            if (model.negative) {
                // A null negativeText falls back to the platform's cancel string. The grey colour
                // is fixed and does not come from the model.
                Button negative = addButton(row, R.id.perm_dialog_negative,
                        model.negativeText != null ? model.negativeText : getString(android.R.string.cancel),
                        0xFF9E9E9E, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                negative.setOnClickListener(v -> press(DialogAction.NEGATIVE, null));
            }
            if (model.positive) {
                Button positive = addButton(row, R.id.perm_dialog_positive,
                        model.positiveText != null ? model.positiveText : getString(android.R.string.ok),
                        model.positiveColor, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                positive.setOnClickListener(v -> press(DialogAction.POSITIVE, null));
            }
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && model != null) {
            // Outside touches cancel only when the fragment is cancelable and the model allows it.
            // This is set in onStart because the Dialog exists by then.
            getDialog().setCanceledOnTouchOutside(isCancelable() && model.outsideCancelable);
        }
    }

    private TextView addText(LinearLayout root, int id, CharSequence text, int sp, boolean bold) {
        // Returns null for null or empty text, so callers must null-check the result, as the
        // message step does.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        TextView view = new TextView(requireContext());
        view.setId(id);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(0xFF333333);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setPadding(0, dp(6), 0, dp(6));
        if (bold) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        root.addView(view);
        return view;
    }

    private Button addButton(LinearLayout parent, int id, String text, int color, LinearLayout.LayoutParams lp) {
        Button button = new Button(requireContext());
        button.setId(id);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setMinHeight(dp(44));
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(dp(22));
        button.setBackground(background);
        // Margins are written into the caller's params, so each call needs its own LayoutParams
        // instance.
        lp.setMargins(dp(6), dp(8), dp(6), 0);
        parent.addView(button, lp);
        return button;
    }

    /**
     * Records the choice and dismisses. Listeners are reached later through onDismiss and deliver.
     * Allowing state loss lets a press after onSaveInstanceState still close the dialog.
     */
    private void press(DialogAction action, Object option) {
        pendingAction = action;
        pendingOption = option;
        dismissAllowingStateLoss();
    }

    private void cancelFromUser() {
        if (getDialog() != null) {
            // Going through Dialog.cancel sends the close mark down the same onCancel path as back
            // and outside touches.
            getDialog().cancel();
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // With a cancel listener, pendingAction stays null, so resultListener is not told about
        // the cancel.
        if (cancelListener != null) {
            cancelListener.run();
        } else {
            // Without one, deliver reports the cancel as NEGATIVE when onDismiss runs.
            pendingAction = DialogAction.NEGATIVE;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        deliver();
    }

    private void deliver() {
        // Copies and then clears the shared fields before calling any listener, so a second
        // onDismiss finds nothing left to deliver.
        Runnable dismiss = dismissListener;
        DialogAction action = pendingAction;
        Object option = pendingOption;
        dismissListener = null;
        pendingAction = null;
        pendingOption = null;
        if (dismiss != null) {
            dismiss.run();
        }
        // An option wins over an action, and at most one of the two listeners is called. A choice
        // with no matching listener is dropped.
        if (option != null && optionListener != null) {
            optionListener.onClick(option);
        } else if (action != null && resultListener != null) {
            resultListener.onClick(action);
        }
    }

    private int dp(int value) {
        // Rounds dp times screen density to pixels; for example, 22 dp at density 2.75 gives 60.5,
        // which rounds to 61.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
