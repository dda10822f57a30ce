// Stands in for the Hyphenate (Easemob) chat SDK, which needs native libraries and Easemob's server.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
