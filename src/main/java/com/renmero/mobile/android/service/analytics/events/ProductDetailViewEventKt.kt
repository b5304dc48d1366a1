package com.renmero.mobile.android.service.analytics.events
