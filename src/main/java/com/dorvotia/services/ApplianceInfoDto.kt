/*
 * Serializable form of the appliance-info JSON, with the metadata under key "MD" and the
 * peripheral list under "P". It is decoded with the JsonFormat.create() configuration.
 */
package com.dorvotia.services

import core.JsonFormat
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public class ApplianceInfoDto {

	public constructor(metadata: ApplianceMetadataDto, peripherals: ArrayList<PeripheralInformationDto>) {
		this.metadata = metadata
		this.peripherals = peripherals
	}

	@SerialName("MD")
	private val metadata: ApplianceMetadataDto
	@SerialName("P")
	private val peripherals: ArrayList<PeripheralInformationDto>
	public fun getMetadata(): ApplianceMetadataDto {
		return metadata
	}

	public fun getPeripherals(): ArrayList<PeripheralInformationDto> {
		return peripherals
	}

	/**
	 * Equality is by value over both fields and relies on the nested DTOs' own equals.
	 */
	public override operator fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ApplianceInfoDto) return false
		if (metadata != other.metadata) return false
		if (peripherals != other.peripherals) return false
		return true
	}

	public override fun hashCode(): Int {
		// The hash mixes both fields as metadata × 31 + peripherals, so objects that are equal get
		// the same hash.
		return metadata.hashCode() * 31 + peripherals.hashCode()
	}

	public override fun toString(): String {
		return "ApplianceInfoDto(MD=$metadata, P=$peripherals)"
	}

	public companion object {

		/**
		 * Decoding errors are not caught here; they propagate to the caller.
		 */
		public fun fromJsonString(jsonString: String): ApplianceInfoDto {
			val json = JsonFormat.create()

			return json.decodeFromString<ApplianceInfoDto>(jsonString)
		}
	}
}
