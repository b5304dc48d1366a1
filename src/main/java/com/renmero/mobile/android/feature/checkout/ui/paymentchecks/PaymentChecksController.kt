/*
 * Turns a PaymentChecksDetails into the Epoxy rows of the payment checks screen and sends row taps
 * back through Callbacks. buildModels picks one of three layouts. The first is a list of
 * redeemable checks with a select-none row and a redeem button. The second explains which checks
 * cannot be used yet and offers a back button. The third is an empty state. Texts come from
 * PaymentChecksPresentationMapper and string resources. The controller stores no selection itself;
 * the host sets a new one by calling setData again, which rebuilds every row.
 */
package com.renmero.mobile.android.feature.checkout.ui.paymentchecks

import android.content.res.Resources
import androidx.compose.runtime.internal.StabilityInferred
import com.renmero.mobile.android.core.ui.SpaceModel_
import com.renmero.mobile.android.core.ui.salt.button.SaltButtonViewModel_
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorStateViewModel_
import com.renmero.mobile.android.core.util.epoxy.RecyclerViewSpacingsHolder
import com.renmero.mobile.android.core.util.epoxy.TypedEpoxyControllerWithSpacings
import com.renmero.mobile.android.feature.checkout.ui.summary.model.PaymentChecksDetails
import com.renmero.mobile.core.basket.domain.model.PaymentCheck
import com.renmero.mobile.core.basket.domain.model.UserOwnedChecks
import fr.monoprix.ocommerce.R
import org.joda.money.Money
import javax.inject.Inject

@StabilityInferred(parameters = 0)
public class PaymentChecksController @Inject internal constructor(
    private val mapper: PaymentChecksPresentationMapper,
    private val resources: Resources,
    spacingsHolder: RecyclerViewSpacingsHolder,
) : TypedEpoxyControllerWithSpacings<PaymentChecksDetails>(spacingsHolder) {

    /**
     * Every listener reads this at tap time, not when rows are built, so it can be set before or
     * after setData. While it is null, taps do nothing.
     */
    public var callbacks: Callbacks? = null

    /**
     * The order of the branches matters: redeemable checks win even when unusable checks also
     * exist. For example, one redeemable check and two unusable ones shows only the redeemable
     * list. A null checks object and two empty lists both give the empty state.
     */
    override fun buildModels(checkDetails: PaymentChecksDetails) {
        val checks = checkDetails.userOwnedChecks

        when {
            checks == null -> showEmptyView()

            checks.checks.isNotEmpty() ->
                showRedeemableChecks(
                    checks = checks,
                    selectedCheck = checkDetails.selectedCheck,
                )

            checks.notRedeemableChecks.isNotEmpty() ->
                showNotRedeemableChecks(
                    notRedeemableChecks = checks.notRedeemableChecks,
                    orderValue = checkDetails.orderValue,
                )

            else -> showEmptyView()
        }
    }

    /**
     * Used both for a missing checks object and for two empty lists. Its button dismisses the
     * screen, just as the back button does.
     */
    private fun showEmptyView() {
        add(
            EmptyOrErrorStateViewModel_().apply {
                id(EMPTY_VIEW_ID)
                setTitleRes(R.string.payment_checks_empty_text)
                setButtonText(R.string.payment_checks_unavailable_button_text)
                setExistingTopMargin(this@PaymentChecksController.spacingsHolder.topMargin())
                setButtonClickListener { _ ->
                    this@PaymentChecksController.callbacks?.onDismiss()
                }
            },
        )
    }

    /**
     * Reached only when no check can be redeemed. The description quotes the order value, and each
     * row quotes that check's remainingAmount.
     */
    private fun showNotRedeemableChecks(
        notRedeemableChecks: List<PaymentCheck>,
        orderValue: Money,
    ) {
        add(
            PaymentChecksDescriptionViewModel_().apply {
                id(DESCRIPTION_VIEW_ID)
                // The mapper formats orderValue and puts it into the text.
                setPrimaryText(this@PaymentChecksController.mapper.formatUnavailablePrimary(orderValue))
                setSecondaryTextRes(R.string.payment_checks_unavailable_secondary_text)
            },
        )

        add(
            SpaceModel_().apply {
                id("spaceBelowDescription")
                setMargin(0 to this@PaymentChecksController.resources.getDimension(R.dimen.space2))
            },
        )

        notRedeemableChecks.forEach { paymentCheck ->
            add(
                NotRedeemableCheckViewModel_().apply {
                    // Check ids serve as Epoxy model ids, so they must be unique within one list
                    // and must not clash with the fixed string ids added in this build.
                    id(paymentCheck.id)
                    setTitle(mapper.formatCheckTitle(paymentCheck))
                    setSubtitle(mapper.formatRemainingSubtitle(paymentCheck.remainingAmount))
                },
            )
        }

        add(
            SpaceModel_().apply {
                id("spaceAboveButton")
                setMargin(0 to this@PaymentChecksController.resources.getDimension(R.dimen.space4))
            },
        )

        add(
            SaltButtonViewModel_().apply {
                id("backButton")
                setButtonType(SaltButtonType.Primary)
                setWidth(-1)
                setText(this@PaymentChecksController.resources.getString(R.string.payment_checks_unavailable_button_text))
                setOnClickListener { _ ->
                    this@PaymentChecksController.callbacks?.onDismiss()
                }
            },
        )
    }

    /**
     * Rebuilt on every selection change. The description quotes checks.maxAmount rather than the
     * amount of any single row.
     */
    private fun showRedeemableChecks(
        checks: UserOwnedChecks,
        selectedCheck: PaymentCheck?,
    ) {
        add(
            PaymentChecksDescriptionViewModel_().apply {
                id(DESCRIPTION_VIEW_ID)
                setPrimaryText(this@PaymentChecksController.mapper.formatAvailablePrimary(maxAmount = checks.maxAmount))
                setSecondaryTextRes(R.string.payment_checks_available_secondary_text)
            },
        )

        add(
            SpaceModel_().apply {
                id("spaceBelowDescription")
                setMargin(0 to this@PaymentChecksController.resources.getDimension(R.dimen.space2))
            },
        )

        checks.checks.forEach { paymentCheck ->
            add(
                RedeemableCheckViewModel_().apply {
                    id(paymentCheck.id)
                    setTitle(this@PaymentChecksController.mapper.formatCheckTitle(paymentCheck))
                    // A row is marked selected when its check equals selectedCheck. Tapping asks
                    // the host to select that check, and the host's next setData call redraws the
                    // marks.
                    setSelectedState(paymentCheck == selectedCheck)
                    setOnClickListener { _ ->
                        this@PaymentChecksController.callbacks?.onCheckSelected(paymentCheck)
                    }
                },
            )
        }

        add(
            RedeemableCheckViewModel_().apply {
                id("selectNoneOption")
                setTitle(this@PaymentChecksController.resources.getString(R.string.payment_checks_select_none))
                // Marked exactly when no check is chosen, so with a null selection this row is
                // highlighted and the check rows are not.
                setSelectedState(selectedCheck == null)
                // Passes null, which the host treats as clearing the choice.
                setOnClickListener { _ ->
                    this@PaymentChecksController.callbacks?.onCheckSelected(null)
                }
            },
        )

        add(
            SpaceModel_().apply {
                id("spaceAboveButton")
                setMargin(0 to this@PaymentChecksController.resources.getDimension(R.dimen.space4))
            },
        )

        add(
            SaltButtonViewModel_().apply {
                id("redeemButton")
                setButtonType(SaltButtonType.Primary)
                setWidth(-1)
                setText(this@PaymentChecksController.resources.getString(R.string.payment_checks_redeem_button_text))
                // The button does not read the selection itself; the host returns whatever
                // selection it last stored.
                setOnClickListener { _ ->
                    this@PaymentChecksController.callbacks?.onRedeem()
                }
            },
        )
    }

    /**
     * Implemented by the host screen. onCheckSelected receives null from the select-none row.
     */
    public interface Callbacks {

        public fun onRedeem()

        public fun onDismiss()

        public fun onCheckSelected(paymentCheck: PaymentCheck?)
    }

    /**
     * These ids are reused across layouts because one build adds only one layout.
     */
    private companion object {

        const val EMPTY_VIEW_ID = "emptyMessage"

        const val DESCRIPTION_VIEW_ID = "description"
    }
}
