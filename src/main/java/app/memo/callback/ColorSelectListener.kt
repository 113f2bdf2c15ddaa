/*
 * Applies a color picked in the dialog to the note editor activity.
 */
package app.memo.callback

import app.memo.callback.picker.ColorPickerDialog
import com.jf.calendar.xinhua.ui.memo.AddNoteOrListActivityMXBJ
import com.jf.calendar.xinhua.ui.memo.bean.MXBJColorBean

class ColorSelectListener(val activity: AddNoteOrListActivityMXBJ): ColorPickerDialog.ColorSelectListener {
    override fun onColorSelected(color: MXBJColorBean) {
        activity.colorBean = color
        // Runs after the assignment so the activity redraws with the new color.
        activity.updateColors()
    }
}
