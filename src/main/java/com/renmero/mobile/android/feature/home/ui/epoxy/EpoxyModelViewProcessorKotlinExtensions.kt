package com.renmero.mobile.android.feature.home.ui.epoxy
