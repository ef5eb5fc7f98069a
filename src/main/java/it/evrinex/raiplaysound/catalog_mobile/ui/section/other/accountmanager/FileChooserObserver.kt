package it.evrinex.raiplaysound.catalog_mobile.ui.section.other.accountmanager

import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.FileProvider
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.io.File

/**
 * Opens a chooser between the gallery and the camera (which writes its photo into the given file)
 * and hands back the result code with the returned intent.
 */
class FileChooserObserver(
    private val registry: ActivityResultRegistry,
    private val callback: ActivityResultCallback<Pair<Int, Intent?>>
) : DefaultLifecycleObserver {

    private lateinit var launcher: ActivityResultLauncher<Pair<File, String>>

    override fun onCreate(owner: LifecycleOwner) {
        launcher = registry.register(KEY, owner, Contract(), callback)
    }

    fun launch(input: Pair<File, String>) = launcher.launch(input)

    private class Contract : ActivityResultContract<Pair<File, String>, Pair<Int, Intent?>>() {
        override fun createIntent(context: Context, input: Pair<File, String>): Intent {
            val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.packageName + ".fileprovider", input.first))
            val gallery = Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("image/*")
            return Intent.createChooser(gallery, input.second)
                .putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(camera))
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Pair<Int, Intent?> =
            Pair(resultCode, intent)
    }

    private companion object {
        const val KEY = "FileChooserObserver"
    }
}
