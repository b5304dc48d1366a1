package com.renmero.mobile.android.lib.advertisement.ui.banner.responsive.epoxy
