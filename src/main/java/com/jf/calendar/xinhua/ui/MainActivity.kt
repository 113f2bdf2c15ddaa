/*
 * Runs a bottom bar with four tabs that swap fragments inside one container: memo, month view,
 * calendar and solar term. Each tab handler builds one transaction that hides every fragment
 * created so far. It then resets the bar's look and adds the tab's fragment on its first visit or
 * shows the existing one on later visits, marks that tab selected and commits. The selected flag
 * on each tab's LinearLayout guards against repeated taps. Incoming intents are checked for an
 * "intent" extra that names a jump target, and the app only exits on a second back press within
 * two seconds.
 */
package com.jf.calendar.xinhua.ui

import account.book.ui.month.view.fragment.MonthViewFragment
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import com.gyf.immersionbar.ImmersionBar
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.base.ZSBBaseActivity
import com.jf.calendar.xinhua.ui.home.ZSBCalendarFragment
import com.jf.calendar.xinhua.ui.memo.MemoHomeFragmentMXBJ
import com.jf.calendar.xinhua.ui.solar.SolatTermFragment
import com.umeng.analytics.MobclickAgent
import common.utils.ToastUtils

class MainActivity : ZSBBaseActivity() {

    /**
     * Each fragment field stays null until its tab is first opened or initView finds a restored
     * instance; hideFragments skips null fields and the tab handlers create the fragment on null.
     */
    private var calendarFragment: ZSBCalendarFragment? = null
    private var monthViewFragment: MonthViewFragment? = null
    private var solarTermFragment: SolatTermFragment? = null
    private var memoFragment: MemoHomeFragmentMXBJ? = null
    /**
     * Activity launched at the end of handleIntent when non-null; only the "home" target touches
     * it, and it clears it.
     */
    private var nextIntent: Intent? = null
    private var target: String? = null
    /**
     * Time in milliseconds of the last back press that showed the exit toast; the starting value
     * of 0 means the first press always toasts.
     */
    private var lastBackPressTime: Long = 0

    override fun setLayoutId(): Int = R.layout.activity_main

    override fun initData() {}

    override fun initView(savedInstanceState: Bundle?) {
        // 启动时显示“备忘录”分页；重建（旋转、进程恢复）时取回系统已恢复的分页，不再重复添加
        for (fragment in supportFragmentManager.fragments) when (fragment) {
            is MemoHomeFragmentMXBJ -> memoFragment = fragment
            is MonthViewFragment -> monthViewFragment = fragment
            is ZSBCalendarFragment -> calendarFragment = fragment
            is SolatTermFragment -> solarTermFragment = fragment
        }
        // A new instance is created only when no restored one was found, so isAdded below tells a
        // fresh start from a rebuild.
        if (memoFragment == null) {
            memoFragment = MemoHomeFragmentMXBJ()
        }
        // A fresh start has nothing in the container, so a plain add is enough; after a rebuild
        // the restored fragments are hidden and the restored memo fragment is shown.
        val mainTransaction = supportFragmentManager.beginTransaction()
        if (memoFragment!!.isAdded) {
            hideFragments(mainTransaction)
            mainTransaction.show(memoFragment!!)
        } else {
            mainTransaction.add(R.id.fl_main_container, memoFragment!!)
        }
        mainTransaction.commit()
        // 设置初始状态为“备忘录”被选中
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.main_selected_color))
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.tab_image_one_selected)
        findViewById<LinearLayout>(R.id.ll_one).isSelected = true
        // The handlers live in the companion, so the activity is passed in explicitly; companion
        // members can still reach its private fields and methods.
        findViewById<LinearLayout>(R.id.ll_one).setOnClickListener { onTabOneClick(this@MainActivity, it) }

        findViewById<LinearLayout>(R.id.ll_two).setOnClickListener { onTabTwoClick(this@MainActivity, it) }
        findViewById<LinearLayout>(R.id.ll_three).setOnClickListener { onTabThreeClick(this@MainActivity, it) }
        findViewById<LinearLayout>(R.id.ll_four).setOnClickListener { onTabFourClick(this@MainActivity, it) }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the jump target from the launch intent once the base setup has run.
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent delivered to an already running instance goes through the same target
        // handling.
        handleIntent(intent)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // Example: with the last press at 0, a press at 10000 toasts and records 10000. A press at
        // 11500 (1500 apart) finishes the activity. A press at 12500 instead would toast again and
        // restart the window.
        if (currentTime - lastBackPressTime > 2000L) {
            ToastUtils.showToast("再按一次退出程序")
            lastBackPressTime = currentTime
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Clears the selected flag on all four tabs, which the click guards read, and gives every tab
     * the unselected colour and icon; the caller then marks exactly one tab.
     */
    private fun resetTabs() {
        findViewById<LinearLayout>(R.id.ll_one).isSelected = false
        findViewById<LinearLayout>(R.id.ll_two).isSelected = false
        findViewById<LinearLayout>(R.id.ll_three).isSelected = false
        findViewById<LinearLayout>(R.id.ll_four).isSelected = false
        findViewById<LinearLayout>(R.id.ll_bot).setBackgroundColor(resources.getColor(R.color.white))
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.main_unselected_color))
        findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.main_unselected_color))
        findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.main_unselected_color))
        findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.main_unselected_color))
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.tab_image_one_unselected)
        findViewById<ImageView>(R.id.iv_two).setImageResource(R.mipmap.tab_image_two_unselected)
        findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.tab_image_three_unselected)
        findViewById<ImageView>(R.id.iv_four).setImageResource(R.mipmap.tab_image_four_unselected)
    }

    /**
     * Only queues hides into the caller's transaction, so nothing changes on screen until that
     * transaction is committed.
     */
    private fun hideFragments(transaction: FragmentTransaction) {
        if (memoFragment != null) transaction.hide(memoFragment!!)
        if (monthViewFragment != null) transaction.hide(monthViewFragment!!)
        if (calendarFragment != null) transaction.hide(calendarFragment!!)
        if (solarTermFragment != null) transaction.hide(solarTermFragment!!)
    }

    // 处理 Intent 中 "intent" 附加值指定的跳转目标
    private fun handleIntent(dataIntent: Intent?) {
        // A null intent returns before target is updated, so the previous target is kept.
        dataIntent ?: return
        target = dataIntent.getStringExtra("intent")
        if (ToastUtils.isEmptyString(target)) return

        // Only "home" changes state here; the other listed targets and any unknown value fall
        // through without doing anything.
        when (target) {
            "home" -> {
                nextIntent = null
            }
            "lunar" -> {
            }
            "weather" -> {
            }
            "天气页" -> {
            }
            "黄历页" -> {
            }
            else -> {
            }
        }

        // Copied to a local value so the null check smart-casts for startActivity.
        val next = nextIntent
        if (next != null) {
            startActivity(next)
        }
        // Removes the extra from the activity's own intent, so a later call to handleIntent with
        // that intent stops at the empty check.
        intent.removeExtra("intent")
    }

    companion object {
        protected fun onTabThreeClick(
            activity: MainActivity,
            view: View?
        ) {
            // A tap on the tab that is already selected returns early, so no empty transaction or
            // status bar call is made.
            if (activity.findViewById<LinearLayout>(R.id.ll_three).isSelected) {
                return
            }

            val transaction = activity.supportFragmentManager.beginTransaction()
            // Hiding everything before the add or show leaves exactly one fragment visible after
            // commit. resetTabs also clears this tab's flag, which is set again below.
            activity.hideFragments(transaction)
            activity.resetTabs()

            // This tab switches the status bar to dark font. Tab one makes no such call and keeps
            // whatever setting the previous tab left.
            ImmersionBar.with(activity).statusBarDarkFont(true).init()
            // The first visit creates and adds the fragment; later visits show the instance that
            // hideFragments hid above.
            if (activity.calendarFragment == null) {
                activity.calendarFragment = ZSBCalendarFragment()
                transaction.add(R.id.fl_main_container, activity.calendarFragment!!)
            } else {
                transaction.show(activity.calendarFragment!!)
            }

            activity.findViewById<TextView>(R.id.tv_three).setTextColor(activity.resources.getColor(R.color.main_selected_color))
            activity.findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.tab_image_three_selected)
            activity.findViewById<LinearLayout>(R.id.ll_three).isSelected = true
            // The queued hides and the add or show are committed together as one transaction.
            transaction.commit()
        }

        protected fun onTabOneClick(activity: MainActivity, view: View?) {
            // Unlike the other tabs, this one sends no analytics event and does not change the
            // status bar.
            if (activity.findViewById<LinearLayout>(R.id.ll_one).isSelected) {
                return
            }
            val transaction = activity.supportFragmentManager.beginTransaction()
            activity.hideFragments(transaction)
            activity.resetTabs()

            if (activity.memoFragment == null) {
                activity.memoFragment = MemoHomeFragmentMXBJ()
                transaction.add(R.id.fl_main_container, activity.memoFragment!!)
            } else {
                transaction.show(activity.memoFragment!!)
            }

            activity.findViewById<TextView>(R.id.tv_one).setTextColor(activity.resources.getColor(R.color.main_selected_color))
            activity.findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.tab_image_one_selected)
            activity.findViewById<LinearLayout>(R.id.ll_one).isSelected = true
            transaction.commit()
        }

        protected fun onTabTwoClick(
            activity: MainActivity,
            view: View?
        ) {
            if (activity.findViewById<LinearLayout>(R.id.ll_two).isSelected) {
                return
            }

            val transaction = activity.supportFragmentManager.beginTransaction()
            activity.hideFragments(transaction)
            activity.resetTabs()
            // Logs the "account" analytics event on each real switch to this tab; repeat taps are
            // filtered out above.
            MobclickAgent.onEvent(activity, "account")

            ImmersionBar.with(activity).statusBarDarkFont(true).init()
            if (activity.monthViewFragment == null) {
                activity.monthViewFragment = MonthViewFragment()
                transaction.add(R.id.fl_main_container, activity.monthViewFragment!!)
            } else {
                transaction.show(activity.monthViewFragment!!)
            }

            activity.findViewById<TextView>(R.id.tv_two).setTextColor(activity.resources.getColor(R.color.main_selected_color))
            activity.findViewById<ImageView>(R.id.iv_two).setImageResource(R.mipmap.tab_image_two_selected)
            activity.findViewById<LinearLayout>(R.id.ll_two).isSelected = true
            transaction.commit()
        }

        protected fun onTabFourClick(
            activity: MainActivity,
            view: View?
        ) {
            if (activity.findViewById<LinearLayout>(R.id.ll_four).isSelected) {
                return
            }

            val transaction = activity.supportFragmentManager.beginTransaction()
            activity.hideFragments(transaction)
            activity.resetTabs()
            // Logs the "jieqi" analytics event on each real switch to this tab, after the same
            // repeat-tap guard.
            MobclickAgent.onEvent(activity, "jieqi")

            ImmersionBar.with(activity).statusBarDarkFont(true).init()
            // As with the other tabs, the fragment is created on the first visit and reused
            // afterwards.
            if (activity.solarTermFragment == null) {
                activity.solarTermFragment = SolatTermFragment()
                transaction.add(R.id.fl_main_container, activity.solarTermFragment!!)
            } else {
                transaction.show(activity.solarTermFragment!!)
            }

            activity.findViewById<TextView>(R.id.tv_four).setTextColor(activity.resources.getColor(R.color.main_selected_color))
            activity.findViewById<ImageView>(R.id.iv_four).setImageResource(R.mipmap.tab_image_four_selected)
            activity.findViewById<LinearLayout>(R.id.ll_four).isSelected = true
            transaction.commit()
        }
    }
}
