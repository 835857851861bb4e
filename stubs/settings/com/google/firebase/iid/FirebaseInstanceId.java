// Stand-in for firebase-iid's FirebaseInstanceId (not served): deleting the instance id deletes the
// device's messaging token through firebase-messaging, which is served.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** Blocks until the token is deleted. */
    public void deleteInstanceId() throws IOException {
        try {
            Tasks.await(FirebaseMessaging.getInstance().deleteToken());
        } catch (ExecutionException | InterruptedException e) {
            throw new IOException(e);
        }
    }
}
