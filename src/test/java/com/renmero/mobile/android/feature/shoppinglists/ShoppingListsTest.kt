/*
 * Exercises the Lists tab of My products against the backend state. It covers adding a list to the
 * basket, creating, renaming and deleting lists, the list detail with its totals and Add all,
 * removing a product through the add-to-lists sheet, and alternatives for an unavailable product.
 * Helpers lay the recycler view out tall enough to bind every row, then pick the child whose texts
 * contain a list name. Outcomes are checked on the server's basket and lists, not only on screen.
 * The two detail tests that change a list's products or a product's availability set them back at
 * their end.
 */
package com.renmero.mobile.android.feature.shoppinglists

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.feature.shoppinglists.ui.ShoppingListDetailFragment
import com.renmero.mobile.android.feature.shoppinglists.ui.ShoppingListsProductBottomSheetFragment
import com.renmero.mobile.android.feature.shoppinglists.ui.actions.EditShoppingListDialogFragment
import com.renmero.mobile.android.feature.shoppinglists.ui.actions.ShoppingListActionsFragment
import com.renmero.mobile.android.feature.shoppinglists.ui.list.ShoppingListsFragment
import com.renmero.mobile.android.feature.shoppinglists.ui.newlist.CreateNewListDialogFragment
import com.renmero.mobile.android.testing.MyProductsTest
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.BasketEndpoints.BasketState
import com.renmero.stub.backend.endpoints.ProductAvailability
import com.renmero.stub.backend.endpoints.ShoppingListEndpoints
import fr.monoprix.ocommerce.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ShoppingListsTest : MyProductsTest() {

    @Test
    fun `the lists tab of My products shows the customer's lists, and one goes into the basket`() {
        val lists = openListsTab()
        val before = BasketState.of(backend.state()).items()
        clickText(rowOf(lists, "Weekly shop"), "Add to basket")
        waitUntil { BasketState.of(backend.state()).items() != before }
        // Weekly shop adds 100101 twice and 100102 and 100103 once each. Comparing against the
        // basket before the tap keeps items already held out of the check.
        assertEquals(mapOf("100101" to 2, "100102" to 1, "100103" to 1), basketChangesSince(before))
    }

    @Test
    fun `creating a list from the lists tab adds it on the server and to the tab`() {
        val lists = openListsTab()
        clickText(recyclerOf(lists), "Create a new list")
        val dialog = shown<CreateNewListDialogFragment>(lists).requireView()
        // The name is typed with surrounding spaces, so the Picnic assertions expect the app to
        // trim it before showing and sending it.
        dialog.requireViewById<EditText>(R.id.listName).setText("  Picnic ")
        clickText(dialog, "Create")
        waitUntil { "Picnic" in texts(recyclerOf(lists)) }
        // last() takes the newest name because the server's lists are read in their stored order.
        assertEquals("Picnic", serverListNames().last())
    }

    @Test
    fun `a list's actions rename it, and delete it once confirmed`() {
        val lists = openListsTab()
        rowOf(lists, "Party").requireViewById<View>(R.id.moreButton).performClick()
        shown<ShoppingListActionsFragment>(lists).requireView().requireViewById<View>(R.id.renameList).performClick()
        val rename = shown<EditShoppingListDialogFragment>(lists).requireView()
        rename.requireViewById<EditText>(R.id.listName).setText("Party time")
        rename.requireViewById<View>(R.id.saveButton).performClick()
        waitUntil { "Party time" in texts(recyclerOf(lists)) }
        // Exactly one name starting with Party must remain, so the rename replaced the list's name
        // rather than adding another list.
        assertEquals(listOf("Party time"), serverListNames().filter { it.startsWith("Party") })

        rowOf(lists, "Party time").requireViewById<View>(R.id.moreButton).performClick()
        // The actions are opened again only once the rename dialog has left the tab's child
        // fragments.
        waitUntil { lists.childFragmentManager.fragments.none { it is EditShoppingListDialogFragment } }
        shown<ShoppingListActionsFragment>(lists).requireView().requireViewById<View>(R.id.deleteList).performClick()
        // Lets the delete action's confirmation dialog show before shownAlertDialog reads it.
        idle()
        shownAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { "Party time" !in texts(recyclerOf(lists)) }
        assertEquals(emptyList<String>(), serverListNames().filter { it.startsWith("Party") })
    }

    @Test
    fun `a list's View list opens its detail with its products and totals, whose Add all to basket adds them`() {
        clickText(rowOf(openListsTab(), "Weekly shop"), "View list")
        val host = shownHost
        // The detail becomes the host's primary fragment. The safe cast keeps the wait polling
        // while the tab is still primary or the view is not yet created.
        waitUntil { (host.childFragmentManager.primaryNavigationFragment as? ShoppingListDetailFragment)?.view != null }
        val detail = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val products = detail.requireViewById<RecyclerView>(R.id.recyclerView)
        // The Last updated line is the cue that the list's header row has been bound.
        waitUntil { layOut(products, 5000); texts(products).any { it.startsWith("Last updated") } }
        assertEquals("Weekly shop", detail.requireViewById<TextView>(R.id.listName).text.toString())
        // Three items come to £7.45. Taking the £0.45 savings off leaves the £7.00 total.
        assertTrue(texts(products).containsAll(listOf("3 items", "£7.45", "Savings -£0.45", "£7.00", "Semi-skimmed milk 2 l", "Wholemeal bread 800 g")))

        val before = BasketState.of(backend.state()).items()
        products.requireViewById<View>(R.id.addAllButton).performClick()
        waitUntil { BasketState.of(backend.state()).items() != before }
        // Expects the same change as the tab's Add to basket, so both paths add the list's
        // quantities.
        assertEquals(mapOf("100101" to 2, "100102" to 1, "100103" to 1), basketChangesSince(before))
    }

    @Test
    fun `a list's detail takes a product off the list through its card's list icon and the add-to-lists sheet`() {
        // served is the JSON object the backend holds. The wait below sees the removal through it,
        // and the restore at the end writes back into it.
        val served = ShoppingListEndpoints.lists(backend.state()).map { it.asJsonObject }.first { it["listId"].asString == "list-1" }
        // A deep copy keeps the products as they were, since the removal changes the live array.
        val productsBefore = served.getAsJsonArray("products").deepCopy()
        clickText(rowOf(openListsTab(), "Weekly shop"), "View list")
        val host = shownHost
        waitUntil { (host.childFragmentManager.primaryNavigationFragment as? ShoppingListDetailFragment)?.view != null }
        val products = host.childFragmentManager.primaryNavigationFragment!!.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { layOut(products, 5000); "Wholemeal bread 800 g" in texts(products) }
        val bread = (0 until products.childCount).map { products.getChildAt(it) }.first { "Wholemeal bread 800 g" in texts(it) }
        val listIcon = bread.requireViewById<View>(R.id.fop_list_icon)
        assertTrue(listIcon.isShown)
        listIcon.performClick()

        val activity = host.requireActivity()
        waitUntil { activity.supportFragmentManager.fragments.any { it is ShoppingListsProductBottomSheetFragment && it.view != null } }
        val sheet = activity.supportFragmentManager.fragments.first { it is ShoppingListsProductBottomSheetFragment }.requireView()
        waitUntil { "Weekly shop" in texts(sheet) }
        sheet.requireViewById<ViewGroup>(R.id.lists).children.first { (it as CheckBox).text == "Weekly shop" }.performClick()
        // 100103 must leave the list after the bread's icon was tapped, so it is the product id
        // behind that card.
        waitUntil { served.getAsJsonArray("products").none { it.asJsonObject["productId"].asString == "100103" } }
        // JsonObject.add replaces the products member with the saved copy, returning list-1 to its
        // earlier products for the class's other tests.
        served.add("products", productsBefore)
    }

    @Test
    fun `a list's unavailable product shows its alternatives under its card, and its Hide alternatives hides them`() {
        // Marking 100102 unavailable gives Weekly shop an unavailable product. The last line of
        // the test marks it available again.
        ProductAvailability.of(backend.state()).setAvailable("100102", false)
        clickText(rowOf(openListsTab(), "Weekly shop"), "View list")
        val host = shownHost
        waitUntil { (host.childFragmentManager.primaryNavigationFragment as? ShoppingListDetailFragment)?.view != null }
        val products = host.childFragmentManager.primaryNavigationFragment!!.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { layOut(products, 5000); "See alternatives" in texts(products) }
        // viewWithText finds the first shown TextView with exactly this text among the bound rows.
        // The !! fails the test if none is there.
        viewWithText(products, "See alternatives")!!.performClick()
        // the eggs' dairy neighbours: the milk and the cheddar
        waitUntil { layOut(products, 5000); texts(products).containsAll(listOf("Alternatives", "£3.50")) }

        viewWithText(products, "Hide alternatives")!!.performClick()
        // Hiding must bring back the See alternatives text and remove the Alternatives heading.
        waitUntil { layOut(products, 5000); texts(products).let { "See alternatives" in it && "Alternatives" !in it } }
        ProductAvailability.of(backend.state()).setAvailable("100102", true)
    }

    /**
     * Searches depth first. Views that are not shown are skipped, so an off-screen or hidden label
     * with the same text is never returned, and null comes back when nothing matches.
     */
    private fun viewWithText(view: View, text: String): View? = when {
        view is TextView && view.isShown && view.text?.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewWithText(view.getChildAt(it), text) }
        else -> null
    }

    private fun openListsTab(): Fragment {
        val lists = shown<ShoppingListsFragment>(openMyProductsTab("Lists"))
        // On timeout, the rethrown error carries what the tab showed and the paths of every
        // request the backend served.
        try {
            waitUntil { "Weekly shop" in texts(recyclerOf(lists)) }
        } catch (e: AssertionError) {
            throw AssertionError("Shown: ${texts(recyclerOf(lists))}, served: ${backend.state().requests().map { it.path }}", e)
        }
        return lists
    }

    /**
     * The list binds its models after a background diff, and the tab gives it room for its first rows only: lays the
     * screen out, then the list tall enough for all its rows, before reading it.
     */
    private fun recyclerOf(lists: Fragment): RecyclerView {
        // The window is laid out first, then the list itself, so the rows beyond the tab's first
        // ones get bound too.
        layOut(lists.requireActivity().window.decorView, 5000)
        return lists.requireView().requireViewById<RecyclerView>(R.id.recyclerView).also { layOut(it, 5000) }
    }

    /**
     * first throws NoSuchElementException when no bound row contains the name.
     */
    private fun rowOf(lists: Fragment, name: String): View = recyclerOf(lists).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.first { name in texts(it) }
    }

    /** What the basket holds more (or less) of than it did [before]. */
    private fun basketChangesSince(before: Map<String, Int>): Map<String, Int> =
        BasketState.of(backend.state()).items().let { now -> (now.keys + before.keys).associateWith { (now[it] ?: 0) - (before[it] ?: 0) } }
            .filterValues { it != 0 }

    /**
     * Keeps the server's stored order, which the create test relies on when it reads last().
     */
    private fun serverListNames(): List<String> =
        ShoppingListEndpoints.lists(backend.state()).map { it.asJsonObject["name"].asString }
}
