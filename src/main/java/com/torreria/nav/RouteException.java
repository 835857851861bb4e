/*
 * Routing failure type whose message-taking constructors put a fixed explanatory sentence before
 * the given text.
 */
package com.torreria.nav;

import com.torreria.PIException;

public class RouteException extends PIException {
	private static final String PREFIX = "Could not complete request. ";

	public RouteException(String msg) {
		super(PREFIX + msg);
	}

	public RouteException(String msg, Throwable throwable) {
		super(PREFIX + msg, throwable);
	}

	/**
	 * The cause-only form adds no prefix here.
	 */
	public RouteException(Throwable throwable) {
		super(throwable);
	}
}
