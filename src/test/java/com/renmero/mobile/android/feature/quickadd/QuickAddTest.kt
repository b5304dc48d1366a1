/*
 * Checks the quick-add sheet opened from a product card on the breakfast listing. One test adds
 * product 100104 to order ORD-20041 and checks the order's count on the backend rises by one; the
 * other marks that order as being edited, checks the sheet shows an error, and always ends the
 * edit afterwards. The sheet's Compose nodes are read from its dialog's window; actions finds the
 * quick-add click actions by description, optionally limited to the card showing a given price,
 * and calls each action through its nearest clickable ancestor.
 */
package com.renmero.mobile.android.feature.quickadd

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.testing.BrowseListingTest
import com.renmero.mobile.android.testing.composeRoots
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.OrderEndpoints.Orders
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Quick add: a product card's quick-add button opens the sheet, which adds the product to the upcoming order. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class QuickAddTest : BrowseListingTest() {

    @Test
    fun `a card's quick add shows the product in the upcoming order and adds it there`() {
        // openBreakfast and waitForTexts come from BrowseListingTest, as does the breakfast list
        // of expected texts.
        val listing = openBreakfast()
        waitForTexts(listing) { breakfast.all(it::contains) }
        val quickAdd = app.getString(com.renmero.mobile.android.core.ui.R.string.quick_add_button_content_description)
        // The listing is laid out in each poll until at least one quick-add action exists.
        waitUntil { actions(laidOut(listing), quickAdd).isNotEmpty() }
        // Count before the add, 0 when the order lacks the product.
        val before = Orders.of(backend.state()).find("ORD-20041").items["100104"] ?: 0

        // near = "£0.95" keeps only the Compose root whose texts include exactly that price, so
        // the first action belongs to that card.
        actions(listing.requireView(), quickAdd, near = "£0.95").first().invoke()
        idle()
        val sheet = listing.childFragmentManager.findFragmentByTag("QuickAddBottomSheetFragment") as DialogFragment
        // The summary's success tag shows the product can be added to an upcoming order.
        waitUntil { tagged(sheet, "summary_success_test_tag") }
        assertEquals(true, "Add to an upcoming order" in texts(sheet.requireDialog().window!!.decorView))

        click(sheet, "summary_order_add_button_tag")
        waitUntil { tagged(sheet, "confirmation_test_tag") }
        // Exactly one more unit of 100104 in the order: 0 before gives 1.
        assertEquals(before + 1, Orders.of(backend.state()).find("ORD-20041").items["100104"])
    }

    @Test
    fun `while an order is being edited in the basket the sheet says so and offers to retry`() {
        val listing = openBreakfast()
        val quickAdd = app.getString(com.renmero.mobile.android.core.ui.R.string.quick_add_button_content_description)
        waitUntil { actions(laidOut(listing), quickAdd).isNotEmpty() }
        // A 204 reply confirms the edit started before the tap.
        assertEquals(204, editOrder("POST"))
        // The finally ends the edit even when an assertion fails, so the order is not left being
        // edited.
        try {
            actions(listing.requireView(), quickAdd).first().invoke()
            idle()
            val sheet = listing.childFragmentManager.findFragmentByTag("QuickAddBottomSheetFragment") as DialogFragment
            waitUntil { tagged(sheet, "summary_error_test_tag") }
            val shown = texts(sheet.requireDialog().window!!.decorView)
            // Exact list matches: the error text and the retry text "b" must each be a whole text
            // of the sheet.
            assertEquals(shown.toString(), true, "Your order is being edited" in shown && "b" in shown)
        } finally {
            editOrder("DELETE")
        }
    }

    private fun editOrder(method: String): Int = request(method, "v1/orders/ORD-20041/edit")

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /**
     * idle first, so the nodes reflect the latest recomposition.
     */
    private fun sheetNodes(sheet: DialogFragment): List<SemanticsNode> {
        idle()
        return composeRoots(sheet.requireDialog().window!!.decorView).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun tagged(sheet: DialogFragment, tag: String) =
        sheetNodes(sheet).any { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    private fun click(sheet: DialogFragment, tag: String) {
        // config[OnClick] throws if the tagged node has no click action, unlike getOrNull.
        sheetNodes(sheet).first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** The click actions described [description], of the card showing [near] when given. */
    private fun actions(view: View, description: String, near: String? = null): List<() -> Unit> =
        composeRoots(view).map { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .filter { all -> near == null || all.any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == near } } }
            .flatMap { all -> all.filter { description in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() } }
            .mapNotNull { node -> generateSequence(node) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick) } }
            .map { action -> { action.action!!.invoke(); Unit } }

}
