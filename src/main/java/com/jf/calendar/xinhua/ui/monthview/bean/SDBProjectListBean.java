/*
 * Holds a project's name, icon level, colour level, a check flag and an id. The shorter
 * constructors pass false for check and 0 for the id on to the five-argument one. The id is set
 * only in that constructor and has no setter, so a project keeps the value it was built with.
 */
package com.jf.calendar.xinhua.ui.monthview.bean;

/** A project (built-in or custom); custom ones are kept as a Gson list under "project_manager". */
public class SDBProjectListBean {
    private String projectName = "";
    private int iconLevel;
    private int iconColorLevel;
    private boolean check;
    private long id;

    public SDBProjectListBean() {
    }

    public SDBProjectListBean(String projectName, int iconLevel, int iconColorLevel) {
        this(projectName, iconLevel, iconColorLevel, false, 0L);
    }

    public SDBProjectListBean(String projectName, int iconLevel, int iconColorLevel, boolean check) {
        this(projectName, iconLevel, iconColorLevel, check, 0L);
    }

    public SDBProjectListBean(String projectName, int iconLevel, int iconColorLevel, boolean check, long time) {
        this.projectName = projectName;
        this.iconLevel = iconLevel;
        this.iconColorLevel = iconColorLevel;
        this.check = check;
        // The time argument becomes the id; a project built without it has id 0.
        this.id = time;
    }

    public String getProjectName() { return projectName; }
    public void setProjectName(String projectName) { this.projectName = projectName; }
    public int getIconLevel() { return iconLevel; }
    public void setIconLevel(int iconLevel) { this.iconLevel = iconLevel; }
    public int getIconColorLevel() { return iconColorLevel; }
    public void setIconColorLevel(int iconColorLevel) { this.iconColorLevel = iconColorLevel; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
    public long getId() { return id; }
}
