package com.renmero.mobile.android.feature.address.delivery.ui.map

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.addresslist.collection.AddressLocationUpdateItemState
import com.renmero.mobile.android.feature.addresslist.map.MapAddressScreen
import dagger.hilt.android.AndroidEntryPoint

/**
 * The click-and-collect locations that the list loaded, on a map (MapAddressScreen over CNCMapParams); the location
 * chosen in a marker's card comes back under "SelectedLocation".
 */
@AndroidEntryPoint(BaseActivity::class)
class CNCLocationsMapActivity : Hilt_CNCLocationsMapActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            SaltTheme {
                MapAddressScreen(
                    onAddressItemClick = { location ->
                        setResult(RESULT_OK, Intent().putExtra("SelectedLocation", location))
                        finish()
                    },
                    addressLocationUpdateItemState = AddressLocationUpdateItemState.IDLE,
                    // the map fills the screen: no list around it to scroll, no position to follow
                    parentScrollController = {},
                    onMapLoaded = {},
                    addressLocationUpdateHandled = {},
                    address = null,
                    update = null,
                )
            }
        }
    }
}
