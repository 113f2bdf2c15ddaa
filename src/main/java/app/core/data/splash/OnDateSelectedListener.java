package app.core.data.splash;

import java.util.Date;

/** A chosen date handed to its listener. */
public interface OnDateSelectedListener {
    void onDateSelected(Date date);
}
