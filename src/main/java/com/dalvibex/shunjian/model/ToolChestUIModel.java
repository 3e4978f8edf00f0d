/*
 * Immutable section of the tools tab that pairs a title and a section kind with its list of tiles.
 * The two-argument constructor gives a section with no tiles.
 */
package com.dalvibex.shunjian.model;

import java.util.Collections;
import java.util.List;

/** A section of the tools tab: its title, its kind (1001..1004) and its tiles. */
public class ToolChestUIModel {

    private final String title;
    private final int sectionType;
    private final List<ToolUIModel> tools;

    public ToolChestUIModel(String title, int sectionType, List<ToolUIModel> tools) {
        this.title = title;
        this.sectionType = sectionType;
        this.tools = tools;
    }

    public ToolChestUIModel(String title, int sectionType) {
        // The shared empty list cannot be modified, so adding tiles to a section built this way
        // throws UnsupportedOperationException.
        this(title, sectionType, Collections.<ToolUIModel>emptyList());
    }

    public String getTitle() {
        return title;
    }

    public int getSectionType() {
        return sectionType;
    }

    public List<ToolUIModel> getTools() {
        return tools;
    }
}
