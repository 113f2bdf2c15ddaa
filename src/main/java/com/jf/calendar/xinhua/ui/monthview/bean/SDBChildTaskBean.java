package com.jf.calendar.xinhua.ui.monthview.bean;

/** A sub-task of a schedule, stored in the schedule's childTasks Gson list. */
public class SDBChildTaskBean {
    private String content;
    private boolean isComplate;

    public SDBChildTaskBean(String content) {
        this.content = content;
    }

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public boolean isComplate() { return isComplate; }
    public void setComplate(boolean complate) { isComplate = complate; }
}
