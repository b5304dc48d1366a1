package com.renmero.mobile.android.core.injection
