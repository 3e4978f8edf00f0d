/*
 * A base for dialog fragments that cannot be cancelled. Each one inflates the layout a subclass
 * names and gets set up through two hooks. onCreateDialog builds a plain Dialog that ignores back
 * presses and outside taps. onCreateView inflates getLayoutId(), and onViewCreated then calls
 * setupListeners before setupContent. onStart makes the window transparent with a wrapped width.
 * show and dismiss use the variants that allow state loss, so they do not throw after the host has
 * saved its state.
 */
package com.dalvibex.shunjian.base

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

abstract class BaseDialog : DialogFragment() {

    abstract fun setupContent()

    abstract fun setupListeners()

    abstract fun getLayoutId(): Int

    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity())
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog fragment places the view in the dialog itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onDestroyView() {
        // Empties the root view of its inflated children before the fragment lets go of it.
        view?.also { if (it is ViewGroup) it.removeAllViews() }
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val window: Window? = requireDialog().window
        // Transparent background, width wraps the content
        window?.apply {
            val layoutParams: WindowManager.LayoutParams = attributes
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            // Assigning attributes back is what applies the new width to the window.
            attributes = layoutParams
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        setupContent()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }
}
