package com.jf.calendar.xinhua.ui.monthview.bean;

/** One colour choice (level 1..18) of the project colour list. */
public class SDBProjectSelectorColorBean {
    public int iconColorLevel;
    public boolean selector;

    public boolean isSelector() { return selector; }
    public void setSelector(boolean selector) { this.selector = selector; }
}
