/*
 * Hosts the learn-more screen in the app's theme. It supplies a back action that routes through
 * the back-pressed dispatcher, so the app-bar arrow behaves like system back.
 */
package com.renmero.mobile.android.feature.address.book.ui.universaladdress.learnmore

import android.os.Bundle
import androidx.activity.compose.setContent
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.common.activity.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
internal class UniversalAddressLearnMoreActivity : Hilt_UniversalAddressLearnMoreActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            SaltTheme {
                LearnMoreScreen(
                    onBackClick = { onBackPressedDispatcher.onBackPressed() }
                )
            }
        }
    }
}
