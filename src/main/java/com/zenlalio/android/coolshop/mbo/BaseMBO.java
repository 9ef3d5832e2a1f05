/*
 * Serializable root type that fixes its own serialization version identifier at 1.
 */
package com.zenlalio.android.coolshop.mbo;

import java.io.Serializable;

public class BaseMBO implements Serializable{

	public static final long serialVersionUID = 1l;
}
