/*
 * Holds the current user, seeded from the ASAPP instance, and publishes each update through a
 * PublishSubject and a StateFlow.
 */
package com.dradalin.chatsdk.requestmanager

import com.dradalin.chatsdk.ASAPP
import com.dradalin.chatsdk.ASAPPUser

import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.MutableStateFlow
import io.reactivex.subjects.Subject

class UserManager(asapp: ASAPP) {
    /**
     * No replay: subscribers only see users set after subscribing, while userStateFlow gives
     * newcomers the latest.
     */
    val userSubject: Subject<ASAPPUser> = PublishSubject.create()
    var user: ASAPPUser = asapp.user
        private set

    val userStateFlow = MutableStateFlow(user)

    fun updateUser(user: ASAPPUser) {
        this.user = user
        userStateFlow.value = user
        userSubject.onNext(user)
    }
}
