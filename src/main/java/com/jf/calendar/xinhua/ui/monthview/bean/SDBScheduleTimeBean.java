/*
 * Carries a schedule's time settings between screens through getters and setters. Start, end and
 * remind type begin at 0 rather than null, while the remind hour, remind minute and repeat content
 * stay null until set.
 */
package com.jf.calendar.xinhua.ui.monthview.bean;

/** The range, reminder and repeat picked in ScheduleEditFragment; times are epoch millis, 0 = unset. */
public class SDBScheduleTimeBean {
    private Long startDayTime = 0L;
    private Long endDayTime = 0L;
    private boolean allDay;
    /**
     * remindType is boxed and starts at 0, so it is null only when set to null, while the plain
     * int repeatType can never be null.
     */
    private Integer remindType = 0;
    private String remindHourTime;
    private String remindMineTime;
    private int repeatType;
    private String repeatContent;

    public Long getStartDayTime() { return startDayTime; }
    public void setStartDayTime(Long startDayTime) { this.startDayTime = startDayTime; }
    public Long getEndDayTime() { return endDayTime; }
    public void setEndDayTime(Long endDayTime) { this.endDayTime = endDayTime; }
    public boolean isAllDay() { return allDay; }
    public void setAllDay(boolean allDay) { this.allDay = allDay; }
    public Integer getRemindType() { return remindType; }
    public void setRemindType(Integer remindType) { this.remindType = remindType; }
    public String getRemindHourTime() { return remindHourTime; }
    public void setRemindHourTime(String remindHourTime) { this.remindHourTime = remindHourTime; }
    public String getRemindMineTime() { return remindMineTime; }
    public void setRemindMineTime(String remindMineTime) { this.remindMineTime = remindMineTime; }
    public int getRepeatType() { return repeatType; }
    public void setRepeatType(int repeatType) { this.repeatType = repeatType; }
    public String getRepeatContent() { return repeatContent; }
    public void setRepeatContent(String repeatContent) { this.repeatContent = repeatContent; }
}
