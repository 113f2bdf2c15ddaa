package com.jf.calendar.xinhua.ui.monthview.bean;

/** One image of the device's album, and whether it is chosen. */
public class SDBPhotoAlbumBean {
    private String path;
    private boolean choose;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public boolean isChoose() { return choose; }
    public void setChoose(boolean choose) { this.choose = choose; }
}
