package com.renmero.mobile.android.lib.orderdetails.ui

/**
 * A dialog that asks before an order is edited, and tells its host when the user goes on.
 */
interface EditOrderDialogFragmentListenerSetter {

    fun setOnEditOrderDialogContinue(onEditOrderDialogContinue: () -> Unit)
}
