/*
 * Stand-in for androidx.databinding.ViewDataBinding (androidx data binding is not served to this build):
 * only the member the app uses, the root view of the bound layout.
 */
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
