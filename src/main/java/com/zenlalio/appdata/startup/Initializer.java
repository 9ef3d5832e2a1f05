/*
 * Contract for a component that sets itself up from a given Context.
 */
package com.zenlalio.appdata.startup;

import android.content.Context;

public interface Initializer {

    void init(Context paramContext);
}
