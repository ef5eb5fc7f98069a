/*
 * Holds one schedule day's label and date, with a mutable selection flag that defaults to false.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.schedule_days

data class DayUI(
    val label: String,
    val date: String,
    var isSelected: Boolean = false
) {
    /**
     * Matches the generated data-class text, except that label and date are wrapped in single
     * quotes.
     */
    override fun toString(): String {
        return "DayUI(label='$label', date='$date', isSelected=$isSelected)"
    }
}
