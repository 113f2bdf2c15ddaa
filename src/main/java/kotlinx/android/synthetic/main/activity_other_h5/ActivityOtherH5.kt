package kotlinx.android.synthetic.main.activity_other_h5

import android.app.Activity
import android.webkit.WebView
import android.widget.*
import com.jf.calendar.xinhua.R

// The view properties of layout activity_other_h5 (Kotlin Android Extensions are gone from Kotlin 2).
val Activity.rl_top: RelativeLayout get() = findViewById(R.id.rl_top)
val Activity.webView: WebView get() = findViewById(R.id.webView)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
