package com.renmero.mobile.android.lib.address.util
