/*
 * Checks that displaying a fatal error starts the error activity, showing the title resource
 * followed by the given message. texts flattens every TextView of the window in layout order, so
 * the assertion also fixes their order and allows no other TextView.
 */
package com.renmero.mobile.android.common.error

import android.util.AndroidRuntimeException
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.testing.AppTest
import fr.monoprix.ocommerce.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class FatalErrorActivityTest : AppTest() {

    @Test
    fun `a fatal error opens the error screen with its message`() {
        launchApp()
        val message = app.getString(R.string.error_message_no_webview_installed)

        // The exception is passed along with the message; only the message is checked on screen.
        app.displayFatalError.display(message, AndroidRuntimeException("Failed to load WebView provider"))
        val screen = launch(waitForStartedActivity(FatalErrorActivity::class.java)).get()

        assertEquals(listOf(app.getString(R.string.fatal_error_title), message), texts(screen.window.decorView))
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
