package com.renmero.mobile.android.core.ui.salt.badge

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertContentDescriptionEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.testing.AppTest
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class QuantityBadgeTest : AppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun show(quantity: Int) {
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            it.setContent { QuantityBadge(quantity = quantity, badgeVariant = QuantityBadgeVariant.Action) }
        }
    }

    @Test
    fun `a quantity above the maximum shows the capped form while the exact number is read out`() {
        show(150)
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
        compose.onNodeWithText("3").assertContentDescriptionEquals("3")
    }
}
