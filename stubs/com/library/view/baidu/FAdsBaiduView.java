// Stand-in for the Baidu content feed view of the ad SDK: an empty view that loads no feed.
package com.library.view.baidu;

import android.content.Context;
import android.widget.FrameLayout;

public class FAdsBaiduView extends FrameLayout {

    public FAdsBaiduView(Context context) {
        super(context);
    }

    public void load() {
    }
}
