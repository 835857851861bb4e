package core

import com.dorvotia.services.Peripheral
import com.dorvotia.services.PeripheralStatus

/** One peripheral of an appliance, with its status and its key-value configuration. */
class PeripheralEntry(
    private val peripheral: Peripheral,
    private val status: PeripheralStatus,
    private val configuration: Map<String, String>,
) {
    fun getPeripheral(): Peripheral = peripheral

    fun getStatus(): PeripheralStatus = status

    fun getConfiguration(): Map<String, String> = configuration
}
