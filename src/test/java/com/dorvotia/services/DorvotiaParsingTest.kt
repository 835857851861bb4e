/*
 * Parses three kinds of JSON payload: appliance info with its metadata and peripherals, scale
 * readings, and print data. Each test checks the parsed fields and the inputs for which parsing
 * yields null.
 */
package com.dorvotia.services

import android.app.Application
import core.ApplianceMetadata
import core.ApplianceMetadataStore
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DorvotiaParsingTest {

    @Test
    fun applianceInfoReadsTheMetadataPastDeprecatedAndBadPeripherals() {
        // MD holds label, name and version; P lists peripherals, including one with a C list and
        // one of type 99, and the metadata must still parse.
        val json = """{"MD":{"L":"BD-12","N":"Bag drop","V":"2.1"},
            "P":[{"T":2,"S":12},{"T":3,"S":4},{"T":1,"S":8,"C":[{"K":"dpi","V":"203"}]},{"T":99,"S":0}]}"""

        val info = ApplianceInfo.fromJsonString(json)!!

        assertEquals(ApplianceMetadata("BD-12", "Bag drop", "2.1"), info.getApplianceMetadata())
        // Parsing also records the label in ApplianceMetadataStore, whose state is shared across
        // the process.
        assertEquals("BD-12", ApplianceMetadataStore.label)
        // Without MD the result is null.
        assertNull(ApplianceInfo.fromJsonString("""{"P":[]}"""))
    }

    @Test
    fun scaleDataReadsWeightUnitStabilityAndSource() {
        val data = ScaleData.fromJsonString(ScalePeripheralStatus.Received, """{"w":23.5,"u":1,"aid":true,"aidvalue":"belt 2"}""")!!

        assertEquals(23.5f, data.weight)
        // Unit code 1 maps to kilograms; aid gives the stability and aidvalue gives the source.
        assertEquals(WeightUnit.Kg, data.weightUnit)
        assertEquals(true, data.stable)
        assertEquals("belt 2", data.source)
        // Unit code 7 makes the whole reading null.
        assertNull(ScaleData.fromJsonString(ScalePeripheralStatus.Received, """{"w":1.0,"u":7}"""))
    }

    @Test
    fun printDataKeepsItsElementsInOrder() {
        val print = DorvotiaPrintData.fromJsonString("""{"format":"BTP","dataElements":[{"key":1,"value":[65,66]},{"key":2,"value":[]}]}""")

        val elements = print.toDataElementArray()
        // Keys come back in JSON order, and key 2 with its empty value array is still kept as an
        // element.
        assertEquals(listOf<Byte>(1, 2), elements.map { it.getKey() })
        assertArrayEquals(byteArrayOf(65, 66), elements[0].getValue())
    }
}
