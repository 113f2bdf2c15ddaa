/*
 * Typed lookups of the views in zsb_activity_mine_pro for any Activity; each read calls
 * findViewById on the activity's current content view.
 */
package kotlinx.android.synthetic.main.zsb_activity_mine_pro

import android.app.Activity
import android.widget.*
import com.jf.calendar.xinhua.R

// The view properties of layout zsb_activity_mine_pro (Kotlin Android Extensions are gone from Kotlin 2).
val Activity.iv_pro_back: ImageView get() = findViewById(R.id.iv_pro_back)
/**
 * The declared types are non-null, so reading a property whose id is not in the current content
 * view fails on that read.
 */
val Activity.fl_container: FrameLayout get() = findViewById(R.id.fl_container)
val Activity.rl_pro_top: RelativeLayout get() = findViewById(R.id.rl_pro_top)
val Activity.tv_version: TextView get() = findViewById(R.id.tv_version)
val Activity.ll_setting: LinearLayout get() = findViewById(R.id.ll_setting)
val Activity.iv_check: ImageView get() = findViewById(R.id.iv_check)
val Activity.rl_about: RelativeLayout get() = findViewById(R.id.rl_about)
val Activity.rl_ys: RelativeLayout get() = findViewById(R.id.rl_ys)
val Activity.rl_invite1: RelativeLayout get() = findViewById(R.id.rl_invite1)
val Activity.rl_feedback: RelativeLayout get() = findViewById(R.id.rl_feedback)
val Activity.rl_update: RelativeLayout get() = findViewById(R.id.rl_update)
val Activity.rl_delete: RelativeLayout get() = findViewById(R.id.rl_delete)
val Activity.rl_sdk: RelativeLayout get() = findViewById(R.id.rl_sdk)
val Activity.rl_detailed: RelativeLayout get() = findViewById(R.id.rl_detailed)
/**
 * A new lookup runs on every access; keep the view in a local when it is used repeatedly.
 */
val Activity.rl_delete_user: RelativeLayout get() = findViewById(R.id.rl_delete_user)
