package com.renmero.mobile.android.core.common.activity.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.renmero.mobile.android.core.R

/**
 * A dialog that can't be dismissed by the user, with a spinner, a title and a text, shown while work runs;
 * whoever showed it dismisses it (by its tag) when the work is done.
 */
class LoadingDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        val padding = (24 * resources.displayMetrics.density).toInt()
        val spinner = LinearLayout(requireContext()).apply {
            setPadding(padding, padding, padding, padding)
            addView(ProgressBar(context, null, 0, R.style.loading_dialog_progress))
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(requireArguments().getString(ARG_TITLE))
            .setMessage(requireArguments().getString(ARG_TEXT))
            .setView(spinner)
            .create()
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_TEXT = "text"

        fun newInstance(title: String?, text: String?): LoadingDialog =
            LoadingDialog().apply { arguments = bundleOf(ARG_TITLE to title, ARG_TEXT to text) }
    }
}
