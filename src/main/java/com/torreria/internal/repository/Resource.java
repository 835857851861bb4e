/*
 * Holds an immutable pairing of a Status with optional data, a Throwable and an untyped extra. The
 * factories fix which fields are set: error values carry no data, loading values carry neither
 * data nor error, and success values carry no error. equals and hashCode compare status, the
 * error's message text and data, and ignore extra and the Throwable's class. Callers such as the
 * repository rely on this equality to skip repeated emissions.
 */
package com.torreria.internal.repository;

import static com.torreria.internal.repository.Status.ERROR;
import static com.torreria.internal.repository.Status.LOADING;
import static com.torreria.internal.repository.Status.SUCCESS;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A generic class that holds a value with its loading status.
 *
 * @param <T> type of the held value
 */
public class Resource<T> {

    @NonNull
    public final Status status;

    @Nullable
    public final Throwable error;

    @Nullable
    public final T data;

    /**
     * Free-form payload that is left out of equality; the repository puts cached rows here while
     * LOADING.
     */
    @Nullable
    public final Object extra;

    private Resource(@NonNull Status status, @Nullable T data,
                     @Nullable Throwable message, @Nullable Object extra) {
        this.status = status;
        this.data = data;
        // The constructor parameter named message holds the Throwable itself.
        this.error = message;
        this.extra = extra;
    }

    public static <T> Resource<T> error(@Nullable Throwable message) {
        return new Resource<>(ERROR, null, message, null);
    }

    public static <T> Resource<T> error(@Nullable Throwable message, @Nullable Object extra) {
        return new Resource<>(ERROR, null, message, extra);
    }

    public static <T> Resource<T> loading() {
        return new Resource<>(LOADING, null, null, null);
    }

    public static <T> Resource<T> loading(@Nullable Object extra) {
        return new Resource<>(LOADING, null, null, extra);
    }

    public static <T> Resource<T> success(@NonNull T data) {
        return new Resource<>(SUCCESS, data, null, null);
    }

    public static <T> Resource<T> success(@NonNull T data, @Nullable Object extra) {
        return new Resource<>(SUCCESS, data, null, extra);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        @SuppressWarnings("unchecked")
        Resource<T> resource = (Resource<T>) o;

        if (status != resource.status) return false;
        if (error != null) {
            if (resource.error == null) return false;
            String message = error.getMessage();
            String otherMessage = resource.error.getMessage();
            // Two errors match when both messages are null or the strings are equal, so
            // IOException("x") equals Exception("x").
            if (message != null ? !message.equals(otherMessage) : otherMessage != null) return false;
        } else if (resource.error != null) return false;
        return data != null ? data.equals(resource.data) : resource.data == null;

    }

    /**
     * hashCode uses only the error message, matching how equals compares errors.
     */
    @Override
    public int hashCode() {
        int result = status.hashCode();
        result = 31 * result + (error != null && error.getMessage() != null ? error.getMessage().hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // extra is not printed, and the Throwable appears under the label "message".
        return "Resource{" +
                "status=" + status +
                ", message='" + error + '\'' +
                ", data=" + data +
                '}';
    }
}
