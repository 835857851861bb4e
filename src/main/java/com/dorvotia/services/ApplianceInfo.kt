/*
 * Turns an appliance-info JSON string into an ApplianceInfo. ApplianceInfoDto decodes the JSON,
 * and each peripheral record is then either skipped by type or turned into a PeripheralEntry
 * holding its type, status and a key/value configuration map. The metadata's label, name and
 * version become an ApplianceMetadata, and the label and version are also passed to
 * ApplianceMetadataStore before the object is built. The constructor works out the peripheral
 * presence flags once from the list it is given.
 */
package com.dorvotia.services

import core.ApplianceMetadata
import core.ApplianceMetadataStore
import core.PeripheralEntry
import core.logger

public class ApplianceInfo {

	private val applianceMetadata: ApplianceMetadata
	private var hasScale: Boolean
	private val hasBagTagPrinter: Boolean
	private val hasMultiPurposePrinter: Boolean
	/**
	 * Holds the caller's list itself, not a copy, so entries added to it later do not change the
	 * flags already computed.
	 */
	private val availablePeripherals: MutableList<PeripheralEntry>

	public fun getApplianceMetadata(): ApplianceMetadata {
		return applianceMetadata
	}

	public constructor(applianceMetadata: ApplianceMetadata, availablePeripherals: MutableList<PeripheralEntry>) {
		this.availablePeripherals = availablePeripherals
		this.applianceMetadata = applianceMetadata
		// Each flag is true if at least one entry matches. For example, a list with one Scale
		// entry and one MultiPurposePrinter entry gives true, false, true.
		this.hasScale = availablePeripherals.any { entry: PeripheralEntry -> entry.getPeripheral() == Peripheral.Scale }
		this.hasBagTagPrinter = availablePeripherals.any { entry: PeripheralEntry -> entry.getPeripheral() == Peripheral.BagTagPrinter }
		this.hasMultiPurposePrinter = availablePeripherals.any { entry: PeripheralEntry -> entry.getPeripheral() == Peripheral.MultiPurposePrinter }
	}

	public companion object {

		/**
		 * Returns null only when decoding or reading the metadata throws. A failure inside one
		 * peripheral drops just that peripheral.
		 */
		public fun fromJsonString(applianceInfoDataJson: String): ApplianceInfo? {
			try {
				val applianceInfoDto = ApplianceInfoDto.fromJsonString(applianceInfoDataJson)
				val peripherals: MutableList<PeripheralEntry> = mutableListOf()
				for (applianceInfoPeripheral in applianceInfoDto.getPeripherals()) {
					try {
						// Type bytes 0x03, 0x06 and 0x07 are skipped before any conversion, so
						// they never reach Peripheral.fromByte.
						if (applianceInfoPeripheral.getType() == 0x03.toByte()) {
							if (DorvotiaServiceSettings.errorLogging) {
								logger.log { "Skipping deprecated barcode reader ${applianceInfoPeripheral.getType().toUByte()}" }
							}
							continue
						}
						if (applianceInfoPeripheral.getType() == 0x06.toByte()) {
							if (DorvotiaServiceSettings.errorLogging) {
								logger.log { "Skipping deprecated conveyor belt ${applianceInfoPeripheral.getType().toUByte()}" }
							}
							continue
						}
						if (applianceInfoPeripheral.getType() == 0x07.toByte()) {
							if (DorvotiaServiceSettings.errorLogging) {
								logger.log { "Skipping deprecated gate ${applianceInfoPeripheral.getType().toUByte()}" }
							}
							continue
						}
						// A later duplicate key overwrites an earlier one. Configurations
						// ("a","1") then ("a","2") leave a mapped to "2".
						val configuration: MutableMap<String, String> = mutableMapOf()
						if (applianceInfoPeripheral.getConfigurations() != null) {
							for (applianceInfoPeripheralConfiguration in applianceInfoPeripheral.getConfigurations()) {
								configuration[applianceInfoPeripheralConfiguration.getKey()] = applianceInfoPeripheralConfiguration.getValue()
							}
						}
						// The bytes go through toUByte first, so a signed byte of -1 reaches
						// fromByte as 255.
						peripherals.add(
							PeripheralEntry(
								Peripheral.fromByte(applianceInfoPeripheral.getType().toUByte()),
								PeripheralStatus.fromByte(applianceInfoPeripheral.getStatus().toUByte()),
								configuration
							)
						)
					} catch (e: Exception) {
						// This is reached when a conversion or a configuration read throws. It
						// logs the whole JSON, the peripheral's type and status, and the message,
						// then reports the exception, and the loop moves on to the next
						// peripheral.
						if (DorvotiaServiceSettings.errorLogging) {
							logger.log { "Error parsing Appliance info data from $applianceInfoDataJson" }
						}
						if (DorvotiaServiceSettings.errorLogging) {
							logger.log { "Error parsing Appliance info data for peripheral $ ${applianceInfoPeripheral.getType().toUByte()} and status ${applianceInfoPeripheral.getStatus().toUByte()}" }
						}
						if (DorvotiaServiceSettings.errorLogging) {
							logger.log { "Error parsing Appliance info data ${e.message}" }
						}
						ApplianceMetadataStore.report(e, "Error parsing Appliance info data")
					}
				}
				val applianceMetadata = ApplianceMetadata(applianceInfoDto.getMetadata().getLabel(), applianceInfoDto.getMetadata().getName(), applianceInfoDto.getMetadata().getVersion())
				// Only the label and version are stored, not the name. This runs before the
				// ApplianceInfo is constructed.
				ApplianceMetadataStore.updateMetadata(applianceInfoDto.getMetadata().getLabel(), applianceInfoDto.getMetadata().getVersion())
				return ApplianceInfo(applianceMetadata, peripherals)
			} catch (e: Exception) {
				// Catches failures in decoding and in reading the metadata.
				if (DorvotiaServiceSettings.errorLogging) {
					logger.log { "Error parsing Appliance info data from $applianceInfoDataJson" }
				}
				if (DorvotiaServiceSettings.errorLogging) {
					logger.log { "Error parsing Appliance info data ${e.message}" }
				}
				ApplianceMetadataStore.report(e, "Error parsing Appliance info data")
				return null
			}
		}
	}
}
