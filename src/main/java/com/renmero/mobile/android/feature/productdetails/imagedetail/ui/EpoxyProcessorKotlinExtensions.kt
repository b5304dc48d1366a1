package com.renmero.mobile.android.feature.productdetails.imagedetail.ui
