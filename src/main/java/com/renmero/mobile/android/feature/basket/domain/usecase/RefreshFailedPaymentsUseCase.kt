/*
 * Produces an Observable of the failed-payment state shown in the basket. When
 * FAILED_PAYMENTS_PREVENT_CHECKOUT is off, it emits a single empty FailedPayments without calling
 * getFailedPayments. When the flag is on, it maps the fetched failed orders to a FailedPayments
 * with a pluralised amount label, or to an empty one. Each emitted value then passes to the
 * optional callback, which receives an analytics event only for a non-empty label.
 */
package com.renmero.mobile.android.feature.basket.domain.usecase

import android.content.res.Resources
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.feature.basket.domain.model.FailedPayments
import com.renmero.mobile.android.lib.basket.analytics.event.FailedPaymentsWarningDisplayedEvent
import com.renmero.mobile.android.lib.payment.usecase.GetFailedPaymentsUseCase
import com.renmero.mobile.feature.basket.R
import io.reactivex.Observable
import javax.inject.Inject

class RefreshFailedPaymentsUseCase @Inject constructor(
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val getFailedPayments: GetFailedPaymentsUseCase,
    private val resources: Resources,
) {

    private fun showFailedPaymentsWarning(
        onFailedPaymentEvent: ((FailedPaymentsWarningDisplayedEvent) -> Unit)?,
        failedPayments: FailedPayments,
    ) {
        // An empty label means there are no failed orders, so the warning event is skipped and
        // empty results never reach analytics.
        if (failedPayments.amountLabel.isNotEmpty()) {
            onFailedPaymentEvent?.invoke(FailedPaymentsWarningDisplayedEvent(null, failedPayments.amountLabel.toString()))
        }
    }

    private fun emptyFailedPayments() = FailedPayments(orders = emptyList(), amountLabel = "")

    private fun isPreventCheckoutEnabled() = isFeatureEnabled.isEnabled(FeatureFlag.FAILED_PAYMENTS_PREVENT_CHECKOUT)

    /**
     * The callback defaults to null, in which case values are still emitted but no warning event
     * is raised.
     */
    fun observeFailedPayments(onFailedPaymentEvent: ((FailedPaymentsWarningDisplayedEvent) -> Unit)? = null): Observable<FailedPayments> {
        return if (isPreventCheckoutEnabled()) {
            getFailedPayments()
                .toObservable()
                .map { failedOrders ->
                    if (isPreventCheckoutEnabled() && failedOrders.isNotEmpty()) {
                        FailedPayments(
                            orders = failedOrders,
                            amountLabel = resources.getQuantityString(
                                R.plurals.b,
                                failedOrders.size,
                                resources.getString(R.string.n0),
                            ),
                        )
                    } else {
                        emptyFailedPayments()
                    }
                }
                .doOnNext { showFailedPaymentsWarning(onFailedPaymentEvent, it) }
        } else {
            Observable.just(emptyFailedPayments())
        }
    }
}
