package com.mid.ability.extrap.utils;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/**
 * The app's accessibility service. The user switches it on in the accessibility settings; the security
 * checks read whether it is on. It reacts to no event by itself (res/xml/perm_accessibility_service.xml).
 */
public class IAccessibilityService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
