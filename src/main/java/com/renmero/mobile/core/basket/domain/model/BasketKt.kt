package com.renmero.mobile.core.basket.domain.model
