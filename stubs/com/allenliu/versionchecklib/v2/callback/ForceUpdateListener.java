// Stand-in for CheckVersionLib (com.allenliu.versionchecklib, not served by any registry), written from this app's calls.
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
