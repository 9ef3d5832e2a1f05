/*
 * Empty serializable type with no fields or methods of its own.
 */
package com.zenlalio.android.coolshop.mbo;

import java.io.Serializable;

public class HomePageRequestMBO implements Serializable {
}
