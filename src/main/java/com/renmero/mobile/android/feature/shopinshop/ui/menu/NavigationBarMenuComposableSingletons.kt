/*
 * Keeps two composable lambdas that render NavigationBarMenu with fixed profile items and a click
 * handler that does nothing. The object's init block assigns both, so each is set before any
 * outside read, and the private setters stop other code from replacing them. One lambda passes an
 * item with a nested child and the other a childless item, so the menu can be shown in both forms.
 */
package com.renmero.mobile.android.feature.shopinshop.ui.menu

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.common.domain.model.shopinshop.NavigationBarItem

internal object NavigationBarMenuComposableSingletons {

    /**
     * Readable throughout the module but assigned only in the init block below.
     */
    lateinit var `lambda-1`: @Composable () -> Unit
        private set

    lateinit var `lambda-2`: @Composable () -> Unit
        private set

    init {
        // Profile entry that has a single profile child
        `lambda-1` = {
            NavigationBarMenu(
                NavigationBarItem(
                    "profile",
                    "Profile",
                    "Profile",
                    "/profile",
                    children = listOf(
                        NavigationBarItem(
                            "profile",
                            "Profile",
                            "Profile",
                            "/profile",
                            children = null,
                            icon = "PROFILE"
                        )
                    ),
                    icon = ""
                ),
                onItemClick = { }
            )
        }
        // Profile entry without children
        `lambda-2` = {
            NavigationBarMenu(
                NavigationBarItem(
                    "profile",
                    "Profile",
                    "Profile",
                    "/profile",
                    children = null,
                    icon = "PROFILE"
                ),
                onItemClick = { }
            )
        }
    }
}
