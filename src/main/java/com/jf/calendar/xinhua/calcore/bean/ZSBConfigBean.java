package com.jf.calendar.xinhua.calcore.bean;

/** Settings of an SJCalendarView: its month range, the chosen day and how choosing works. */
public class ZSBConfigBean {
    /** First and last month shown, [year, month]; the lunar data covers these. */
    public int[] startDate = {1900, 3};
    public int[] endDate = {2100, 12};
    private int[] singleDate;
    /** 0 single choice, 1 multiple choice. */
    private int chooseType = 0;
    /** Whether a tap on a day of another month keeps that day chosen after paging. */
    private boolean switchChoose = true;

    public int[] getSingleDate() {
        return singleDate;
    }

    public ZSBConfigBean setSingleDate(int[] singleDate) {
        this.singleDate = singleDate;
        return this;
    }

    public int getChooseType() {
        return chooseType;
    }

    public boolean isSwitchChoose() {
        return switchChoose;
    }
}
