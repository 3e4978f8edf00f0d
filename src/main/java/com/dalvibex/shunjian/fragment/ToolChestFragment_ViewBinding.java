/*
 * Binds ToolChestFragment's toolList to the required RecyclerView with id tool_list, passing a
 * decoded description for the lookup. unbind releases nothing.
 */
package com.dalvibex.shunjian.fragment;

import com.dalvibex.shunjian.R;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lib.clean.core.StringDecoder;

public class ToolChestFragment_ViewBinding implements Unbinder {
    @UiThread
    public ToolChestFragment_ViewBinding(ToolChestFragment fragment, View view) {
        fragment.toolList = Utils.findRequiredViewAsType(view, R.id.tool_list, StringDecoder.decode(""), RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
