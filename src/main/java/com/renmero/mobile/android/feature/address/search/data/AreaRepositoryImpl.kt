/*
 * Serves areas through the same autocomplete contract that address search uses, by wrapping the
 * area REST client. Searches go to the server, and the area names and ids that come back become
 * suggestions. Resolving a suggestion needs no network call: it wraps the name the user already
 * saw.
 */
package com.renmero.mobile.android.feature.address.search.data

import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.feature.address.delivery.data.datasource.network.AreaRestClient
import com.renmero.mobile.android.feature.address.search.data.datasource.network.dto.FormattedAddressDto
import com.renmero.mobile.android.lib.address.data.AreaRepository
import com.renmero.mobile.android.lib.address.ui.model.AutoCompleteResult
import io.reactivex.Single

@OpenForTesting
class AreaRepositoryImpl(
    private val restClient: AreaRestClient,
) : AreaRepository, AutoCompleteRepository {

    // Areas need no deliverability check, so every lookup is accepted
    override fun isDeliverable(lookupId: String): Single<Boolean> = Single.just(true)

    override fun fetchArea(areaId: String) = restClient.getArea(areaId)

    /**
     * A missing formattedArea or id becomes an empty string, so an incomplete entry still appears
     * with a blank name or id instead of failing the whole list.
     */
    override fun searchAddresses(searchTerm: String): Single<List<AutoCompleteResult>> =
        restClient.searchAreas(searchTerm).map { results ->
            results.map { dto ->
                AutoCompleteResult(nameValue = dto.formattedArea.orEmpty(), idValue = dto.id.orEmpty())
            }
        }

    /**
     * The idValue is dropped, so the resolved address carries only the display name.
     */
    override fun resolveAddress(autoCompleteResult: AutoCompleteResult): Single<FormattedAddressDto> =
        Single.just(FormattedAddressDto(formattedAddress = autoCompleteResult.nameValue))
}
