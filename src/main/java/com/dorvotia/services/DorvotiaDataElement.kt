/*
 * Serializable pair of a single key byte and a byte-array value.
 */
package com.dorvotia.services

import kotlinx.serialization.Serializable

@Serializable
public open class DorvotiaDataElement {

	public constructor(key: Byte, value: ByteArray) {
		this.key = key
		this.value = value
	}

	private val key: Byte
	private var value: ByteArray

	public fun getKey(): Byte {
		return key
	}

	/**
	 * Returns the stored array itself, so a caller's writes change this element.
	 */
	public fun getValue(): ByteArray {
		return value
	}
}
