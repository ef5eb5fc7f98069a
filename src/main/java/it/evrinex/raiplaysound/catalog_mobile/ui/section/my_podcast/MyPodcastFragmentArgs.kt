/*
 * Navigation argument holder for one optional tab string, which is converted to and from a Bundle
 * under the key tab_selected.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast

import android.os.Bundle
import androidx.navigation.NavArgs

data class MyPodcastFragmentArgs(
    val tabSelected: String? = ""
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("tab_selected", this.tabSelected)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyPodcastFragmentArgs {
            bundle.classLoader = MyPodcastFragmentArgs::class.java.classLoader
            val __tabSelected : String?
            if (bundle.containsKey("tab_selected")) {
                __tabSelected = bundle.getString("tab_selected")
            } else {
                __tabSelected = ""
            }
            return MyPodcastFragmentArgs(__tabSelected)
        }
    }
}
