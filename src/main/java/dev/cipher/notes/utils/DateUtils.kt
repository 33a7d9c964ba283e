package dev.cipher.notes.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    private const val MINUTE = 60_000L
    private const val HOUR = 60 * MINUTE
    private const val DAY = 24 * HOUR

    /** "Just now", "5 min ago", "3 h ago", "2 d ago", then the date. */
    fun formatRelative(time: Long, now: Long = System.currentTimeMillis()): String {
        val age = now - time
        return when {
            age < MINUTE -> "Just now"
            age < HOUR -> "${age / MINUTE} min ago"
            age < DAY -> "${age / HOUR} h ago"
            age < 7 * DAY -> "${age / DAY} d ago"
            else -> SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(Date(time))
        }
    }
}
