package com.renmero.mobile.android.lib.orderchanges.ui
