/*
 * Empty marker; DayClickListener only checks whether one is set.
 */
package app.main.module.feature.calendar.listener;

public interface OnMultiChooseListener {
}
