/*
 * View model that holds native heroes in _heroes and exposes them as heroes. It is also a
 * CoroutineScope whose context comes from a private MainScope, and it keeps a list with one type
 * name per hero category.
 */
package com.ralriren.android.features.home.hero

import androidx.lifecycle.b0_2
import androidx.lifecycle.e0_2
import androidx.lifecycle.f_2

import com.ralriren.android.data.controllers.UserController
import com.ralriren.android.data.dao.model.FullNativeHero
import com.ralriren.android.data.usecase.user.SAMLBridgeAuthRedirectUseCase

import kd.HeroCategory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

import kotlin.coroutines.CoroutineContext

import ma.BaseViewModel

import me.ResourceLookup

class NewNativeHeroViewModel(
    private val resourceLookup: ResourceLookup,
    private val userController: UserController,
    private val samlBridgeAuthRedirectUseCase: SAMLBridgeAuthRedirectUseCase,
) : BaseViewModel(), f_2, CoroutineScope {

    private val scope = MainScope()

    /**
     * Coroutines launched on this object share the MainScope context, so they run on the main
     * dispatcher under one supervisor job.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private var _items: List<FullNativeHero> = emptyList()

    // One entry per hero category
    private val _types = mutableListOf<String>().apply {
        for (category in HeroCategory.values()) {
            add(category.typeName())
        }
    }

    private val _heroes = e0_2<List<FullNativeHero>>()
    /**
     * The same instance as _heroes, exposed under the type b0_2.
     */
    val heroes: b0_2<List<FullNativeHero>> = _heroes

    companion object
}
