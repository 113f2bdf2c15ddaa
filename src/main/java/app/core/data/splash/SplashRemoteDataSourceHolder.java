package app.core.data.splash;

import java.util.Date;

/** A chosen date handed to its listener. */
public interface SplashRemoteDataSourceHolder {
    void onDateSelected(Date date);
}
