/*
 * Launches the app's start activity, draws its window into a bitmap saved as a PNG under target,
 * and prints the visible texts. texts walks the view tree and descends into Compose roots through
 * their unmerged semantics tree, so Compose texts and content descriptions are listed along with
 * those of classic views.
 */
package com.renmero.mobile.android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.testing.AppTest
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as the README says: the launcher activity under ShoppingApplication, with the backend stand-in.
 * Saves a PNG of the screen and prints the texts on it. Not part of the test suite (run it by name).
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {

    @Test
    fun start() {
        val activity = launchApp().get()
        idle()
        val root = activity.window.decorView
        // Width and height are at least 1 because createBitmap rejects a zero size, which a window
        // that has not been laid out can have.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory and made absolute, so the printed location
        // is unambiguous.
        val file = File("target/start-screen.png").absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen of ${activity.javaClass.name} saved to $file")
        println("Texts on the screen:")
        texts(root).forEach { println("  $it") }
    }

    private fun texts(view: View): List<String> = when {
        // An invisible or gone view is skipped together with all its children.
        view.visibility != View.VISIBLE -> emptyList()
        // Checked before ViewGroup, because a Compose root is itself a ViewGroup whose texts are
        // held in semantics rather than in child views.
        view is ViewRootForTest -> semanticsTexts(view.semanticsOwner.unmergedRootSemanticsNode)
        // A null or blank text yields nothing.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOfNotNull(view.contentDescription?.toString())
    }

    /**
     * Depth-first: a node's texts, then its content descriptions, then those of its children in
     * order.
     */
    private fun semanticsTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
            node.children.flatMap { semanticsTexts(it) }
}
