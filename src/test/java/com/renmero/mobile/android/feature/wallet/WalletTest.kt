/*
 * Opens the account tab as a logged-in customer, goes through Account settings to the wallet, and
 * removes one of two saved cards by confirming the dialog. It then checks both the screen and the
 * backend's wallet. Each step waits on what the one before it put on screen, so the order cannot
 * change.
 */
package com.renmero.mobile.android.feature.wallet

import android.content.DialogInterface
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.testing.AccountTest
import com.renmero.mobile.android.testing.clickRow
import com.renmero.mobile.android.testing.clickTag
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.WalletEndpoints.Wallet
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The wallet, from the account tab's "Account settings": the saved payment methods, one of them removed. */
@RunWith(AndroidJUnit4::class)
class WalletTest : AccountTest() {

    @Test
    fun `the account's wallet lists the saved cards and removes the one confirmed`() {
        // The logged-in flag is set before the tab opens, so the tab is built with it already in
        // place.
        app.preferences.setLoggedIn(true)
        val account = openAccountTab()
        waitUntil { "Account settings" in texts(account) }
        clickRow(account, "Account settings")
        // Both cards must be laid out before the tap, because the remove button is found by its
        // tag among the shown rows.
        waitUntil { "Visa ending 7311" in texts(account) && "Mastercard ending 5100" in texts(account) }

        clickTag(account, "remove-buttonPM-7311")
        // The removal goes ahead only once the shown dialog's positive button is pressed.
        shownAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The backend state is read only after the row has left the screen, so the asserts do not
        // run ahead of the removal.
        waitUntil { "Visa ending 7311" !in texts(account) && "Mastercard ending 5100" in texts(account) }
        assertFalse(Wallet.of(backend.state()).contains("PM-7311"))
        assertTrue(Wallet.of(backend.state()).contains("PM-5100"))
    }
}
