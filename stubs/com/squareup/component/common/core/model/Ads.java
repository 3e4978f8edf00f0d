// Stand-in for the ad SDK's remote ad-slot config: single or several ad sources.
package com.squareup.component.common.core.model;

import java.util.List;

public class Ads {
    public boolean multiple;
    public List<MultipleAd> multipleList;
}
