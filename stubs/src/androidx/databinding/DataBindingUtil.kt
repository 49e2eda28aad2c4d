// Stand-in for the data binding runtime, which is not served: inflate() inflates the layout and builds
// the binding class that data binding would generate for it, <package>.databinding.<LayoutName>Binding.
package androidx.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class ViewDataBinding(val root: View)

object DataBindingUtil {
    @JvmStatic
    fun <T : ViewDataBinding> inflate(inflater: LayoutInflater, layoutId: Int, parent: ViewGroup?, attachToParent: Boolean): T {
        val root = inflater.inflate(layoutId, parent, attachToParent)
        val res = inflater.context.resources
        val name = res.getResourceEntryName(layoutId).split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) }
        @Suppress("UNCHECKED_CAST")
        return Class.forName("${res.getResourcePackageName(layoutId)}.databinding.${name}Binding")
            .getConstructor(View::class.java).newInstance(root) as T
    }
}
