package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Fabric, which no reachable registry serves: it logs the kits it is given and
 * starts none.
 */
public class Fabric {

    public static Fabric with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i("Fabric", "crash reporting stand-in, not started: " + kit.getClass().getSimpleName());
        }
        return new Fabric();
    }
}
