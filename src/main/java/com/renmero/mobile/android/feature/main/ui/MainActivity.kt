package com.renmero.mobile.android.feature.main.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.IdRes
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renmero.mobile.android.core.common.activity.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import fr.monoprix.ocommerce.R

/**
 * The main screen: the bottom navigation whose tabs hold the app's sections. Other screens open it on a
 * given tab with [start].
 */
@AndroidEntryPoint(BaseActivity::class)
class MainActivity : Hilt_MainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val navigation = findViewById<BottomNavigationView>(R.id.main_bottom_navigation)!!
        navigation.selectedItemId = intent.getIntExtra(EXTRA_TAB_ID, R.id.home)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        findViewById<BottomNavigationView>(R.id.main_bottom_navigation)!!.selectedItemId =
            intent.getIntExtra(EXTRA_TAB_ID, R.id.home)
    }

    companion object {
        private const val EXTRA_TAB_ID = "main_tab_id"

        fun start(context: Context, @IdRes tabId: Int) {
            context.startActivity(
                Intent(context, MainActivity::class.java)
                    .putExtra(EXTRA_TAB_ID, tabId)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
        }
    }
}
