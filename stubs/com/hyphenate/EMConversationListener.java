// Stands in for the Hyphenate (Easemob) chat SDK, which needs native libraries and Easemob's server.
package com.hyphenate;

public interface EMConversationListener {
    /** The logged-in account gained or lost a conversation. */
    void onCoversationUpdate();

    default void onConversationRead(String from, String to) {
    }
}
