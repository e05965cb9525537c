/*
 * Stand-in for the Jalvilix video SDK's ad nonce plugin (Google's programmatic access library,
 * not served). It is never installed, so no caller reaches it; as a plugin it is disabled and has
 * no nonce.
 */
package com.jalvilix.androidsdk.player;

public class PalManager {
    public boolean isEnabled() {
        return false;
    }

    public void generateNonce() {
    }

    public String getNonce() {
        return null;
    }

    public void setPlayerUI(JalvilixPlayerUI ui) {
    }
}
