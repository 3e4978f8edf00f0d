/*
 * Builds a dialog fragment with a title, a text body and negative and positive buttons. Each
 * string resource id is resolved through the given context before it is handed to the dialog
 * builder.
 */
package lib.app.core.dialog;

import android.content.Context;

import com.custom.dynamic.uicomponents.DynamicDialogFragment;

import core.dialog.ui.builder.DialogBuilder;
import core.dialog.ui.builder.DialogContent;
import core.dialog.ui.builder.callback.listener.ClickListener;
import core.dialog.ui.builder.style.DialogAction;

/** A two-button alert from string resources. */
public final class AlertDialogFactory {

    private AlertDialogFactory() {
    }

    /**
     * Every int argument is a string resource id, and the listener receives the dialog's button
     * result. The factory only builds the fragment and does not show it.
     */
    public static DynamicDialogFragment create(Context context, int title, int message, int negative, int positive,
                                               ClickListener<DialogAction> listener) {
        DialogBuilder builder = DialogBuilder.create(context.getString(title));
        DialogContent content = DialogContent.create();
        content.setText(context.getString(message));
        builder.setContent(content);
        builder.setNegative(context.getString(negative));
        builder.setPositive(context.getString(positive));
        builder.setOnResultListener(listener);
        return builder.build();
    }
}
