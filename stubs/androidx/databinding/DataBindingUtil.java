/*
 * Stand-in for androidx.databinding.DataBindingUtil (androidx data binding is not served to this build).
 * setContentView sets the layout and builds its binding class the way the data-binding generator names it:
 * layout activity_residue_clean -> ActivityResidueCleanBinding, in the package the app's bindings live in
 * (core.clean.app.databinding), through its constructor taking the root view.
 */
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class DataBindingUtil {

    private static final String BINDING_PACKAGE = "core.clean.app.databinding.";

    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        StringBuilder name = new StringBuilder(BINDING_PACKAGE);
        for (String part : activity.getResources().getResourceEntryName(layoutId).split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            return (T) Class.forName(name.append("Binding").toString()).getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no binding for layout " + layoutId, e);
        }
    }
}
