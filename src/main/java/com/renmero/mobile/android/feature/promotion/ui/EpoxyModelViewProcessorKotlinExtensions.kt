package com.renmero.mobile.android.feature.promotion.ui
