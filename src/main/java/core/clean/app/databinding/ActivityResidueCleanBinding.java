/*
 * Holds the views of the residue clean screen; the constructor looks each one up by id in the
 * inflated root and keeps it for the screen's lifetime.
 */
package core.clean.app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvibex.shunjian.R;

/** Binding of layout activity_residue_clean: the views ResidueCleanActivity uses. */
public class ActivityResidueCleanBinding extends ViewDataBinding {

    public final View back;
    public final TextView tvTitle;
    public final RecyclerView rvResidue;
    public final CheckBox cbSelectAll;
    public final View btnClean;
    public final TextView tvTip;

    /**
     * Each lookup runs only once, here. If an id is not in the root layout, findViewById returns
     * null and that field stays null.
     */
    public ActivityResidueCleanBinding(View root) {
        super(root);
        back = root.findViewById(R.id.back);
        tvTitle = root.findViewById(R.id.tv_title);
        rvResidue = root.findViewById(R.id.rv_residue);
        cbSelectAll = root.findViewById(R.id.cb_select_all);
        btnClean = root.findViewById(R.id.btn_clean);
        tvTip = root.findViewById(R.id.tv_tip);
    }
}
