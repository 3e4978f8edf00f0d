/*
 * Section of the security page. Its title and type are fixed, while the row list starts empty and
 * can be replaced whole through setItemUiModelList. getItemUiModelList hands back the live list,
 * so callers can also add rows to it directly.
 */
package com.dalvibex.shunjian.model.security;

import java.util.ArrayList;
import java.util.List;

/** A section of the security page: a heading and its rows (ADS: the ad slot, no rows). */
public class SecurityEntryUiModel {

    public enum SecurityEntryType {
        REPAIR, USE, ADS
    }

    private final String title;
    private final SecurityEntryType type;
    /**
     * The list starts empty rather than null, so an ADS section can leave it untouched.
     */
    private List<SecurityEntryItemUiModel> itemUiModelList = new ArrayList<>();

    public SecurityEntryUiModel(String title, SecurityEntryType type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public SecurityEntryType getType() {
        return type;
    }

    public List<SecurityEntryItemUiModel> getItemUiModelList() {
        return itemUiModelList;
    }

    public void setItemUiModelList(List<SecurityEntryItemUiModel> itemUiModelList) {
        this.itemUiModelList = itemUiModelList;
    }
}
