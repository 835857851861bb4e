/*
 * Forwards each of the two SensorEventListener callbacks to its own lambda, in a separate try
 * block. A throwable from the accuracy handler therefore does not affect delivery of sensor
 * changes, and every failure is only logged.
 */
package com.dorvomex.sdk.llprivate

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

class LLFaultTolerantSensorEventListener(
        val llFaultTolerantOnAccuracyChanged: (sensor: Sensor?, accuracy: Int) -> Unit,
        val llFaultTolerantOnSensorChanged: (event: SensorEvent?) -> Unit
) : SensorEventListener {
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        try {
            llFaultTolerantOnAccuracyChanged(sensor, accuracy)
        } catch (throwable: Throwable) {
            llLogFailure(throwable)
        }
    }

    override fun onSensorChanged(event: SensorEvent?) {
        try {
            llFaultTolerantOnSensorChanged(event)
        } catch (throwable: Throwable) {
            llLogFailure(throwable)
        }
    }
}
