// Stands in for the Hyphenate (Easemob) chat SDK, which needs native libraries and Easemob's server.
package com.hyphenate.chat;

/** The content of a message; one subclass per kind. */
public abstract class EMMessageBody {
}
