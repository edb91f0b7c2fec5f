/*
 * Application subclass whose onCreate, run by Android before any app component, starts Crashlytics
 * crash reporting through Fabric and then configures the shared Logger.
 */
package fr.raltador.smscounter.model;

import android.app.Application;

import com.crashlytics.android.Crashlytics;

import fr.raltador.commons.logger.Logger;

import io.fabric.sdk.android.Fabric;

public class SmsCounterApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());
        Logger.configureLog("fr.raltador.smscounter", false);
    }
}
