// Stands in for the Hyphenate (Easemob) chat SDK, which needs native libraries and Easemob's server.
package com.hyphenate.chat;

import com.hyphenate.push.EMPushConfig;

/**
 * Client settings. Acks, attachments, invitations and push have no server to act on here, so
 * the setters only accept the app's choices.
 */
public class EMOptions {
    public void setAutoLogin(boolean autoLogin) {
    }

    public void setRequireAck(boolean requireAck) {
    }

    public void setRequireDeliveryAck(boolean requireDeliveryAck) {
    }

    public void setAcceptInvitationAlways(boolean acceptInvitationAlways) {
    }

    public void setUseFCM(boolean useFCM) {
    }

    public void setAutoTransferMessageAttachments(boolean auto) {
    }

    public void setAutoDownloadThumbnail(boolean auto) {
    }

    public void setPushConfig(EMPushConfig pushConfig) {
    }
}
