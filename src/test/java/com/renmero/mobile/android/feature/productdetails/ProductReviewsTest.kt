/*
 * Reads Compose content through its semantics tree, not through views. nodes flattens each compose
 * root's unmerged tree, and said, tags and tap query that flat list for texts, content
 * descriptions, test tags and click actions. The test opens the milk's details through their deep
 * link and opens the full reviews list. It translates the one review that offers a translation,
 * votes a review helpful, and checks the vote request the backend received.
 */
package com.renmero.mobile.android.feature.productdetails

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.feature.productdetails.productreview.ui.ProductReviewUITags
import com.renmero.mobile.android.feature.productdetails.productreview.ui.ProductReviewsFragment
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.composeRoots
import com.renmero.mobile.android.testing.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ProductReviewsTest : AppTest() {

    /**
     * Pre-order walk: the node itself first, then each child's subtree.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /**
     * The unmerged tree keeps each child's own text and tags instead of folding them into
     * clickable parents.
     */
    private fun AppCompatActivity.semantics() =
        composeRoots(window.decorView).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    /** What the reviews say: their texts and the descriptions a screen reader reads (a review's header is one). */
    private fun AppCompatActivity.said(): List<String> = semantics().flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }

    /**
     * Every test tag set anywhere in the Compose content, in tree order.
     */
    private fun AppCompatActivity.tags() = semantics().mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }

    /**
     * Taps the first node with the tag. If that node has no click action it walks up through its
     * parents to the nearest one that does, and it throws if none is found.
     */
    private fun AppCompatActivity.tap(tag: String) = semantics()
        .first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        .let { node -> generateSequence(node) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) } }
        .action!!.invoke()

    @Test
    fun `a product link opens its details, whose reviews entry lists the reviews, translates one and counts a vote`() {
        launchApp()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("renmero://shop/1/product?id=100101")).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        // The link-handling activity only forwards the link, so it is expected to be finishing
        // once launched.
        assertTrue(launch(link.setClassName(info.packageName, info.name)).get().isFinishing)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName("com.renmero.mobile.android.feature.productdetails.ui.ProductDetailsActivity") as Class<out Activity>
        val activity = launch(waitForStartedActivity(type)).get() as AppCompatActivity
        val screen = activity.window.decorView
        waitUntil {
            // Laid out at a 3000-pixel height on each poll, because the reviews entry sits far
            // down the details.
            layOut(screen, 3000)
            "Show all reviews" in texts(screen)
        }
        assertTrue("Semi-skimmed milk 2 l" in texts(screen))

        clickText(screen, "Show all reviews")
        idle()
        // The reviews list is a fragment added on top of the details, found by its tag.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("ProductReviewsFragment") is ProductReviewsFragment)
        // the product's six reviews, more than its details show; only the French one offers a translation ("y0", hidden name), read with its title
        waitUntil { layOut(screen, 3000); ProductReviewUITags.reviewItemTag(1) in activity.tags() }
        assertTrue(activity.said().toString(), "y0: Lait parfait" in activity.said())

        activity.tap("product_review_ui_translation_button")
        // The translated text replaces the original text in what the screen reads.
        waitUntil { layOut(screen, 3000); "A0: Perfect milk" in activity.said() }

        activity.tap("product_review_ui_helpfulness_button")
        // A new text after the vote shows that the vote went through to the UI.
        waitUntil { layOut(screen, 3000); "w0" in activity.said() }
        // The last request to the helpfulness path is the one sent by the tap above.
        val vote = backend.state().requests().last { it.path.endsWith("v1/reviews/helpfulness") }
        assertEquals("POST", vote.method)
        // The vote's JSON body names the review it counts, here the product's first review.
        assertEquals("r-100101-1", vote.json().asJsonObject["reviewId"].asString)
    }
}
