// Stand-in for the ad SDK's one ad source inside a multi-source slot.
package com.squareup.component.common.core.model;

public class MultipleAd {
    public boolean reserve;
    public String placementId;
    public int adsType;
}
