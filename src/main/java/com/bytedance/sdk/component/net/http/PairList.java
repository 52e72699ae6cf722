/*
 * Wraps one object that is read in one of two ways. As a flat String[] of key/value pairs, it is
 * used through pairCount, keyAt and valueAt. As an ArrayList, it is grown through add2 and
 * addSpread. Calling a method of the other kind fails its cast.
 */
package com.bytedance.sdk.component.net.http;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class PairList {

	// Either a String[] of alternating keys and values or an ArrayList of items
	public final Object data;

	/**
	 * Pair i sits at slots 2i and 2i+1. For {"a","1","b","2"}, keyAt(1) is "b" and valueAt(1) is
	 * "2".
	 */
	public String valueAt(int index) {
		return ((String[])data)[index * 2 + 1];
	}

	public PairList(Object data) {
		this.data = data;
	}

	public PairList(int size) {
		this.data = new ArrayList(size);
	}

	public int listSize() {
		return ((ArrayList)data).size();
	}

	/**
	 * Null is ignored. Arrays, collections, iterables and iterators are appended element by
	 * element in order. Any other type throws.
	 */
	public void addSpread(Object obj) {
		if (obj == null) {
			return;
		}
		if (obj instanceof Object[]) {
			Object[] array = (Object[])obj;
			if (array.length > 0) {
				((ArrayList) data).ensureCapacity(((ArrayList)data).size() + array.length);
				Collections.addAll(((ArrayList)data), array);
			}
		} else if (obj instanceof Collection) {
			((ArrayList)data).addAll((Collection)obj);
		} else if (obj instanceof Iterable) {
			Iterable it = (Iterable)obj;
			for (Object item : it) {
				((ArrayList)data).add(item);
			}
		} else if (obj instanceof Iterator) {
			Iterator it = (Iterator)obj;
			while (it.hasNext()) {
				((ArrayList)data).add(it.next());
			}
		} else {
			throw new UnsupportedOperationException("Don't know how to spread " + obj.getClass());
		}
	}

	public void add2(Object obj) {
		((ArrayList)data).add(obj);
	}

	public int pairCount() {
		// Integer division drops an odd trailing key that has no value.
		return ((String[])data).length / 2;
	}

	public String keyAt(int index) {
		return ((String[])data)[index * 2];
	}
}
