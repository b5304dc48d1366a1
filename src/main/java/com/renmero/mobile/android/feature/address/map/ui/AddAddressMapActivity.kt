package com.renmero.mobile.android.feature.address.map.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.renmero.mobile.android.core.common.activity.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * Adds an address on a map in four steps (adjust the pin, pick a candidate, fill the form by hand, confirm); the
 * address added comes back under "_address_result".
 */
@AndroidEntryPoint(BaseActivity::class)
class AddAddressMapActivity : Hilt_AddAddressMapActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.renmero.mobile.android.feature.address.R.layout.activity_add_address_map)
    }

    companion object {
        fun startForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, AddAddressMapActivity::class.java), requestCode)
        }
    }
}
