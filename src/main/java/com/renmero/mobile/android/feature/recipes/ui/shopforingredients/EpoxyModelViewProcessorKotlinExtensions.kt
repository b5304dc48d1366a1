package com.renmero.mobile.android.feature.recipes.ui.shopforingredients
