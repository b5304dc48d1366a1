package com.renmero.mobile.android.feature.missingitems.ui
