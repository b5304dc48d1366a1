/*
 * Declares the Retrofit endpoints for addresses. They cover the customer's saved addresses, the
 * delivery locations for a method, lookups by postcode or search term, a lookup's formatted
 * address, the address form, the candidate check and the deliverability check. Every call except
 * getDeliveryLocations returns an RxJava Single or Completable. getDeliveryLocations is a suspend
 * function that returns the list directly. All paths are relative to the Retrofit instance's base
 * URL.
 */
package com.renmero.mobile.android.feature.address.book.data.datasource.network

import com.renmero.mobile.android.core.common.reference.AddressReference
import com.renmero.mobile.android.feature.address.book.data.datasource.network.dto.AddAddressDto
import com.renmero.mobile.android.feature.address.book.data.datasource.network.dto.AddressFormFieldDto
import com.renmero.mobile.android.feature.address.book.data.datasource.network.dto.AddressDeliverabilityDto
import com.renmero.mobile.android.feature.address.book.data.datasource.network.dto.AddressPostcodeLookupRequestDto
import com.renmero.mobile.android.feature.address.book.data.datasource.network.dto.AddressSearchTermLookupRequestDto
import com.renmero.mobile.android.feature.address.book.data.datasource.network.dto.EditAddressDto
import com.renmero.mobile.android.feature.address.delivery.data.datasource.network.dto.DeliveryLocationAddressDto
import com.renmero.mobile.android.feature.address.delivery.data.datasource.network.dto.DeliveryLocationDto
import com.renmero.mobile.android.feature.address.search.data.datasource.network.dto.AddressLookupDto
import com.renmero.mobile.android.feature.address.search.data.datasource.network.dto.FormattedAddressDto
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The customer's address book, the places an order can go to, and the address lookups. */
interface AddressBookRestClient {

    @GET("v1/addresses")
    fun getDeliveryAddresses(): Single<List<DeliveryLocationAddressDto>>

    /**
     * Retrofit leaves out a query parameter whose value is null, so a missing latitude or
     * longitude is not sent at all.
     */
    @GET("v1/delivery-locations")
    suspend fun getDeliveryLocations(
        @Query("deliveryMethod") deliveryMethod: String,
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?,
    ): List<DeliveryLocationDto>

    @POST("v1/addresses")
    fun addAddress(@Body address: AddAddressDto): Single<DeliveryLocationAddressDto>

    /**
     * The AddressReference path value is turned into text by a registered string converter, or by
     * toString when none applies.
     */
    @PUT("v1/addresses/{addressId}")
    fun editAddress(@Path("addressId") addressId: AddressReference, @Body address: EditAddressDto): Completable

    @DELETE("v1/addresses/{addressId}")
    fun deleteAddress(@Path("addressId") addressId: AddressReference): Completable

    @POST("v1/addresses/lookup/postcode")
    fun lookupAddressesByPostcode(@Body request: AddressPostcodeLookupRequestDto): Single<List<AddressLookupDto>>

    @POST("v1/addresses/lookup/search")
    fun lookupAddressesBySearchTerm(@Body request: AddressSearchTermLookupRequestDto): Single<List<AddressLookupDto>>

    /**
     * Here the lookup id is an AddressReference, while getAddressDeliverability takes the lookup
     * id as a plain String.
     */
    @GET("v1/addresses/lookup/{lookupId}/formatted")
    fun getFormattedAddress(@Path("lookupId") lookupId: AddressReference): Single<FormattedAddressDto>

    /**
     * A null areaLookupId drops the areaId parameter from the request.
     */
    @GET("v1/addresses/form")
    fun getAddressForm(@Query("areaId") areaLookupId: String?): Single<List<AddressFormFieldDto>>

    /**
     * The field map is serialized by the configured converter as the whole request body.
     */
    @POST("v1/addresses/candidate")
    fun getAddressCandidate(@Body fields: Map<String, String>): Single<AddressLookupDto>

    @GET("v1/addresses/lookup/{lookupId}/deliverability")
    fun getAddressDeliverability(@Path("lookupId") lookupId: String): Single<AddressDeliverabilityDto>
}
