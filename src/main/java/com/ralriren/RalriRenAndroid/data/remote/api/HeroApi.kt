/*
 * Declares two suspend GETs that load promo heroes from separate guest and user paths. Both parse
 * into the same HeroesResponse type.
 */
package com.ralriren.RalriRenAndroid.data.remote.api

import com.ralriren.RalriRenAndroid.data.remote.model.home.HeroesResponse
import retrofit2.http.GET

interface HeroApi {

    @GET("promos_guest")
    suspend fun updateHeroesGuest(): HeroesResponse

    @GET("promos_user")
    suspend fun updateHeroesUser(): HeroesResponse
}
