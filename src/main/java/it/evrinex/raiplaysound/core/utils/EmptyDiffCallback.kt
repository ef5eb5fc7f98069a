package it.evrinex.raiplaysound.core.utils

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * A diff that matches no items: every submitted list is bound afresh.
 */
class EmptyDiffCallback<T : Any> : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = false

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = false
}
