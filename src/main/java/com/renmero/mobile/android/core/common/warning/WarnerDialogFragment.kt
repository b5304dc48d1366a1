/*
 * A dialog fragment whose title and message come from the arguments bundle that newInstance sets,
 * and which tells its host activity when it closes. The OK button only dismisses the dialog, and
 * onDismiss then calls the activity if it implements Callback.
 */
package com.renmero.mobile.android.core.common.warning

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * A warning with a title, a message and one button that closes it. An activity implementing
 * [Callback] hears when it is dismissed.
 */
class WarnerDialogFragment : DialogFragment() {

    interface Callback {
        fun onDialogDismissed()
    }

    /**
     * requireArguments throws if the fragment was created without arguments, so instances must
     * come from newInstance.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(requireArguments().getString(ARG_TITLE))
            .setMessage(requireArguments().getString(ARG_MESSAGE))
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .create()

    /**
     * Runs for each dismissal, whether or not OK was pressed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as? Callback)?.onDialogDismissed()
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"

        fun newInstance(title: String, message: String): WarnerDialogFragment =
            WarnerDialogFragment().apply {
                arguments = bundleOf(ARG_TITLE to title, ARG_MESSAGE to message)
            }
    }
}
