package com.renmero.mobile.android.testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.renmero.mobile.android.ShoppingApplication
import com.renmero.stub.backend.StubBackend
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Base of the tests that run the app: the backend stand-in is started before Robolectric creates
 * [ShoppingApplication] (from the manifest), so that the app's base URL points at it.
 */
abstract class AppTest {

    protected val app: ShoppingApplication get() = ApplicationProvider.getApplicationContext()

    protected val backend: StubBackend get() = StubBackend.get()

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Starts the activity that the manifest declares as the launcher, as the system would. */
    protected fun launchApp(): ActivityController<Activity> {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        return launch(intent.setClassName(info.packageName, info.name))
    }

    @Suppress("UNCHECKED_CAST")
    protected fun launch(intent: Intent): ActivityController<Activity> {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().also { idle() }
    }

    /** The activity the app asked the system to start last, started for real. */
    protected fun launchNextStartedActivity(): ActivityController<Activity> =
        launch(shadowOf(app).nextStartedActivity!!)

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            StubBackend.start(0)
        }
    }
}
