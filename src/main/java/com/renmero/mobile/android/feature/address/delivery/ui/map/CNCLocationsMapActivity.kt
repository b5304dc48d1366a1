package com.renmero.mobile.android.feature.address.delivery.ui.map

import android.os.Bundle
import com.renmero.mobile.android.core.common.activity.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * The click-and-collect locations that the list loaded, on a map (CNCMapParams); the location chosen comes back
 * under "SelectedLocation".
 */
@AndroidEntryPoint(BaseActivity::class)
class CNCLocationsMapActivity : Hilt_CNCLocationsMapActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.renmero.mobile.android.feature.address.R.layout.activity_cnc_locations_map)
    }
}
