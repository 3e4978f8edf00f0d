/*
 * Takes the model built by the DialogBuilder, sets its title from a string resource, and wraps it
 * in a DynamicDialogFragment.
 */
package support.dialog.request.fragment;

import androidx.fragment.app.FragmentActivity;

import com.custom.dynamic.uicomponents.DynamicDialogFragment;
import com.custom.dynamic.uicomponents.model.DialogUiModel;

import core.dialog.ui.builder.DialogBuilder;

/** Makes the dialog of option rows that a dialog request shows. */
public final class DialogFragmentFactory {

    private DialogFragmentFactory() {
    }

    public static DynamicDialogFragment create(FragmentActivity activity, int title, DialogBuilder builder) {
        DialogUiModel model = builder.getModel();
        model.title = activity.getString(title);
        // Both action buttons are turned off and a close button is shown, so the user leaves
        // either by closing or by picking an option row.
        model.positive = false;
        model.negative = false;
        model.closeButton = true;
        return DynamicDialogFragment.of(model, true);
    }
}
