/*
 * Callback that receives a chosen day cell and its date bean.
 */
package app.main.module.feature.calendar.listener;

import android.view.View;

import com.jf.calendar.xinhua.calcore.bean.ZSBDateBean;

public interface OnDaySingleChooseListener {
    void onDayChosen(View dayView, ZSBDateBean dateBean);
}
