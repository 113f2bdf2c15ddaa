package com.jf.calendar.xinhua.calcore.bean;

/** One day cell of a month page: its solar date, its text and whether it belongs to the page. */
public class ZSBDateBean {
    private final int[] solar;
    private final String text;
    /** 0: a day of the month before, 1: a day of the page's month, 2: a day of the month after. */
    private final int type;

    public ZSBDateBean(int[] solar, String text, int type) {
        this.solar = solar;
        this.text = text;
        this.type = type;
    }

    public int[] getSolar() {
        return solar;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }
}
