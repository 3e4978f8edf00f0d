package com.dalvibex.shunjian.model;

/** One row of the virus result list: type 0 app risk, 1 system risk, 2 protection off; dealt once handled. */
public class VirusUiModel {

    private int virusType;
    private boolean dealt;

    public int getVirusType() {
        return virusType;
    }

    public VirusUiModel setVirusType(int virusType) {
        this.virusType = virusType;
        return this;
    }

    public boolean isDealt() {
        return dealt;
    }

    public void setDealt(boolean dealt) {
        this.dealt = dealt;
    }
}
