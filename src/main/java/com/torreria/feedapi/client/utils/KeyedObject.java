/*
 * Copies, compares and prints objects by their keyed fields, which ClassInfo from the Google HTTP
 * client finds by name. Instances compare equal, hash and print from the values of those fields,
 * taken in ClassInfo's name order.
 */
package com.torreria.feedapi.client.utils;

import com.google.api.client.util.ClassInfo;
import com.google.common.base.MoreObjects;

import java.util.Arrays;
import java.util.Collection;

public class KeyedObject {
	
	/**
	 * For each keyed field name on other's class, reads the value and stores it in the field of
	 * that name on me. The class of me must have every such name, because getFieldInfo is used
	 * without a null check. The copy is shallow, so mutable values are shared.
	 */
	public static void expand(Object me, Object other) {
		ClassInfo mInfo = ClassInfo.of(me.getClass());
		ClassInfo oInfo = ClassInfo.of(other.getClass());
		for (String key : oInfo.getNames()) {
			Object v = oInfo.getFieldInfo(key).getValue(other);
			mInfo.getFieldInfo(key).setValue(me, v);
		}
	}
	
	/**
	 * Grab every annotated field and return as an array in order they appear in ClassInfo
	 */
	private static Object[] getFieldValues(Object o) {
		ClassInfo info = ClassInfo.of(o.getClass());
		Collection<String> names = info.getNames();
		Object[] ret = new Object[names.size()];
		int i = 0;
		for (String name : names)
			ret[i++] = info.getFieldInfo(name).getValue(o);
		return ret;
	}

	/**
	 * Only another KeyedObject can be equal. Fields are compared by position in the arrays, so
	 * objects with different field lists differ, and array-valued fields are compared deeply.
	 */
	public boolean equals(Object o) {
		if (o == null || !(o instanceof KeyedObject))
			return false;
		else {
			Object[] myFields = getFieldValues(this);
			Object[] otherFields = getFieldValues(o);
			return Arrays.deepEquals(myFields, otherFields);
		}
	}
	
	/**
	 * Uses the same field arrays as equals, so equal objects get equal hashes. A change to any
	 * keyed field changes the hash.
	 */
	public int hashCode() {
		return Arrays.hashCode(getFieldValues(this));
	}

	
	/**
	 * Subclasses can override this hook to drop a key or format a value in toString.
	 */
	protected void asStringHelperAddKey(MoreObjects.ToStringHelper helper, String key, Object value) {
		helper.add(key, value);
		
	}
	/**
	 * Builds the toString output, adding every keyed field through the hook above in ClassInfo's
	 * order.
	 */
	protected MoreObjects.ToStringHelper asStringHelper() {
		MoreObjects.ToStringHelper ret = MoreObjects.toStringHelper(this);
		ClassInfo info = ClassInfo.of(getClass());
		for (String key : info.getNames()) {
			Object object = info.getFieldInfo(key).getValue(this);
			asStringHelperAddKey(ret, key, object);
		}
		return ret;
	}
	
	public String toString() {
		return asStringHelper().toString();
	}
	
}
