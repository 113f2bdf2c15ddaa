/*
 * Typed lookups of the views in fragment_memo_home_mxbj for any Fragment. Each property calls
 * SyntheticViews.find, which searches the fragment's current root view on every read. While the
 * fragment has no view, the result is null, so read these only while getView() is non-null.
 */
package kotlinx.android.synthetic.main.fragment_memo_home_mxbj

import android.view.View
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.jf.calendar.xinhua.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

// The views of fragment_memo_home_mxbj that Kotlin Android Extensions gave its fragment.
val Fragment.rl_home_top get() = SyntheticViews.find<View>(this, R.id.rl_home_top)
/**
 * Each read repeats the search, so keep the result in a local when it is used many times.
 */
val Fragment.refreshLayout get() = SyntheticViews.find<SmartRefreshLayout>(this, R.id.refreshLayout)
val Fragment.rcv_label get() = SyntheticViews.find<RecyclerView>(this, R.id.rcv_label)
val Fragment.rcv_add_label get() = SyntheticViews.find<RecyclerView>(this, R.id.rcv_add_label)
val Fragment.rv_notes get() = SyntheticViews.find<RecyclerView>(this, R.id.rv_notes)
val Fragment.iv_main_new_task get() = SyntheticViews.find<ImageView>(this, R.id.iv_main_new_task)
val Fragment.iv_cancel_task get() = SyntheticViews.find<ImageView>(this, R.id.iv_cancel_task)
val Fragment.rl_cancel get() = SyntheticViews.find<LinearLayout>(this, R.id.rl_cancel)
val Fragment.iv_add_note get() = SyntheticViews.find<ImageView>(this, R.id.iv_add_note)
val Fragment.iv_add_list get() = SyntheticViews.find<ImageView>(this, R.id.iv_add_list)
val Fragment.ll_add_label get() = SyntheticViews.find<LinearLayout>(this, R.id.ll_add_label)
/**
 * Typed as plain View, so only View members are reachable without a cast.
 */
val Fragment.include_add_label get() = SyntheticViews.find<View>(this, R.id.include_add_label)
val Fragment.ll_add_label_dismiss get() = SyntheticViews.find<LinearLayout>(this, R.id.ll_add_label_dismiss)
val Fragment.ll_add_label_show get() = SyntheticViews.find<LinearLayout>(this, R.id.ll_add_label_show)
val Fragment.iv_cancel get() = SyntheticViews.find<ImageView>(this, R.id.iv_cancel)
val Fragment.iv_add get() = SyntheticViews.find<ImageView>(this, R.id.iv_add)
val Fragment.et_label get() = SyntheticViews.find<EditText>(this, R.id.et_label)
val Fragment.hl_scrollview get() = SyntheticViews.find<HorizontalScrollView>(this, R.id.hl_scrollview)
/**
 * The type given to find is not checked against the layout; a mismatch throws ClassCastException
 * when the property is read.
 */
val Fragment.ll_empty get() = SyntheticViews.find<View>(this, R.id.ll_empty)
