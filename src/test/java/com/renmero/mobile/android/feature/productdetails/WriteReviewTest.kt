/*
 * Drives the product details screen from a deep link, opens its write-review bottom sheet and
 * checks two outcomes: the star rating tapped reaches the backend as a review POST, and the terms
 * link inside the sheet starts a view intent for the terms page. Both tests begin with
 * openReviewSheet, which returns the sheet's own window once a five-star node is in its Compose
 * tree. Nodes are found by walking each Compose root's unmerged semantics tree, flattened by
 * nodes. Clicks go either through a node's OnClick action or, for the text span, through raw touch
 * events at coordinates computed from the text layout.
 */
package com.renmero.mobile.android.feature.productdetails

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.fragment.app.DialogFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.clickTag
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.composeRoots
import com.renmero.mobile.android.testing.testTags
import fr.monoprix.ocommerce.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Writing a review from a product's details: the sheet's rating is sent to the stand-in, its terms link opens the terms page. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class WriteReviewTest : AppTest() {

    /**
     * Flattens a semantics subtree depth-first, each parent before its children, so a later first
     * { } returns the outermost match; recursion depth equals the tree's depth.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /** Opens product 100101's details from its link, signed in, and taps add review; the review sheet's window, laid out. */
    private fun openReviewSheet(): View {
        // Set before launchApp, so the app starts already signed in.
        app.preferences.setLoggedIn(true)
        launchApp()
        // The link is resolved through the package manager and given an explicit class, so launch
        // starts the very activity that declares it; the !! fails the test at once if nothing in
        // the package handles the link.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("renmero://shop/1/product?id=100101")).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        launch(link.setClassName(info.packageName, info.name))
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName("com.renmero.mobile.android.feature.productdetails.ui.ProductDetailsActivity") as Class<out Activity>
        // Waits for the link's activity to start the details screen, then launches that intent
        // under the test's control.
        val details = launch(waitForStartedActivity(type)).get() as AppCompatActivity
        val screen = details.window.decorView
        // layOut runs inside every poll, so content that arrives after one pass is measured on the
        // next; the button's test tag must be present before clickTag can find it.
        waitUntil { layOut(screen, 3000); "product_details_rating_review_add_review_button" in testTags(screen) }

        clickTag(screen, "product_details_rating_review_add_review_button")
        // The sheet counts as open only when its fragment exists under that tag and its dialog is
        // showing; the safe casts keep the poll false rather than throwing while it is still
        // absent.
        waitUntil { (details.supportFragmentManager.findFragmentByTag("WriteProductReviewBottomSheetFragment") as? DialogFragment)?.dialog?.isShowing == true }
        // The dialog has its own window, so the sheet's views are read from the dialog's decor
        // view, not the activity's.
        val sheet = (details.supportFragmentManager.findFragmentByTag("WriteProductReviewBottomSheetFragment") as DialogFragment).dialog!!.window!!.decorView
        // Built from the same resource with argument 5, so it matches whatever format and locale
        // the app uses for a star's description.
        val fiveStars = app.getString(R.string.rating_item_content_description, 5)
        // Membership in the description list is an exact match with one entry, not a substring
        // test; the sheet is ready once some node carries exactly the five-star text.
        waitUntil { layOut(sheet, 3000); composeRoots(sheet).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }.any { fiveStars in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() } }
        return sheet
    }

    @Test
    fun `a signed-in customer's review from the details' add review button posts its rating`() {
        val sheet = openReviewSheet()
        val fiveStars = app.getString(R.string.rating_item_content_description, 5)
        // The description may sit on a child of the clickable element, so the walk climbs parents
        // until one has OnClick; firstNotNullOf throws if no ancestor is clickable.
        composeRoots(sheet).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .first { fiveStars in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            .let { star -> generateSequence(star) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) } }
            .action!!.invoke()
        // idle lets the rating's recomposition settle before the R0 text is tapped.
        idle()
        clickText(sheet, app.getString(R.string.R0))

        // The review is sent asynchronously, so the test polls the recorded requests for a POST to
        // this product's reviews path.
        waitUntil { backend.state().requests().any { it.method == "POST" && it.path.endsWith("v1/products/100101/reviews") } }
        // last takes the most recent request to that path, whatever its method.
        val posted = backend.state().requests().last { it.path.endsWith("v1/products/100101/reviews") }
        assertEquals(5, posted.json().asJsonObject["rating"].asInt)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun `the sheet's terms and conditions link opens the configured terms page`() {
        val sheet = openReviewSheet()
        val link = app.getString(R.string.a1)
        // the link is a span of a clickable text, which answers a finger's tap on the span, not an accessibility click;
        // the span's place comes from the text's real layout (native graphics)
        val (root, terms) = composeRoots(sheet).flatMap { root -> nodes(root.semanticsOwner.unmergedRootSemanticsNode).map { root to it } }
            .first { (_, node) -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { " $link " in it.text } }
        // GetTextLayoutResult appends the text's layout to the list; single fails unless exactly
        // one layout was returned.
        val layout = mutableListOf<TextLayoutResult>().also { terms.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(it) }.single()
        // indexOf finds the link with its surrounding spaces and + 1 steps past the leading space;
        // if " $link " starts at index 12, the box is that of index 13, the link's first
        // character, and adding positionInRoot turns it into root coordinates.
        val spot = terms.positionInRoot + layout.getBoundingBox(layout.layoutInput.text.text.indexOf(" $link ") + 1).center
        startedActivities()
        val time = SystemClock.uptimeMillis()
        // Down and up share one down time and the up comes 50 ms later at the same point, making a
        // tap that the span's pointer handler receives through the Compose root's view.
        root.view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, spot.x, spot.y, 0))
        root.view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, spot.x, spot.y, 0))
        idle()

        // Pops Robolectric's started-activity queue until a VIEW intent; firstOrNull gives null
        // rather than throwing, so the assertion reports the missing data string.
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
        assertEquals("https://renmero.example/terms", opened?.dataString)
    }
}
