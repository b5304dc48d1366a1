/*
 * Shows a themed screen whose scaffold has only a titled top app bar with a back arrow, and whose
 * body slot is left empty. Tapping the arrow sends the press to the activity's back dispatcher, so
 * it acts the same as the system back action.
 */
package com.renmero.mobile.android.feature.staticcontent.ui.list

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.R as UiR
import com.renmero.mobile.android.core.ui.titledAppBar

internal class OSSPluginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Compose content is set after the base class has finished its own onCreate work.
        setContent {
            SaltTheme {
                // The trailing lambda is the body slot and draws nothing, so only the top bar is
                // visible.
                Scaffold(
                    topBar = {
                        titledAppBar(
                            title = stringResource(id = R.string.h1),
                            navigationIcon = {
                                Icon(
                                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                    contentDescription = stringResource(R.string.n),
                                    modifier = Modifier
                                        .padding(dimensionResource(UiR.dimen.m))
                                        .clickable {
                                            // Going through the dispatcher runs any registered
                                            // back callbacks before the default behavior.
                                            onBackPressedDispatcher.onBackPressed()
                                        }
                                )
                            }
                        )
                    }
                ) {
                }
            }
        }
    }
}
