package com.renmero.mobile.android.core.common.activity

import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import com.lokalise.sdk.LokaliseResources

/**
 * Reads its strings through Lokalise, so translations fetched at run time replace the bundled
 * ones.
 */
abstract class LokaliseActivity : AppCompatActivity() {

    private var lokaliseResources: Resources? = null

    override fun getResources(): Resources {
        // Before the base context is attached there is nothing to wrap yet.
        val base = baseContext ?: return super.getResources()
        return lokaliseResources ?: LokaliseResources(base).also { lokaliseResources = it }
    }
}
