/*
 * A checked exception made from a message, a cause, or both, each passed straight to Exception.
 */
package com.torreria;

/**
 * Base of the SDK's checked exceptions.
 */
public class PIException extends Exception {
    public PIException(String msg) {
        super(msg);
    }

    public PIException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public PIException(Throwable throwable) {
        super(throwable);
    }
}
