package com.custom.dynamic.uicomponents;

import androidx.fragment.app.DialogFragment;

/** A dialog fragment drawn from a model. */
public abstract class BaseDialogFragment<T> extends DialogFragment {

    protected T model;

    public void setModel(T model) {
        this.model = model;
    }

    public T getModel() {
        return model;
    }
}
