package com.renmero.mobile.android.testing

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renmero.mobile.android.feature.staticcontent.ui.list.CustomerInformationListActivity
import fr.monoprix.ocommerce.R

/** Base of the tests that start from the account tab (the settings home). */
abstract class AccountTest : AppTest() {

    /** Starts the app and opens its account tab; the tab's root view. */
    protected fun openAccountTab(): View {
        val main = launchApp().get()
        main.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)!!.selectedItemId = R.id.settings
        idle()
        return main.window.decorView
    }

    /** Opens the customer information list from the account tab, as a user does; the list's root view. */
    protected fun openCustomerInformation(): View {
        val account = openAccountTab()
        waitUntil { "Customer information" in texts(account) }
        clickRow(account, "Customer information")
        return launch(waitForStartedActivity(CustomerInformationListActivity::class.java)).get().window.decorView
    }
}

/** Taps the row of a list that shows [text], as a finger on it would. */
internal fun clickRow(root: View, text: String) {
    fun find(view: View): View? = when {
        view is TextView && view.text?.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
    val found = find(root) ?: throw AssertionError("No \"$text\" on the screen: ${texts(root)}")
    generateSequence(found) { it.parent as? View }.first { it.isClickable }.performClick()
}
