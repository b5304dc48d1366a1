/*
 * Tests the Account tab's developer tools: feature toggles, environment switching and the
 * developer options dialogs. Before each test, reflection makes the BuildConfigProvider in the
 * app's Hilt component report a debuggable build, so the tools rows show. After each test, the
 * flag overrides and server settings preferences are cleared and committed. Each test opens the
 * Account tab, taps a tools row by its text, then checks the flag, the stored preference or the
 * dialog's fields.
 */
package com.renmero.mobile.android.feature.settings

import android.content.Context
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.BuildConfigProvider
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.feature.settings.ui.featureflags.FeatureFlagsActivity
import com.renmero.mobile.android.testing.AccountTest
import com.renmero.mobile.android.testing.clickRow
import com.renmero.mobile.android.testing.texts
import dagger.hilt.internal.GeneratedComponentManager
import fr.monoprix.ocommerce.R
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class DeveloperToolsTest : AccountTest() {

    /** The developer tools show in debuggable builds only: the app under test is read as one. */
    @Before
    fun debuggableBuild() {
        // Casts the application to Hilt's component manager to reach its generated component; the
        // cast fails if the app is not a Hilt root.
        val component = (app as GeneratedComponentManager<*>).generatedComponent()
        // Matches the field by name prefix; first throws if no declared field starts with it.
        val provider = component.javaClass.declaredFields.first { it.name.startsWith("buildConfigProvider") }
            .apply { isAccessible = true }.get(component) as Provider<*>
        // Sets debug on the instance the provider returns, so that instance must be the one the
        // app reads; a fresh instance per call would leave the app's copy unchanged.
        BuildConfigProvider::class.java.getDeclaredField("debug").apply { isAccessible = true }.setBoolean(provider.get(), true)
    }

    /** The overrides and the chosen backend are written to disk at once, so no later test starts with them. */
    @After
    fun forgetDeveloperChoices() {
        // commit writes synchronously, unlike apply, so both files are empty before the next test
        // begins.
        listOf("feature_flag_overrides", "server_settings").forEach { app.getSharedPreferences(it, Context.MODE_PRIVATE).edit().clear().commit() }
    }

    /**
     * Reads the flag through the app's own check, so a device override counts.
     */
    private fun isEnabled(flag: FeatureFlag) = app.isFeatureEnabled.isFeatureEnabled(flag)

    /**
     * Returns Default when no environment has been stored.
     */
    private fun currentEnvironment() = app.getSharedPreferences("server_settings", Context.MODE_PRIVATE).getString("environment", "Default")

    @Test
    fun `feature toggles override a flag on this device, and reset takes the overrides back`() {
        val account = openAccountTab()
        waitUntil { "Feature toggles" in texts(account) }
        clickRow(account, "Feature toggles")
        val screen = launch(waitForStartedActivity(FeatureFlagsActivity::class.java)).get() as FeatureFlagsActivity
        val list = screen.supportFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>().single()
        val before = isEnabled(FeatureFlag.CHECKOUT_WALK)
        // The switch must start out matching the flag's current value, whichever it is.
        assertEquals(before, list.switchTitled(FeatureFlag.CHECKOUT_WALK.title).isChecked)

        list.switchTitled(FeatureFlag.CHECKOUT_WALK.title).performClick()
        idle()
        // The override must take effect at once, without a restart.
        assertEquals(!before, isEnabled(FeatureFlag.CHECKOUT_WALK))
        assertEquals(!before, list.switchTitled(FeatureFlag.CHECKOUT_WALK.title).isChecked)
        assertTrue(shownAlertDialog().isShowing)

        // The last row is the reset row, and tapping it must bring back the value from before the
        // override.
        list.rows().last().performClick()
        idle()
        assertEquals(before, isEnabled(FeatureFlag.CHECKOUT_WALK))
        assertEquals(before, list.switchTitled(FeatureFlag.CHECKOUT_WALK.title).isChecked)
    }

    @Test
    fun `switch environment makes the chosen backend the current one once confirmed, then restarts the app`() {
        val account = openAccountTab()
        waitUntil { "Switch environment" in texts(account) }
        clickRow(account, "Switch environment")
        // Environment rows load after the tap, and one whose text starts with Custom must appear.
        waitUntil { texts(account).any { it.startsWith("Custom") } }
        assertEquals("Default", currentEnvironment())

        clickRow(account, texts(account).first { it.startsWith("Custom") })
        // The choice takes effect only after the dialog's positive button is confirmed.
        shownAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        assertEquals("Custom", currentEnvironment())
        // The switch restarts the app, which shows up as at least one started activity.
        assertTrue(startedActivities().isNotEmpty())
    }

    @Test
    fun `developer options show the current server, whose settings test it`() {
        val account = openAccountTab()
        waitUntil { "Developer options" in texts(account) }
        clickRow(account, "Developer options")
        // The current server's row reads Default followed by the local backend's address, whose
        // port varies.
        waitUntil { texts(account).any { it.startsWith("Default - http://127.0.0.1:") } }
        val server = texts(account).first { it.startsWith("Default - ") }

        clickRow(account, server)
        waitUntil { "Test server" in texts(account) }
        // The server's settings must show its name.
        assertTrue("Default" in texts(account))

        clickRow(account, "Test server")
        // Test server reports in a dialog, and success is a text starting with Response: 200, the
        // HTTP OK status.
        waitUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.let { dialog -> texts(dialog).any { it.startsWith("Response: 200") } } == true }
    }

    @Test
    fun `the abandoned-basket row saves the reminder's time of day that the developer types`() {
        val dialog = developerOptionsDialog(R.string.e)
        // The time-of-day option must be chosen for the typed time to count, and the positive
        // button saves it.
        dialog.requireViewById<CompoundButton>(R.id.abandoned_basket_time_of_day_radio_button).isChecked = true
        dialog.requireViewById<EditText>(R.id.abandoned_basket_time_of_day_edit_text).setText("18:30")
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        // The time is stored exactly as typed, and the dialog closes after saving.
        assertEquals("18:30", app.preferences.abandonedBasketTime())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun `the push-topic row's dialog lists the stored topics, and a tapped one fills the field to unsubscribe it`() {
        // The topic is stored before the dialog opens, so its list has a row to show.
        app.preferences.setPushTopics(setOf("offers"))
        val dialog = developerOptionsDialog(R.string.E)
        val topics = dialog.requireViewById<RecyclerView>(R.id.l)
        // The dialog is laid out on each try so its list creates its rows.
        waitUntil { layOut(dialog.window!!.decorView); "offers" in texts(topics) }
        clickRow(topics, "offers")
        idle()

        assertEquals("offers", dialog.requireViewById<EditText>(R.id.j).text.toString())
        val submit = dialog.requireViewById<TextView>(R.id.k)
        assertTrue(submit.isEnabled)
        // The expected label is read from the app's resources, so the check holds in any locale.
        assertEquals(app.getString(R.string.L), submit.text.toString())
    }

    /** The dialog that the developer options row titled [title] (its hidden string's placeholder) opens. */
    private fun developerOptionsDialog(title: Int): AlertDialog {
        val account = openAccountTab()
        waitUntil { "Developer options" in texts(account) }
        clickRow(account, "Developer options")
        // Rows are matched by the resolved string, so the wait is for that text to appear in the
        // list.
        waitUntil { app.getString(title) in texts(account) }
        clickRow(account, app.getString(title))
        return shownAlertDialog()
    }

    /** The feature rows sit in the screen's one category, the reset row last. */
    private fun PreferenceFragmentCompat.rows(): List<Preference> =
        (preferenceScreen.getPreference(0) as PreferenceCategory).let { category -> (0 until category.preferenceCount).map(category::getPreference) }

    /**
     * Only switch rows are searched; first throws if no switch has that title.
     */
    private fun PreferenceFragmentCompat.switchTitled(title: String): SwitchPreference =
        rows().filterIsInstance<SwitchPreference>().first { it.title == title }
}
