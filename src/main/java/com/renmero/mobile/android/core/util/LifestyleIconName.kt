package com.renmero.mobile.android.core.util

/** The drawable name of a lifestyle icon: "Low-Fat+" gives "ic_lifestyle_low_fatplus", as the Compose icons read it. */
fun String.toLifestyleIconName(): String = "ic_lifestyle_$this".lowercase().replace("+", "plus").replace("-", "_")
