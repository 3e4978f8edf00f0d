// Stand-in for the ad SDK's ad types (each with its format), looked up by code.
package com.part.mock.model;

public enum AdsType {
    TQY_SPLASH(Format.SPLASH),
    TQY_INTERSTITIAL(Format.INTERSTITIAL),
    TQY_REWARD(Format.REWARD);

    public enum Format {
        SPLASH, INTERSTITIAL, REWARD
    }

    private final Format format;

    AdsType(Format format) {
        this.format = format;
    }

    public Format getFormat() {
        return format;
    }

    /** The code is the ordinal; null for an unknown code. */
    public static AdsType fromCode(int code) {
        AdsType[] all = values();
        return code >= 0 && code < all.length ? all[code] : null;
    }
}
