// Stand-in for the mParticle analytics SDK's MParticle (not served): it drops what it is given.
package com.mparticle;

public final class MParticle {

    private static final MParticle INSTANCE = new MParticle();

    public static MParticle getInstance() {
        return INSTANCE;
    }

    /** Tells mParticle the device's push token; dropped. */
    public void logPushRegistration(String token, String senderId) {
    }
}
