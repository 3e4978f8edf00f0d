/*
 * Creates a new DialogRequest for the given activity on each call; nothing is cached.
 */
package support.dialog.request;

import androidx.fragment.app.FragmentActivity;

import support.dialog.request.model.DialogRequest;

public final class DialogRequestFactory {

    private DialogRequestFactory() {
    }

    public static DialogRequest create(FragmentActivity activity) {
        return new DialogRequest(activity);
    }
}
