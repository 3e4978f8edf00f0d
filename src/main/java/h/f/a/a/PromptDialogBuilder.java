/*
 * Builds a prompt dialog on top of DialogBuilder. The button choice and the outside-cancel flag
 * are held here and written onto the model only in build, so they can be set at any time before
 * build. The other setters pass straight through to the wrapped builder.
 */
package h.f.a.a;

import com.custom.dynamic.uicomponents.DynamicDialogFragment;

import core.dialog.ui.builder.DialogBuilder;
import core.dialog.ui.builder.DialogContent;
import core.dialog.ui.builder.callback.listener.ClickListener;
import core.dialog.ui.builder.style.DialogAction;
import h.f.a.a.e.ButtonType;

/** A titled message with a positive button (and a negative one for BOTH). */
public class PromptDialogBuilder {

    private final DialogBuilder builder;
    /**
     * Null means only the positive button is shown.
     */
    private ButtonType buttons;
    private boolean outsideCancelable;

    private PromptDialogBuilder(String title) {
        builder = DialogBuilder.create(title);
    }

    public static PromptDialogBuilder create(String title) {
        return new PromptDialogBuilder(title);
    }

    public void setButtons(ButtonType type) {
        buttons = type;
    }

    /**
     * Each call replaces the dialog's content with a new one that holds only this text.
     */
    public void setMessage(String message) {
        DialogContent content = DialogContent.create();
        content.setText(message);
        builder.setContent(content);
    }

    /** The positive button's text. */
    public void setButtonText(String text) {
        builder.setPositive(text);
    }

    public void setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
    }

    public void setOutsideCancelable(boolean cancelable) {
        outsideCancelable = cancelable;
    }

    public void setResultListener(ClickListener<DialogAction> listener) {
        builder.setOnResultListener(listener);
    }

    public DynamicDialogFragment build() {
        // Only BOTH turns on the negative button; an unset or null choice leaves it off.
        builder.getModel().negative = buttons == ButtonType.BOTH;
        builder.getModel().outsideCancelable = outsideCancelable;
        return builder.build();
    }
}
