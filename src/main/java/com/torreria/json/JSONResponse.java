/*
 * Base for parsed JSON responses: a public status string plus a subclass-supplied payload.
 */
package com.torreria.json;

public abstract class JSONResponse {

    public String status;

    public abstract Object getData();

}
