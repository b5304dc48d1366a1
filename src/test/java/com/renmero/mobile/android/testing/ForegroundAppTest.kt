package com.renmero.mobile.android.testing

import org.junit.Before

/** An [AppTest] in which the app gets its foreground and background events, as on a device. */
abstract class ForegroundAppTest : AppTest() {

    @Before
    fun attachProcessLifecycle() = followProcessLifecycle()
}
