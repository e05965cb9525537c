/* Stand-in for Nielsen's App SDK (com.nielsen.app.sdk), which no registry serves: the listener of SDK events. */
package com.nielsen.app.sdk;

public interface IAppNotifier {
    void onAppSdkEvent(long timeMs, int eventCode, String message);
}
