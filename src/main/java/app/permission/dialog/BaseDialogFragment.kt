/*
 * Base for dialog fragments whose subclasses supply a layout id and a view setup step.
 * onCreateView removes the title bar, keeps the activity's display metrics and inflates the
 * layout. onStart later uses those metrics to size the window. onStart also makes the window
 * background transparent and applies the dim amount. onSaveInstanceState uses reflection to find
 * the host activity's mFragments object and calls its noteStateNotSaved, caching both for later
 * saves. showDialogFragment resets private DialogFragment flags by reflection and adds the dialog
 * in a transaction that allows state loss.
 */
package app.permission.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import java.lang.reflect.Field
import java.lang.reflect.Method
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * describe:
 *       重写方法
 *      getLayoutId() // 设置布局id
 *      initViews() // 控件初始化
 *      getDialogWidthRatio () // 设置宽度比例
 *       工具方法
 *      findMethod() //查找方法
 *      showDialogFragment() // 显示弹窗
 */
abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Monitor held by dismiss, so concurrent dismiss calls run one at a time.
     */
    val lock = Any()
    lateinit var contentView: View

    val activityClassNames = arrayOf("Activity", "FragmentActivity")
    var fragments: Any? = null
    var noteStateNotSavedMethod: Method? = null
    var displayMetrics: DisplayMetrics? = null
    var widthRatio: Float = 1.0f
    var width: Int = 0

    /**
     * Every dismiss goes through dismissAllowingStateLoss, so it can run after state is saved; any
     * exception it throws is swallowed.
     */
    override fun dismiss() {
        synchronized(lock) {
            try {
                super.dismissAllowingStateLoss()
            } catch (ignored: Exception) {
            }
        }
    }

    abstract fun getLayoutId(): Int
    /**
     * A ratio of 0 makes onStart use WRAP_CONTENT instead of a fraction of the screen width.
     */
    open fun getDialogWidthRatio(): Float = widthRatio
    open fun getDimAmount(): Float = 0.5f
    abstract fun initViews(view: View, savedInstanceState: Bundle?)

    // Looks up a view in this fragment's layout, which must exist
    fun <T : View> findViewById(id: Int): T = requireView().findViewById(id)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (dialog != null) {
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Metrics are stored only when a dialog exists; onStart reads them with !! whenever
            // the ratio is non-zero, so onCreateView must have run first.
            displayMetrics = activity!!.resources.displayMetrics
        }

        // A layout id of 0 fails fast before inflation.
        if (getLayoutId() == 0) throw RuntimeException("需要设置布局文件")

        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            // Once a first save has resolved and cached the object and method, later saves call
            // the method directly and skip the reflective lookup.
            if (noteStateNotSavedMethod != null && fragments != null) {
                noteStateNotSavedMethod!!.invoke(fragments)
                return
            }

            var fragmentManagerClass: Class<*>
            var fragmentManagerField: Field

            fragmentManagerClass = requireActivity().javaClass

            // 沿宿主 Activity 的父类向上查找 Activity / FragmentActivity，再反射取 mFragments 并调用 noteStateNotSaved
            while (true) {
                // The walk starts at the direct superclass and stops at the first class whose
                // simple name is "Activity" or "FragmentActivity". mFragments is then read from
                // the host activity.
                fragmentManagerClass = fragmentManagerClass.superclass
                // If no ancestor has either simple name, superclass eventually returns null; the
                // resulting exception is caught below and nothing is invoked.
                if (activityClassNames[0] == fragmentManagerClass.simpleName || activityClassNames[1] == fragmentManagerClass.simpleName)
                    break
            }

            fragmentManagerField = fragmentManagerClass.getDeclaredField("mFragments")
            fragmentManagerField.isAccessible = true
            fragments = fragmentManagerField.get(requireActivity())

            if (fragments != null) {
                // No parameter types are passed, so only a no-argument noteStateNotSaved is
                // matched.
                noteStateNotSavedMethod = findMethod(fragments!!, "noteStateNotSaved")
            }

            if (noteStateNotSavedMethod != null) noteStateNotSavedMethod!!.invoke(fragments)
        } catch (ignored: Exception) {
        }
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val window = dialog!!.window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
                window.setDimAmount(getDimAmount())
                widthRatio = getDialogWidthRatio()
                // For example, a 1080-pixel-wide screen with ratio 0.8 gives a width of 864
                // pixels, truncated by toInt.
                width = if (widthRatio == 0f) {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    (displayMetrics!!.widthPixels * widthRatio).toInt()
                }
                val layoutParams = window.attributes
                layoutParams.width = width
                window.attributes = layoutParams
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view, savedInstanceState)
        // contentView is assigned only after initViews returns, so initViews must use its view
        // parameter; reading the lateinit contentView there would throw.
        contentView = view
    }

    /**
     * Checks each class's declared methods, including private ones, from the runtime class up to
     * Object, which is not searched. Returns the first match, or null if no class declares it.
     */
    open fun findMethod(instance: Any, methodName: String, vararg parameterTypes: Class<*>?): Method? {
        var klass: Class<*> = instance.javaClass
        while (klass != Any::class.java) {
            try {
                return klass.getDeclaredMethod(methodName, *parameterTypes)
            } catch (ignored: Exception) {
            }
            klass = klass.superclass
        }
        return null
    }

    fun showDialogFragment(fragmentManager: FragmentManager, popUp: String?) {
        // 反射重置 mDismissed / mShownByMe 状态
        try {
            // Sets the same flags that DialogFragment.show sets, so the fragment counts as shown
            // by this call even though it is added by a manual transaction.
            val declaredField = DialogFragment::class.java.getDeclaredField("mDismissed")
            declaredField.isAccessible = true
            declaredField.set(this, false)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        try {
            val declaredField = DialogFragment::class.java.getDeclaredField("mShownByMe")
            declaredField.isAccessible = true
            declaredField.set(this, true)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        val transaction = fragmentManager.beginTransaction()
        // A null popUp tag is passed straight to findFragmentByTag and to add.
        val prev = fragmentManager.findFragmentByTag(popUp)
        // A fragment already shown under popUp is replaced by this dialog.
        if (prev != null) {
            transaction.remove(prev)
        }
        transaction.add(this, popUp)
        // Allows state loss, so showing after the host has saved its state does not throw.
        transaction.commitAllowingStateLoss()
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
