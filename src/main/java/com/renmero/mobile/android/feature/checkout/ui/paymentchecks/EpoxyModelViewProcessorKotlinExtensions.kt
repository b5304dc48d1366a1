package com.renmero.mobile.android.feature.checkout.ui.paymentchecks
