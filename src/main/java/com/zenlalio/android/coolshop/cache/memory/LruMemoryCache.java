/*
 * Bounded string map that evicts least-recently-used entries once the total byte length of values
 * exceeds maxSize. get and put each hold the instance lock for their map work. Eviction re-takes
 * the lock one entry at a time.
 */
package com.zenlalio.android.coolshop.cache.memory;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruMemoryCache {

	private final LinkedHashMap<String, String> map;

	private final int maxSize;
	private int size;

	public LruMemoryCache(int maxSize) {
		if (maxSize <= 0) {
			throw new IllegalArgumentException("maxSize <= 0");
		}
		this.maxSize = maxSize;
		// The accessOrder flag is true, so get moves an entry to the end and the iterator's first
		// entry is the least recently used.
		this.map = new LinkedHashMap<String, String>(0, 0.75f, true);
	}

	public final String get(String key) {
		if (key == null) {
			throw new NullPointerException("key == null");
		}

		String mapValue;
		synchronized (this) {
			mapValue = map.get(key);
		}
		return mapValue;
	}

	public final boolean put(String key, String value) {
		if (key == null || value == null) {
			throw new NullPointerException("key == null || value == null");
		}

		String previous;
		synchronized (this) {
			// Counts bytes in the platform default charset. Replacing "abc" with "abcd" adds 4,
			// then subtracts 3, for a net change of +1.
			size += value.getBytes().length;
			previous = map.put(key, value);
			if (previous != null) {
				size -= previous.getBytes().length;
			}
		}
		
		trimToSize(maxSize);
		// Always true, even when a value larger than maxSize is evicted at once by the trim above.
		return true;
	}
	
	private void trimToSize(int maxSize) {
		while (true) {
			String key;
			String value;
			synchronized (this) {
				if (size < 0 || (map.isEmpty() && size != 0)) {
					throw new IllegalStateException(getClass().getName() + ".sizeOf() is reporting inconsistent results!");
				}
				// With maxSize 10 and two 6-byte values, size 12 evicts the older entry, leaving
				// 6.
				if (size <= maxSize || map.isEmpty()) {
					break;
				}
				Map.Entry<String, String> toEvict = map.entrySet().iterator().next();
				if (toEvict == null) {
					break;
				}
				key = toEvict.getKey();
				value = toEvict.getValue();
				map.remove(key);
				size -= value.getBytes().length;
			}
		}
	}
	
	@Override
	public final synchronized String toString() {
		return String.format("LruCache[maxSize=%d]", maxSize);
	}
}
