/*
 * Serializable wrapper around one String-to-String HashMap. getMap returns the stored reference
 * itself, which is null until setMap runs.
 */
package com.zenlalio.android.coolshop.util;

import java.io.Serializable;
import java.util.HashMap;

public class SerializableMapUtil implements Serializable {
	private HashMap<String,String> map;

	public HashMap<String,String> getMap() {
		return map;
	}

	public void setMap(HashMap<String,String> map) {
		this.map = map;
	}
}
