package com.renmero.mobile.android.feature.orderdetails.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.renmero.mobile.android.feature.orderdetails.R

/**
 * Warns that the order's unavailable or out-of-stock products won't be added to the basket with the rest,
 * and tells its [Listener] whether the customer goes on adding the others or gives up.
 */
class OutOfStockProductsWontBeAddedDialogFragment : DialogFragment() {

    interface Listener {
        fun onContinueAddingItems()

        fun onCancelAddingItems()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.order_details_out_of_stock_items_title)
            .setMessage(R.string.order_details_out_of_stock_items_message)
            .setPositiveButton(R.string.order_details_out_of_stock_items_continue) { _, _ ->
                listener?.onContinueAddingItems()
            }
            .setNegativeButton(R.string.order_details_out_of_stock_items_cancel) { _, _ ->
                listener?.onCancelAddingItems()
            }
            .create()

    override fun onCancel(dialog: android.content.DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancelAddingItems()
    }
}
