/*
 * Gathers a dialog's settings into one DialogUiModel plus a cancelable flag. build passes them to
 * DynamicDialogFragment.of and attaches the result listener. Every setter writes straight into the
 * same model, so setters can be called in any order, but they must all come before build. getModel
 * lets a caller set model fields that have no setter.
 */
package core.dialog.ui.builder;

import com.custom.dynamic.uicomponents.DynamicDialogFragment;
import com.custom.dynamic.uicomponents.model.DialogUiModel;

import core.dialog.ui.builder.callback.listener.ClickListener;
import core.dialog.ui.builder.style.DialogAction;
import core.dialog.ui.builder.style.DialogStyle;
import support.dialog.ui.builder.option.model.DialogOption;

/**
 * Builds the app's dialog: title, icon, content, the positive/negative buttons and option rows; the
 * listener hears the button pressed (a cancel answers NEGATIVE).
 */
public class DialogBuilder {

    private final DialogUiModel model = new DialogUiModel();
    /**
     * Dialogs can be cancelled unless setCancelable(false) is called.
     */
    private boolean cancelable = true;
    private ClickListener<DialogAction> listener;

    /**
     * Sets only the title; create() leaves it unset.
     */
    public static DialogBuilder create(String title) {
        DialogBuilder builder = new DialogBuilder();
        builder.model.title = title;
        return builder;
    }

    /** A builder of option rows, for {@code DialogFragmentFactory}. */
    public static DialogBuilder create() {
        return new DialogBuilder();
    }

    public void setIcon(int icon) {
        model.icon = icon;
    }

    /**
     * Copies the content's fields into the model; a null button colour leaves the model's earlier
     * colour in place.
     */
    public void setContent(DialogContent content) {
        model.subtitle = content.title;
        model.message = content.text;
        model.contentButton = content.button;
        if (content.buttonColor != null) {
            model.contentButtonColor = content.buttonColor.color;
        }
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setStyle(DialogStyle style) {
        model.positiveColor = style.color;
    }

    /**
     * Has the same effect as setStyle: both set the positive button's colour.
     */
    public void setPositiveStyle(DialogStyle style) {
        setStyle(style);
    }

    public void setPositive(String text) {
        model.positiveText = text;
    }

    public void setNegative(String text) {
        model.negativeText = text;
    }

    public void setClickListener(ClickListener<DialogAction> listener) {
        this.listener = listener;
    }

    /**
     * Shares one field with setClickListener, so the last call of either one wins.
     */
    public void setOnResultListener(ClickListener<DialogAction> listener) {
        this.listener = listener;
    }

    /**
     * Label and option are added at the same index, which keeps the two lists paired; it returns
     * the builder for chaining.
     */
    public DialogBuilder addOption(String label, DialogOption option) {
        model.optionLabels.add(label);
        model.options.add(option);
        return this;
    }

    public DialogUiModel getModel() {
        return model;
    }

    /**
     * Each call creates a new fragment from the model's current state.
     */
    public DynamicDialogFragment build() {
        DynamicDialogFragment fragment = DynamicDialogFragment.of(model, cancelable);
        fragment.setResultListener(listener);
        return fragment;
    }
}
