package it.evrinex.raiplaysound.catalog_core.utils

// this function takes @n items from a list around an @item
// if inverse it's true the list is reversed
fun <T> List<T>.subListFromItem(item: T?, inverse: Boolean?, n: Int = 20): List<T> {
    val list = if (inverse == true) this.reversed() else this

    val index = if (item != null) {
        list.indexOf(item)
    } else {
        if (inverse == true) this.lastIndex else 0
    }
    // An item that is not in the list, or n of -1, gives an empty result.
    if (index == -1 || n == -1) return listOf()

    return if (index in 0 until n) {
        list.take(n)
    } else if (inverse == true && index <= list.lastIndex && index > (list.lastIndex - n)) {
        list.takeLast(n)
    } else {
        // Otherwise this is a window of about n centred on index. With n = 20 and index 30, it
        // covers 20..40 (21 items), clamped to the list bounds.
        val m = n / 2
        val from = index - m
        val until = index + m
        list.subList(
            if (from >= 0) from else 0,
            if (until > list.lastIndex) {
                list.lastIndex + 1
            } else {
                until + 1
            }
        )
    }
}
