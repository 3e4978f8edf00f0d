package com.dalvibex.shunjian.model;

/**
 * One notification taken by the notification listener: the app that posted it, its title and text,
 * and when it was posted.
 */
public class NotificationUIModel {
    private String pkg;
    private String title;
    private String text;
    private long time;

    public NotificationUIModel() {
    }

    public NotificationUIModel(String pkg, String title, String text, long time) {
        this.pkg = pkg;
        this.title = title;
        this.text = text;
        this.time = time;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
