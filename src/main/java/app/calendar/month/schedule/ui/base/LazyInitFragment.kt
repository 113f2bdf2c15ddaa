/*
 * Inflates the layout given by the subclass, then calls initView and initData once, on the first
 * onResume, not on creation.
 */
package app.calendar.month.schedule.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** Fragment base that sets itself up the first time it is resumed (shown). */
abstract class LazyInitFragment : Fragment() {
    /**
     * Kept per instance, so a fragment that is recreated sets itself up again.
     */
    private var firstVisible = true

    abstract fun setLayoutResId(): Int
    abstract fun initView()
    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(setLayoutResId(), container, false)

    override fun onResume() {
        super.onResume()
        if (firstVisible) {
            // Clears the flag before the callbacks run, so later resumes skip setup even if a
            // callback resumes the fragment again.
            firstVisible = false
            onFragmentFirstVisible()
        }
    }

    open fun onFragmentFirstVisible() {
        initView()
        initData()
    }
}
