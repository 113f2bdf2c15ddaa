/*
 * Adds a new memo label, typed into the fragment's et_label field, when invoked as a no-argument
 * function. It rejects empty text and labels already saved. It then appends the label to the
 * fragment's in-memory list and adapter and stores the whole label list as JSON under the "Label"
 * key. Last, it resets the input UI.
 */
package com.jf.calendar.xinhua.ui.memo

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

import com.google.gson.Gson
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.memo.bean.MXBJLabelBean

import app.core.module.main.ui.memo.data.LabelHelper
import common.utils.AppUtils
import common.utils.ToastUtils

class AddLabelAction(
    private val fragment: MemoHomeFragmentMXBJ
) : () -> Unit {
    override fun invoke() {
            // Because of the trim, whitespace-only input counts as empty, and " work " is checked
            // against a saved "work".
            val label = fragment.requireView().findViewById<EditText>(R.id.et_label).text.toString().trim()
            if (label.isEmpty()) {
                ToastUtils.showToast("标签内容不能为空")
                return
            }
            if (LabelHelper.getLabels().any { it.strLabel == label }) {
                ToastUtils.showToast("该标签已存在！")
                return
            }
            fragment.requireView().findViewById<LinearLayout>(R.id.ll_add_label_dismiss).visibility = View.VISIBLE
            fragment.requireView().findViewById<LinearLayout>(R.id.ll_add_label_show).visibility = View.GONE
            val bean = MXBJLabelBean(label, false)
            fragment.labelList?.add(bean)
            fragment.labelFilterAdapter?.notifyDataSetChanged()
            val svList: MutableList<MXBJLabelBean> = LabelHelper.getLabels()
            val iterator = svList.iterator()
            // Removes any saved entry with the same text before appending, so the stored list
            // holds this label once, at its end.
            while (iterator.hasNext()) {
                if (iterator.next().strLabel == bean.strLabel) {
                    iterator.remove()
                }
            }
            svList.add(bean)
            if (svList.isEmpty()) {
                AppUtils.putValue("Label", "")
            } else {
                AppUtils.putValue("Label", Gson().toJson(svList))
            }
            // Runs only after both the in-memory list and the stored JSON include the new label.
            MemoHomeFragmentMXBJ.refreshAddLabelList(fragment)
            fragment.requireView().findViewById<EditText>(R.id.et_label).setText("")
            // Hides the soft keyboard through the activity window's token.
            val decorView: View = fragment.requireActivity().window.peekDecorView()
            val imm = fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(decorView.windowToken, 0)
            // Scrolls the label strip to its right end, where appended items land.
            fragment.requireView().findViewById<HorizontalScrollView>(R.id.hl_scrollview).fullScroll(View.FOCUS_RIGHT)
    }
}
