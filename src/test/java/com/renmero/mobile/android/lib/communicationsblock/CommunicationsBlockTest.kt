/*
 * Checks that bringing the app to the foreground makes its communications-block loader fetch the
 * live block from the stub backend and publish it through the repository's stream.
 */
package com.renmero.mobile.android.lib.communicationsblock

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.lib.communicationsblock.data.CommunicationsBlockRepository
import com.renmero.mobile.android.testing.ForegroundAppTest
import com.renmero.mobile.android.testing.field
import com.renmero.mobile.android.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class CommunicationsBlockTest : ForegroundAppTest() {

    @Test
    fun `the app coming to the foreground loads the live communications block`() {
        launchApp()

        // The testing helper `field` reads the loader's field named `repository`, so the test
        // watches the same instance the app fills.
        val repository = app.loadCommunicationsBlock.field<CommunicationsBlockRepository>("repository")
        // `blockingFirst` blocks until the stream emits once; polling is needed because the load
        // runs asynchronously after launch.
        waitFor { repository.observe().blockingFirst().value != null }
        val block = repository.observe().blockingFirst().value!!
        assertEquals("cb-free-delivery", block.id)
        assertEquals("Free delivery on your first order", block.text!!.value)
    }
}
