package util

import java.text.DateFormat

object DateUtils {
    /** Dates as the device's locale writes them in full. */
    @JvmField
    val dateFormat: DateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)
}
