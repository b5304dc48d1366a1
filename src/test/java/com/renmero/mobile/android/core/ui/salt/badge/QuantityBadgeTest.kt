/*
 * Renders QuantityBadge, and in the last test TextWithContentDescription, in a plain
 * ComponentActivity, then checks the text shown against what is read out. show registers
 * ComponentActivity with Robolectric's package manager and launches it, and the empty compose rule
 * finds whatever composition that activity sets. A quantity above 99 is shown capped as "99+" but
 * read out exactly, 99 itself is shown unchanged, and a negative number drops its sign in both
 * text and description.
 */
package com.renmero.mobile.android.core.ui.salt.badge

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.assertContentDescriptionEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.ui.TextWithContentDescription
import com.renmero.mobile.android.testing.AppTest
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
class QuantityBadgeTest : AppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun show(quantity: Int) {
        // Registering ComponentActivity lets ActivityScenario resolve and launch it even if the
        // app's manifest does not list it.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            it.setContent { QuantityBadge(quantity = quantity, badgeVariant = QuantityBadgeVariant.Action) }
        }
    }

    @Test
    fun `a quantity above the maximum shows the capped form while the exact number is read out`() {
        show(150)
        // 150 is above the cap of 99, so the text is "99+" while the description keeps "150".
        compose.onNodeWithText("99+").assertContentDescriptionEquals("150")
    }

    @Test
    fun `a quantity at the maximum is shown as it is`() {
        show(99)
        compose.onNodeWithText("99").assertContentDescriptionEquals("99")
    }

    @Test
    fun `a negative quantity is shown without its sign`() {
        show(-3)
        // -3 is both shown and read out as "3".
        compose.onNodeWithText("3").assertContentDescriptionEquals("3")
    }

    /**
     * The native graphics mode below has Robolectric measure text with real fonts, so widths
     * depend on the actual letters.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun `a text narrowed to its wrapped lines widens again for a longer text`() {
        // Two 20-letter words and one space, at 20sp in a 300dp box with up to two lines, wrap
        // into two lines, so the text can narrow to its longest line.
        val text = mutableStateOf("x".repeat(20) + " " + "x".repeat(20))
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            it.setContent {
                Box(Modifier.width(300.dp)) {
                    TextWithContentDescription(
                        text = text.value,
                        textStyle = TextStyle(fontSize = 20.sp),
                        color = Color.Black,
                        maxLines = 2,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Clip,
                    )
                }
            }
        }
        val narrowed = compose.onNodeWithText(text.value).fetchSemanticsNode().size.width
        // A single unbroken 26-letter word is longer than either wrapped line of 20, so a width
        // kept from the first layout would be too narrow for it.
        compose.runOnIdle { text.value = "x".repeat(26) }
        val widened = compose.onNodeWithText(text.value).fetchSemanticsNode().size.width
        // The failure message carries both widths.
        assertTrue("narrowed $narrowed, then $widened", widened > narrowed)
    }
}
