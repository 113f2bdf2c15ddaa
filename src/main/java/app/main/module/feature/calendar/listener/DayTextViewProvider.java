/*
 * Contract for supplying the text views of a day cell, given the cell and its date bean.
 */
package app.main.module.feature.calendar.listener;

import android.view.View;
import android.widget.TextView;

import com.jf.calendar.xinhua.calcore.bean.ZSBDateBean;

public interface DayTextViewProvider {

    TextView[] getDayTextViews(View dayView, ZSBDateBean dateBean);

}
