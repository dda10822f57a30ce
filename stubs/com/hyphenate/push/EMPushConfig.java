// Stands in for the Hyphenate (Easemob) chat SDK, which needs native libraries and Easemob's server.
package com.hyphenate.push;

import android.content.Context;

import java.util.EnumSet;
import java.util.Set;

/** The vendor push channels the app enables. No push service runs here; the set is only kept. */
public class EMPushConfig {
    private final Set<EMPushType> enabled;

    private EMPushConfig(Set<EMPushType> enabled) {
        this.enabled = enabled;
    }

    boolean isEnabled(EMPushType type) {
        return type == EMPushType.NORMAL || enabled.contains(type);
    }

    public static class Builder {
        private final Set<EMPushType> enabled = EnumSet.noneOf(EMPushType.class);

        public Builder(Context context) {
        }

        public Builder enableVivoPush() {
            enabled.add(EMPushType.VIVOPUSH);
            return this;
        }

        public Builder enableMiPush(String appId, String appKey) {
            enabled.add(EMPushType.MIPUSH);
            return this;
        }

        public Builder enableHWPush() {
            enabled.add(EMPushType.HMSPUSH);
            return this;
        }

        public EMPushConfig build() {
            return new EMPushConfig(EnumSet.copyOf(enabled.isEmpty() ? EnumSet.of(EMPushType.NORMAL) : enabled));
        }
    }
}
