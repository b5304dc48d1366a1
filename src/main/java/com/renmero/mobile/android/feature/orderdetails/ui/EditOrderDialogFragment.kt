/*
 * Shows an alert dialog with a do-not-show-again checkbox and continue and cancel buttons.
 * onCreateDialog inflates the binding and builds the dialog. The positive button saves the
 * checkbox choice through EditOrderDialogViewModel, then runs the callback the host set with
 * setOnEditOrderDialogContinue. The binding lives from onCreateDialog until onDestroyView, and the
 * callback until onDetach.
 */
package com.renmero.mobile.android.feature.orderdetails.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.renmero.mobile.android.feature.orderdetails.R
import com.renmero.mobile.android.feature.orderdetails.databinding.FragmentEditOrderDialogBinding
import com.renmero.mobile.android.lib.orderdetails.ui.EditOrderDialogFragmentListenerSetter
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(DialogFragment::class)
class EditOrderDialogFragment @AssistedInject constructor() : Hilt_EditOrderDialogFragment(), EditOrderDialogFragmentListenerSetter {

    private val viewModel: EditOrderDialogViewModel by viewModels()

    private var binding: FragmentEditOrderDialogBinding? = null
    /**
     * Throws if used before onCreateDialog or after onDestroyView, while binding is null.
     */
    private val requireBinding get() = binding!!

    private var onEditOrderDialogContinue: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated without attaching to a parent, since the AlertDialog takes the root view
        // through setView.
        binding = FragmentEditOrderDialogBinding.inflate(layoutInflater, view as ViewGroup?, false)

        return AlertDialog.Builder(requireActivity())
            .setTitle(R.string.edit_order_dialog_title)
            .setView(requireBinding.root)
            .setPositiveButton(R.string.edit_order_dialog_continue, ::onPositiveButtonClick)
            .setNegativeButton(R.string.edit_order_dialog_cancel, null)
            .create()
    }

    private fun onPositiveButtonClick(dialogInterface: DialogInterface, i: Int) {
        // A checked box means the dialog should not be shown again.
        viewModel.setShowDialog(!requireBinding.doNotShowAgainCheckBox.isChecked)
        // Runs after the preference is saved; if no callback was set, the click only saves it.
        onEditOrderDialogContinue?.invoke()
    }

    override fun setOnEditOrderDialogContinue(onEditOrderDialogContinue: () -> Unit) {
        this.onEditOrderDialogContinue = onEditOrderDialogContinue
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        onEditOrderDialogContinue = null
    }

    @AssistedFactory
    interface Factory {
        fun create(): EditOrderDialogFragment
    }
}
