package com.renmero.mobile.android.feature.basket.ui
