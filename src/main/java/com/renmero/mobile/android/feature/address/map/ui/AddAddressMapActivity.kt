package com.renmero.mobile.android.feature.address.map.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.feature.address.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Adds an address on a map in four steps (nav_graph_add_address_map: the manual form, the candidates, the pin's
 * adjustment, the confirmation); the address added comes back under "_address_result". Each step sets the title
 * and what the host's button does while it is started.
 */
@AndroidEntryPoint(BaseActivity::class)
class AddAddressMapActivity : Hilt_AddAddressMapActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_address_map)
    }

    fun setToolbarTitle(title: String) {
        findViewById<TextView>(R.id.add_address_map_title)!!.text = title
    }

    /** The host's button shows while a step listens to it. */
    fun setButtonClickListener(listener: ((View) -> Unit)?) {
        findViewById<Button>(R.id.add_address_map_button)!!.apply {
            visibility = if (listener == null) View.GONE else View.VISIBLE
            setOnClickListener(listener)
        }
    }

    fun onAddressCreated(addressLine: DeliveryAddress) {
        setResult(RESULT_OK, Intent().putExtra("_address_result", addressLine))
        finish()
    }

    companion object {
        fun startForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, AddAddressMapActivity::class.java), requestCode)
        }
    }
}
