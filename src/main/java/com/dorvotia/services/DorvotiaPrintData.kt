/*
 * Serializable print payload made of a format string and an ordered list of DorvotiaDataElement,
 * built either from an array or by decoding JSON.
 */
package com.dorvotia.services

import core.JsonFormat
import kotlinx.serialization.Serializable

@Serializable
public class DorvotiaPrintData {

	public constructor(format: String) {
		this.format = format
	}

	/**
	 * Elements are appended in array order after the primary constructor has set the format.
	 */
	public constructor(format: String, value: Array<DorvotiaDataElement>) : this(format) {
		dataElements.addAll(value)
	}

	private val format: String
	// Optional in JSON; an empty list when absent.
	private val dataElements: MutableList<DorvotiaDataElement> = mutableListOf()
	/**
	 * Returns a new array, so resizing it leaves the list alone, but the element objects are
	 * shared.
	 */
	public fun toDataElementArray(): Array<DorvotiaDataElement> {
		return dataElements.toTypedArray()
	}

	public companion object {

		public fun fromDataElements(format: String, data: Array<DorvotiaDataElement>): DorvotiaPrintData {
			return DorvotiaPrintData(format, data)
		}

		/**
		 * Decoding errors propagate to the caller.
		 */
		public fun fromJsonString(jsonString: String): DorvotiaPrintData {
			val json = JsonFormat.create()

			return json.decodeFromString<DorvotiaPrintData>(jsonString)
		}
	}
}
