/*
 * Sets a Material bottom sheet dialog's peek height, once the dialog is shown, to a fraction of
 * the activity's content height. onCreateDialog installs a show listener that first calls the
 * onSheetShown hook and then applyPeekHeight. applyPeekHeight gets its height from
 * computePeekHeight, which uses the lazily read ratio.
 */
package com.renmero.mobile.android.core.ui.bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.renmero.mobile.android.core.ui.R

open class TabletSupportedBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * The ratio is read from resources only once. Without a context, getValue is skipped and the
     * float of an unfilled TypedValue is returned.
     */
    private val peekRatio = lazy {
        val outValue = TypedValue()
        context?.resources?.getValue(R.dimen.bottom_sheet_peek_height_ratio, outValue, true)
        outValue.float
    }

    open fun onSheetShown(dialog: Dialog, dialogInterface: DialogInterface) {
        // do nothing
    }

    private fun handleDialogShow(dialog: Dialog, dialogInterface: DialogInterface) {
        onSheetShown(dialog, dialogInterface)
        applyPeekHeight(dialogInterface)
    }

    fun getPeekRatio() = peekRatio.value

    open fun computePeekHeight(): Int {
        // A detached fragment or a missing content view gives 0 here. For example, 1200 px of
        // content with a ratio of 0.5 gives a peek of 600.
        val contentHeight = activity?.findViewById<View>(android.R.id.content)?.height ?: 0
        val peekRatio = getPeekRatio()
        return (contentHeight * peekRatio).toInt()
    }

    open fun applyPeekHeight(dialog: DialogInterface) {
        // The cast is a smart cast, so any other dialog type throws here.
        dialog as BottomSheetDialog

        val bottomSheet = dialog.findViewById<FrameLayout>(
            com.google.android.material.R.id.design_bottom_sheet
        ) ?: return

        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
        behavior.peekHeight = computePeekHeight()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        // The listener runs again each time the dialog is shown, so the peek height is recomputed
        // from the current content height.
        dialog.setOnShowListener { dialogInterface ->
            handleDialogShow(dialog, dialogInterface)
        }
        return dialog
    }
}
