/*
 * Contract for crash report helpers. Each reports its type and name and receives every game event,
 * after the account and pay helpers.
 */
package com.alsalin.sdkbase;

/**
 * Base of the crash report helpers named in the crash_report_sdks array. SDKManager creates each
 * with an (Activity, Intent) constructor and hands it every game event.
 */
public abstract class AbstractCrashReportFuncImpl {
    public abstract int sdkType();

    public abstract String sdkName();

    public abstract void dispatchGameEvent(String event, String data);
}
