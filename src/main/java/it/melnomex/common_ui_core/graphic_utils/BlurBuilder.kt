/*
 * Shrinks a bitmap to 40% of each side and blurs that smaller copy with the RenderScript blur
 * intrinsic, returning a bitmap at the reduced size. The RenderScript context and allocations are
 * created and destroyed within each call.
 */
package it.melnomex.common_ui_core.graphic_utils

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import kotlin.math.ceil

object BlurBuilder {
    private const val BITMAP_SCALE = 0.4f

    fun blur(context: Context?, image: Bitmap, blurRadius: Float): Bitmap {
        // Rounding up keeps a side from dropping to zero: a 101-pixel side becomes ceil(40.4) =
        // 41.
        val width = ceil(image.width * BITMAP_SCALE).toInt()
        val height = ceil(image.height * BITMAP_SCALE).toInt()

        val inputBitmap = Bitmap.createScaledBitmap(image, width, height, false)
        // Built from the scaled input so the output allocation matches its size.
        val outputBitmap = Bitmap.createBitmap(inputBitmap)

        val rs = RenderScript.create(context)

        val theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        val tmpIn = Allocation.createFromBitmap(rs, inputBitmap)
        val tmpOut = Allocation.createFromBitmap(rs, outputBitmap)

        theIntrinsic.setRadius(blurRadius)
        theIntrinsic.setInput(tmpIn)
        theIntrinsic.forEach(tmpOut)
        // The blur writes into the allocation, so the result is copied back into the returned
        // bitmap.
        tmpOut.copyTo(outputBitmap)
        tmpIn.destroy()
        tmpOut.destroy()
        theIntrinsic.destroy()
        rs.destroy()
        return outputBitmap
    }
}
