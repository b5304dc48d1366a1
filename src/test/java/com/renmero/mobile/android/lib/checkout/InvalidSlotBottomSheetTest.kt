/*
 * Checks the sheet shown when a checkout group's slot is no longer valid, driving it only through
 * its Compose semantics tree inside a Robolectric host activity. `openSheet` registers a
 * fragment-result listener before showing the sheet, so every result it sets lands in `results`.
 * The tests then click a node by its visible text and check what came back and whether the sheet
 * was removed. `root`, `nodes`, `textsOf`, `texts` and `click` find the Compose root in the
 * dialog's window and flatten its tree parent first.
 */
package com.renmero.mobile.android.lib.checkout

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.lib.checkout.ui.InvalidSlotBottomSheetDialog
import com.renmero.mobile.core.basket.domain.model.ShippingGroupData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/**
 * The sheet shown when the slot of a checkout group is no longer valid: choosing a new slot hands the group back to
 * the screen under it, closing hands back nothing.
 */
@RunWith(AndroidJUnit4::class)
class InvalidSlotBottomSheetTest {

    /**
     * The group the sheet is opened with; the first test compares the parcelled result to it with
     * `equals`.
     */
    private val group = ShippingGroupData("FRESH", "Fresh food", listOf(RetailerProductReference("P-1")), null, OrderReference("O-7"))
    /**
     * `setup()` takes the activity through create, start and resume, so its fragment manager can
     * show the dialog and deliver fragment results.
     */
    private val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val results = mutableListOf<Bundle>()

    private fun openSheet(): DialogFragment {
        // The host is the listener's lifecycle owner, so results only arrive while it is started,
        // which `setup()` ensures; the request key must match the one the sheet sets.
        host.supportFragmentManager.setFragmentResultListener("InvalidShippingGroupRequest", host) { _, result -> results += result }
        return InvalidSlotBottomSheetDialog.newInstance(group).also {
            it.show(host.supportFragmentManager, "invalid-slot")
            // Runs the pending show transaction and composition, so the sheet's nodes exist before
            // the test reads them.
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun `choosing a new slot hands the checkout group back and closes the sheet`() {
        val sheet = openSheet()
        assertTrue(texts(sheet).containsAll(listOf("Your slot is no longer available", "Choose a new slot", "Close")))

        click(sheet, "Choose a new slot")

        // `getParcelable(String)` is deprecated from API 33 on, hence the suppression.
        @Suppress("DEPRECATION")
        assertEquals(listOf(group), results.map { it.getParcelable<ShippingGroupData>("ShippingGroupDataArg") })
        // No fragment under the tag means the sheet was dismissed, not just hidden.
        assertNull(host.supportFragmentManager.findFragmentByTag("invalid-slot"))
    }

    @Test
    fun `closing the sheet hands nothing back`() {
        val sheet = openSheet()

        click(sheet, "Close")

        assertEquals(emptyList<Bundle>(), results)
        assertNull(host.supportFragmentManager.findFragmentByTag("invalid-slot"))
    }

    private fun root(sheet: DialogFragment): SemanticsNode {
        // Depth-first search for the first view that is a `ViewRootForTest`; returns null when no
        // Compose view is in the hierarchy.
        fun find(view: View): ViewRootForTest? = when (view) {
            is ViewRootForTest -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // The dialog window's decor view holds the sheet's content; either `!!` fails the test
        // when there is no window or no Compose root. The unmerged tree keeps a button's text as
        // its own child node.
        return find(sheet.requireDialog().window!!.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun textsOf(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun texts(sheet: DialogFragment) = nodes(root(sheet)).flatMap { textsOf(it) }

    private fun click(sheet: DialogFragment, text: String) {
        // Takes the first clickable node, in parent-first order, with the text anywhere in its
        // subtree, so a button wrapping a text node is chosen over the text; its action is invoked
        // directly instead of a touch.
        nodes(root(sheet)).first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null && nodes(node).any { text in textsOf(it) }
        }.config[SemanticsActions.OnClick].action!!.invoke()
        // Lets the click's result delivery and the dismissal run before the asserts.
        ShadowLooper.idleMainLooper()
    }
}
