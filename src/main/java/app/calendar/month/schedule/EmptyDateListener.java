/*
 * Singleton OnDateSelectedListener that ignores every selected date; the private constructor keeps
 * INSTANCE the only instance.
 */
package app.calendar.month.schedule;

import java.util.Date;

import app.core.data.splash.OnDateSelectedListener;

public final class EmptyDateListener implements OnDateSelectedListener {
    public static final EmptyDateListener INSTANCE = new EmptyDateListener();

    private EmptyDateListener() {
    }

    @Override
    public final void onDateSelected(Date date) {
    }
}
