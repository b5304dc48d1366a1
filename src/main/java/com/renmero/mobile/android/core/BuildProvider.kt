package com.renmero.mobile.android.core

import android.os.Build
import javax.inject.Inject

/** The device's build: its model, maker and Android version. */
class BuildProvider @Inject constructor() {
    val model: String get() = Build.MODEL
    val manufacturer: String get() = Build.MANUFACTURER
    val osVersion: String get() = Build.VERSION.RELEASE
}
