/*
 * Built through Dagger assisted injection. Callers pass the snackbar parent, scroll view and
 * scroll target through Factory, and ShowsSnackbar.Factory is injected. The secondary constructor
 * wires these into a DefaultMethodExpiredDelegate, and every RunCancel member is forwarded to it
 * by Kotlin delegation.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary

import android.view.View
import androidx.core.widget.NestedScrollView
import com.renmero.mobile.android.core.RunCancel
import com.renmero.mobile.android.core.ui.ShowsSnackbar
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import fr.monoprix.ocommerce.R

/**
 * Shows the no-saved-payment-methods snackbar, then scrolls to the payment section: DefaultMethodExpiredDelegate's
 * run and cancel, with its own message.
 */
class NoPaymentMethodsDelegate(private val delegate: DefaultMethodExpiredDelegate) : RunCancel by delegate {

    /**
     * Two parameters are Views, so the "snackbarParent" and "scrollTarget" qualifiers are what
     * tell them apart. They must match the constructor's qualifiers exactly.
     */
    @AssistedFactory
    interface Factory {
        /**
         * Dagger pairs these with the constructor by type and qualifier, not by position, so the
         * order may differ from the constructor's.
         */
        fun create(
            @Assisted("snackbarParent") snackbarParent: View,
            nestedScrollView: NestedScrollView,
            @Assisted("scrollTarget") scrollTarget: View,
        ): NoPaymentMethodsDelegate
    }

    /**
     * The message string is resolved once, here, from the snackbar parent's context. It follows
     * that view's resources at construction time.
     */
    @AssistedInject
    constructor(
        @Assisted("snackbarParent") snackbarParent: View,
        showsSnackbarFactory: ShowsSnackbar.Factory,
        @Assisted nestedScrollView: NestedScrollView,
        @Assisted("scrollTarget") scrollTarget: View,
    ) : this(
        DefaultMethodExpiredDelegate(
            scrollView = nestedScrollView,
            scrollTarget = scrollTarget,
            showsSnackbarDelegate = showsSnackbarFactory.create(
                snackbarParent = snackbarParent,
                message = snackbarParent.context.getString(R.string.checkout_summary_no_payment_methods),
            ),
        ),
    )
}
