package com.renmero.mobile.core.basket.data.datasource.network.mapper

import com.renmero.mobile.core.basket.data.datasource.network.dto.CartDto
import com.renmero.mobile.core.basket.data.datasource.network.dto.LightCartDto
import com.renmero.mobile.core.basket.domain.model.Basket
import com.renmero.mobile.core.basket.domain.model.Cart

/**
 * Turns the server's cart answers into the basket and cart models.
 */
interface CartMapper {

    fun toBasket(lightCartDto: LightCartDto): Basket

    fun toCart(cartDto: CartDto): Cart
}
