package com.dorvomex.sdk.llprivate

/**
 * A LLFaultTolerantLambda runs the given lambda right away and logs, rather than rethrows, any failure,
 * so that SDK failures do not interfere with the host application or other in-app SDKs (e.g. Mapbox)
 * running in the same process.
 */
internal class LLFaultTolerantLambda : Any {

    /**
     * The lambda runs once, during construction; the instance itself holds nothing.
     */
    constructor(llFaultTolerantLambda: () -> Unit):
            super() {
        try {
            llFaultTolerantLambda.invoke()
        }
        catch(t: Throwable){
            // Swallowed after logging, so construction never throws.
            t.llLogFailure()
        }
    }

}
