package com.custom.dynamic.uicomponents.model;

import java.util.ArrayList;
import java.util.List;

/** What a dialog shows. A null button text means the button's default label; "" stays an empty label. */
public class DialogUiModel {

    public String title;
    public int icon;
    public String subtitle;
    public CharSequence message;
    public String contentButton;
    public int contentButtonColor;
    public boolean positive = true;
    public boolean negative = true;
    public String positiveText;
    public String negativeText;
    public int positiveColor = 0xFF2196F3;
    public boolean closeButton;
    public boolean outsideCancelable;
    /** Option rows: label and the option object handed back when it is pressed. */
    public final List<String> optionLabels = new ArrayList<>();
    public final List<Object> options = new ArrayList<>();
}
