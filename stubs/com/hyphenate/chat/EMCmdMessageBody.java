// Stands in for the Hyphenate (Easemob) chat SDK, which needs native libraries and Easemob's server.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

/** A command: delivered to onCmdMessageReceived rather than shown as a message. */
public class EMCmdMessageBody extends EMMessageBody {
    private final String action;
    private final Map<String, String> params = new HashMap<>();

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
