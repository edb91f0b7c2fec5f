package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics kit, which no reachable registry serves; Fabric's stand-in takes
 * it and reports nothing.
 */
public class Crashlytics {
}
