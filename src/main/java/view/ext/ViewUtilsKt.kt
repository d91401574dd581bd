/*
 * Chainable View helpers that each return the receiver: detach a view from its parent, and toggle
 * visibility.
 */
package view.ext

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

fun <T : View> T.removeFromParent(): T {
    val p = this.parent
    this.let {
        if (p != null) {
            // A parent whose class name contains ViewRootImpl marks a window root, so the view is
            // removed through the WindowManager; any other parent is cast to ViewGroup, and no
            // parent does nothing.
            if (p.javaClass.name.contains("ViewRootImpl")) {
                (it.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeView(it)
            } else {
                (p as ViewGroup).removeView(it)
            }
        }
    }
    return this
}
fun <T : View> T.setVisible(v: Boolean): T {
    this.let{
        it.visibility = if (v) View.VISIBLE else View.GONE
    }
    return this
}
/**
 * false gives INVISIBLE, which keeps the layout space, whereas setVisible gives GONE.
 */
fun <T : View> T.setInvisible(v: Boolean): T {
    this.let{
        it.visibility = if (v) View.VISIBLE else View.INVISIBLE
    }
    return this
}
