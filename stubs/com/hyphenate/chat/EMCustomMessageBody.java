// Stands in for the Hyphenate (Easemob) chat SDK, which needs native libraries and Easemob's server.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

/** An app-defined event name with string parameters. */
public class EMCustomMessageBody extends EMMessageBody {
    private final String event;
    private volatile Map<String, String> params = new HashMap<>();

    public EMCustomMessageBody(String event) {
        this.event = event;
    }

    public String event() {
        return event;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params != null ? new HashMap<>(params) : new HashMap<String, String>();
    }
}
