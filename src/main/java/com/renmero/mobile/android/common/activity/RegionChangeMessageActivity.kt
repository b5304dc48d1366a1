/*
 * Shows a message that the region was changed on another device. The message cannot be dismissed
 * and has a single button, which closes this activity and opens MainActivity on the home
 * destination.
 */
package com.renmero.mobile.android.common.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.renmero.mobile.android.core.common.activity.LokaliseActivity
import com.renmero.mobile.android.feature.main.ui.MainActivity
import fr.monoprix.ocommerce.R

class RegionChangeMessageActivity : LokaliseActivity() {

    companion object {
        fun start(from: Context) {
            val intent = Intent(from, RegionChangeMessageActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            from.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val dialog =
            AlertDialog.Builder(this)
                .setMessage(R.string.region_changed_on_another_device)
                .setPositiveButton(R.string.slot_booking_confirm_slot_below_minimum_order_button_text) { _, _ ->
                    navigateToMain()
                }
                .setCancelable(false)
                .create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    private fun navigateToMain() {
        // finish() only schedules the teardown, so this activity is still a valid context for
        // starting MainActivity on the next line.
        finish()
        MainActivity.start(this, R.id.home)
    }
}
