/*
 * Shows a snackbar with the checkout_summary_payment_method_expired string, then smoothly scrolls
 * a NestedScrollView to a target view. Kotlin class delegation sends every other RunCancel call,
 * including cancel, straight to the snackbar delegate. Dagger builds instances through Factory and
 * injects the ShowsSnackbar.Factory used to make that delegate.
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

public class DefaultMethodExpiredDelegate(
    private val scrollView: NestedScrollView,
    private val scrollTarget: View,
    private val showsSnackbarDelegate: RunCancel,
) : RunCancel by showsSnackbarDelegate {

    /**
     * The snackbar is started before the scroll. The target's left and top are offsets inside its
     * parent view, and they are used directly as the scroll position.
     */
    override fun run() {
        showsSnackbarDelegate.run()
        scrollView.smoothScrollTo(scrollTarget.left, scrollTarget.top)
    }

    @AssistedFactory
    public interface Factory {
        public fun create(
            @Assisted("snackbarParent") snackbarParent: View,
            nestedScrollView: NestedScrollView,
            @Assisted("scrollTarget") scrollTarget: View,
        ): DefaultMethodExpiredDelegate
    }

    /**
     * Dagger tells same-typed assisted parameters apart by identifier, so the two View parameters
     * need distinct names. The snackbar message is resolved once, here, from snackbarParent's
     * context.
     */
    @AssistedInject
    public constructor(
        @Assisted("snackbarParent") snackbarParent: View,
        showsSnackbarFactory: ShowsSnackbar.Factory,
        @Assisted nestedScrollView: NestedScrollView,
        @Assisted("scrollTarget") scrollTarget: View,
    ) : this(
        scrollView = nestedScrollView,
        scrollTarget = scrollTarget,
        showsSnackbarDelegate = showsSnackbarFactory.create(
            snackbarParent = snackbarParent,
            message = snackbarParent.context.getString(R.string.checkout_summary_payment_method_expired),
        ),
    )
}
