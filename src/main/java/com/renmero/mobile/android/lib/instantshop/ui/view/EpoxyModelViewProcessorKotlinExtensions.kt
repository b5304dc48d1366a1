package com.renmero.mobile.android.lib.instantshop.ui.view
