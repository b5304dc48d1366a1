/*
 * Wraps the componentised area sections in SaltTheme, handing its list and controller unchanged to
 * BuildComponentisedAreaSectionsContent, whose content() is called inside the theme.
 */
package com.renmero.mobile.android.feature.home.ui

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.lib.home.domain.model.ComponentisedArea

class BuildComponentisedAreaContent(
    private val list: List<ComponentisedArea>,
    private val controller: HomeController,
) {

    @Composable
    fun content() {
        SaltTheme {
            BuildComponentisedAreaSectionsContent(
                list,
                controller
            ).content()
        }
    }
}
