/*
 * Thrown by mapToResult when a successful response has no body.
 */
package com.dradalin.chatsdk.lib.rx

object ResponseNoBody : RuntimeException()
