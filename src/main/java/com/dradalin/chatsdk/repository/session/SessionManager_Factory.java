/*
 * Creates a SessionManager around a Storage. get() takes a Storage from the stored provider on
 * every call and passes it to newInstance, so each get() yields a new SessionManager.
 */
package com.dradalin.chatsdk.repository.session;

import com.dradalin.chatsdk.repository.storage.Storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionManager_Factory implements Factory<SessionManager> {
    private final Provider<Storage> storageProvider;

    public SessionManager_Factory(Provider<Storage> storageProvider) {
        this.storageProvider = storageProvider;
    }

    @Override
    public SessionManager get() {
        return newInstance(storageProvider.get());
    }

    /**
     * Same effect as calling the constructor directly.
     */
    public static SessionManager_Factory create(Provider<Storage> storageProvider) {
        return new SessionManager_Factory(storageProvider);
    }

    public static SessionManager newInstance(Storage storage) {
        return new SessionManager(storage);
    }
}
