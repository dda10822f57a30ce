// Stands in for the Hyphenate (Easemob) chat SDK, which needs native libraries and Easemob's server.
package com.hyphenate.chat;

/** The app uses no groups; there is nothing to load. */
public class EMGroupManager {
    public void loadAllGroups() {
    }
}
