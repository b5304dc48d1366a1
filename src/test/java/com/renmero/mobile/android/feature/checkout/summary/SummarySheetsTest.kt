/*
 * The tests open the checkout summary through openSummary, act on the sheets it shows, and check
 * what the sheet or the next screen shows. A sheet is found by its fragment tag in the summary's
 * fragment manager. Its Compose content is reached through the semantics tree: nodesUnder walks
 * every node under a view, and toggle and typeText invoke a node's semantics action, then idle so
 * the recomposition and the work it starts have run before the next check. A test that needs a
 * feature flag sets it in the backend state and waits for the app to have it on before the summary
 * opens, so the summary is built with the flag on. FinancingSheetTest runs on its own: it shows
 * the financing sheet directly, with a factory built in the test, and records the results its
 * callback gets.
 */
package com.renmero.mobile.android.feature.checkout.summary

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.DialogFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.common.domain.model.instalments.FinancingOption
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.feature.checkout.confirmation.ui.view.CheckoutOrderConfirmationActivity
import com.renmero.mobile.android.feature.checkout.ui.place.CheckoutPlaceOrderActivity
import com.renmero.mobile.android.feature.checkout.ui.summary.CheckoutSummaryActivity
import com.renmero.mobile.android.feature.instalments.checkout.ui.FinancingOptionsViewModel
import com.renmero.mobile.android.feature.instalments.checkout.ui.ShowFinancingOptionsImpl
import com.renmero.mobile.android.lib.instalments.ui.ShowFinancingOptions
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.composeRoots
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.FeatureFlagsEndpoints.FeatureFlags
import fr.monoprix.ocommerce.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

/**
 * The checkout summary's sheets, opened from the summary as the customer opens them; one test a class, each on the
 * stand-in's data as its files give it.
 */
abstract class SummarySheetTest : CheckoutFromBasket() {

    /** The view of the sheet that the summary shows under [tag]. */
    protected fun shownSheet(summary: CheckoutSummaryActivity, tag: String): View {
        // Waits for the dialog to be showing, not only for the fragment to be added, because a
        // DialogFragment is added before its dialog is created and shown.
        waitUntil { (summary.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.isShowing == true }
        // Looks the fragment up again rather than keeping it from the wait; the cast fails if the
        // tag names a fragment that is not a DialogFragment.
        return (summary.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.window!!.decorView
    }

    /**
     * Takes the unmerged tree of every Compose root under the view, so each node keeps its own
     * actions and properties instead of having them merged into a parent's.
     */
    protected fun nodesUnder(view: View): List<SemanticsNode> = composeRoots(view).flatMap { nodesUnder(it.semanticsOwner.unmergedRootSemanticsNode) }

    /**
     * Depth first, each node before its children. For a root with children A (holding B) and C, it
     * gives root, A, B, C, which is the order toggle counts in.
     */
    protected fun nodesUnder(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodesUnder(it) }

    /** Taps the [index]th check box under [view]. */
    protected fun toggle(view: View, index: Int) {
        // Only nodes with a ToggleableState count, so index 0 is the first check box in tree
        // order; fewer boxes than index + 1 throws.
        nodesUnder(view).filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }[index]
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /**
     * Invokes the SetText action of the first node that has one, which replaces the field's text
     * rather than appending to it; with no editable node, firstNotNullOf throws.
     */
    protected fun typeText(view: View, text: String) {
        nodesUnder(view).firstNotNullOf { it.config.getOrNull(SemanticsActions.SetText) }.action!!.invoke(AnnotatedString(text))
        idle()
    }
}

/**
 * With the extended terms flag on, Place order on the summary opens the consents sheet first, and
 * only the sheet's own Place order goes on to the placing screen.
 */
class ExtendedTermsSheetTest : SummarySheetTest() {

    @Test
    fun `the extended terms are agreed to in their sheet before the order is placed`() {
        // Setting the flag in the backend is not enough: the app must have read it before the
        // summary opens, hence the wait.
        FeatureFlags.of(backend.state()).set("extended_terms_and_conditions", true)
        awaitFlagsOn(FeatureFlag.EXTENDED_TERMS_AND_CONDITIONS)
        val summary = openSummary()

        clickText(summary.window.decorView, "Place order")
        val sheet = shownSheet(summary, "ExtendedTaCDialogFragment")
        waitUntil { texts(sheet).any { "processing of my personal data" in it } }
        // the first box agrees to all the consents
        toggle(sheet, 0)
        clickText(sheet, "Place order")

        // The placing screen starts only once the consents are agreed, so reaching it is the
        // check.
        waitForStartedActivity(CheckoutPlaceOrderActivity::class.java)
    }

}

/**
 * A product priced by weight makes the summary show the card reservation sheet by itself, and its
 * details then explain why the total may change.
 */
class WeighedProductSheetsTest : SummarySheetTest() {

    @Test
    fun `a product priced by weight shows the card reservation sheet, then why the total may change`() {
        // Adding product 100104 to the default basket raises the total from £31.39 to £32.34, that
        // is by £0.95.
        val summary = openSummary(mapOf("100105" to 6, "100104" to 1), "£32.34")

        // Nothing is tapped before this: the sheet shows as soon as the summary has loaded.
        val reservation = shownSheet(summary, "ReservationBottomSheetDialogFragment")
        waitUntil { texts(reservation).any { "we reserve 35.57 GBP on your card" in it } }
        toggle(reservation, 0)
        clickText(reservation, "Continue")
        idle()
        // The block is found by its test tag; the clickable node is one of its descendants, so the
        // first node under it with an OnClick action is invoked.
        val details = nodesUnder(summary.window.decorView).first { it.config.getOrNull(SemanticsProperties.TestTag) == "total_may_change_layout" }
        nodesUnder(details).firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!.invoke()

        val notice = shownSheet(summary, "TotalMayChangeBottomSheetDialogFragment")
        waitUntil { texts(notice).any { "Bananas, bunch of 5 is priced by weight" in it } }
    }

}

/** The add-voucher dialog, opened from the summary's discount card. */
class AddVoucherSheetTest : SummarySheetTest() {

    @Test
    fun `an unknown voucher code is refused, a known one comes off the summary's total and the placed order's`() {
        val summary = openSummary()
        waitUntil { "Add a voucher" in texts(summary.window.decorView) }
        clickText(summary.window.decorView, "Add a voucher")

        val sheet = shownSheet(summary, "AddVoucherDialogFragment")
        typeText(sheet, "NOPE")
        clickText(sheet, "Add")
        // A code the server refuses keeps the sheet open and shows the error, so the same sheet
        // can take the next code.
        waitUntil { "This voucher code is not valid" in texts(sheet) }
        typeText(sheet, "BIENVENUE5")
        clickText(sheet, "Add")

        // The voucher takes £5.00 off: £31.39 less £5.00 gives £26.39.
        waitUntil { texts(summary.window.decorView).any { "£26.39" in it } }

        clickText(summary.window.decorView, "Place order")
        launch(waitForStartedActivity(CheckoutPlaceOrderActivity::class.java))
        val confirmation = launch(waitForStartedActivity(CheckoutOrderConfirmationActivity::class.java)).get().window.decorView
        // The confirmation's summary widget shows the same £26.39, so the voucher reached the
        // placed order too.
        waitUntil { texts(confirmation.requireViewById(R.id.summary_widget)).any { "£26.39" in it } }
    }
}

/**
 * With the loyalty flag on, points typed in their sheet pay part of the order, and removing them
 * restores the full total.
 */
class LoyaltyPaymentSheetTest : SummarySheetTest() {

    @Test
    fun `loyalty points typed in the points sheet pay part of the order until they are removed`() {
        FeatureFlags.of(backend.state()).set("loyalty", true)
        awaitFlagsOn(FeatureFlag.LOYALTY)
        val summary = openSummary()

        waitUntil { "Pay with loyalty points" in texts(summary.window.decorView) }
        clickText(summary.window.decorView, "Pay with loyalty points")
        val sheet = shownSheet(summary, "LoyaltyPaymentDialogFragment")
        waitUntil { "£12.50" in texts(sheet) }
        // 300 points at £0.01 each take £3.00 off the order's £31.39
        typeText(sheet, "300")
        // Both figures go into one assertion, so a failure shows which of the two is missing.
        assertEquals(listOf(true, true), listOf("£28.39" in texts(sheet), "-£3.00" in texts(sheet)))
        clickText(sheet, "Use my points")

        waitUntil { texts(summary.window.decorView).any { "3.00 GBP paid with your loyalty points" in it } }

        clickText(summary.window.decorView, "Remove")
        // Remove brings back the entry button and the original £31.39.
        waitUntil { "Pay with loyalty points" in texts(summary.window.decorView) && texts(summary.window.decorView).any { "£31.39" in it } }
    }

}

/**
 * With the billing management flag on, the summary asks for a billing address, and its button
 * opens the address sheet.
 */
class BillingAddressSheetTest : SummarySheetTest() {

    @Test
    fun `with billing management on, the summary asks for the billing address in its sheet`() {
        FeatureFlags.of(backend.state()).set("billing_management", true)
        awaitFlagsOn(FeatureFlag.BILLING_MANAGEMENT)
        val summary = openSummary()

        waitUntil { "Add billing address" in texts(summary.window.decorView) }
        clickText(summary.window.decorView, "Add billing address")
        val sheet = shownSheet(summary, "BillingAddressBottomSheetDialogFragment")
        waitUntil { "Confirm address" in texts(sheet) }
    }
}

/** The financing sheet, shown as the summary's payment section shows it. */
@RunWith(AndroidJUnit4::class)
class FinancingSheetTest : AppTest() {

    @Test
    fun `the financing sheet answers the plan confirmed`() {
        val activity = launchApp().get()
        val plans = listOf(FinancingOption.FixedFinancingOption("3 x 20,00 €"), FinancingOption.FixedFinancingOption("4 x 15,00 €"))
        val results = mutableListOf<ShowFinancingOptions.Result>()
        // The factory builds the view model straight from the options and the selection it is
        // given, so the sheet needs nothing else from the app.
        val show = ShowFinancingOptionsImpl(object : FinancingOptionsViewModel.Factory {
            override fun create(financingOptions: List<FinancingOption>, selectedFinancingOption: FinancingOption) =
                FinancingOptionsViewModel(financingOptions, selectedFinancingOption)
        })
        // plans[0] is preselected; the callback appends each result, so the list also shows how
        // many results were sent.
        show(activity, plans, plans[0]) { results += it }
        idle()
        // the sheet, not the consent dialog the app may show over it
        val sheet = ShadowDialog.getShownDialogs().last { "4 x 15,00 €" in texts(it.window!!.decorView) }

        // Tapping the second plan selects it, so Confirm must report plans[1], not the preselected
        // plan.
        clickText(sheet.window!!.decorView, "4 x 15,00 €")
        idle()
        clickText(sheet.window!!.decorView, "Confirm")
        idle()

        // Exactly one result, Confirmed with the plan tapped, and the sheet is dismissed after
        // Confirm.
        assertEquals(listOf(ShowFinancingOptions.Result.Confirmed(plans[1])), results)
        assertFalse(sheet.isShowing)
    }
}
