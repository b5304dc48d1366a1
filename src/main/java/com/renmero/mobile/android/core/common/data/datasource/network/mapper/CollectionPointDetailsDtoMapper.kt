package com.renmero.mobile.android.core.common.data.datasource.network.mapper

import javax.inject.Inject

/**
 * The mapper of a collection point's details as the server sends them; the placed orders' delivery details mapper
 * takes it, and the orders' answers carry the collection point in the order itself, so it maps nothing yet.
 */
class CollectionPointDetailsDtoMapper @Inject constructor()
