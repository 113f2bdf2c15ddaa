/*
 * Shared singleton click listener whose onClick does nothing; the private constructor keeps
 * INSTANCE the only instance.
 */
package app.calendar.month.schedule;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    private EmptyClickListener() {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}
