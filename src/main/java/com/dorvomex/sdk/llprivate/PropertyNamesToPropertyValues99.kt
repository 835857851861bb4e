/*
 * Stateless singleton function object whose invoke passes its a_2 argument to PropertyFactory.n1
 * and returns that PropertyValue unchanged.
 */
package com.dorvomex.sdk.llprivate

import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.PropertyValue
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import lj.a_2

internal object PropertyNamesToPropertyValues99 : Lambda<PropertyValue<*>>(1), Function1<a_2, PropertyValue<*>> {
    override fun invoke(e: a_2) = PropertyFactory.n1(e)
}
