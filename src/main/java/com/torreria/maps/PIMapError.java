package com.torreria.maps;

/**
 * An error returned from the map component.
 */
public class PIMapError extends Exception {
    /**
     * The kind of error to be thrown.
     */
    public enum Kind { MAP_FEATURE, ROUTE }

    private final Kind kind;

    PIMapError(String msg, Kind kind) {
        super(msg);
        this.kind = kind;
    }

    public static PIMapError generateError(Kind kind, String msg) {
        return new PIMapError(msg, kind);
    }

    /**
     * Returns the kind of this error.
     * @return The kind of this error.
     */
    public Kind getKind() {
        return kind;
    }

    /**
     * The converted error text is appended directly to msg with no separator, so callers include
     * their own trailing spacing.
     */
    public static PIMapError generateError(Kind kind, String msg, int intError) {
        msg += PIMGLUtil.errorIntToString(intError);
        return new PIMapError(msg, kind);
    }
    
    /**
     * Appends the exception message as is; a null message appends the text "null".
     */
    public static PIMapError generateError(Kind kind, String msg, RuntimeException e) {
        msg += e.getMessage();
        return new PIMapError(msg, kind);
    }
}
