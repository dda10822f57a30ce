// Stands in for the Hyphenate (Easemob) chat SDK, which needs native libraries and Easemob's server.
package com.hyphenate.chat;

import android.net.Uri;

import java.io.File;

/**
 * An image. Sending "uploads" it in-process: with no remote URL yet, the local file's URI
 * becomes the URL the recipient loads, since both accounts live on this device.
 */
public class EMImageMessageBody extends EMMessageBody {
    private final Uri localUri;
    private volatile String remoteUrl = "";

    public EMImageMessageBody(File imageFile) {
        this.localUri = imageFile != null ? Uri.fromFile(imageFile) : null;
    }

    void upload() {
        if ((remoteUrl == null || remoteUrl.isEmpty()) && localUri != null) {
            remoteUrl = localUri.toString();
        }
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri thumbnailLocalUri() {
        return localUri;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getThumbnailUrl() {
        return remoteUrl;
    }
}
