package com.renmero.mobile.android.feature.favorites.ui

/** What the favourites list's controller builds its models from: the state the screen shows. */
data class FavoritesData(val state: FavoritesProductsState.State)
