/*
 * These are stateless helpers for minute-second formatting, hex colour parsing, dp and px
 * conversion, and placing an image inside a TextView's text. The colour helpers chain together:
 * parseColor validates with isValidHexColorCode, expands three-digit codes with
 * convertColorString, and falls back to white.
 */
package com.callavia.android.utilities

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.roundToInt

/**
 * Minutes do not wrap into hours: 125000 ms gives "2:05", and 3725000 ms gives "62:05".
 */
fun formatMillis(millis: Long): String = String.format(
        Locale.getDefault(), "%d:%02d", millis / 1000 / 60,
        millis / 1000 % 60
)

fun convertMillisToSec(millis: Long): Long = millis / 1000

fun removeNewLineFromString(dataStr: String?): String = dataStr?.replace("\n".toRegex(), " ") ?: ""

fun isValidHexColorCode(str: String?): Boolean {
    if (str.isNullOrEmpty()) return false
    // Only "#" plus three or six hex digits passes, so eight-digit ARGB codes are rejected.
    return (Pattern.compile("^\\#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})\$").matcher(str).matches())
}

fun convertColorString(value: String): String {
    // The regex is not anchored, so every three-digit run gets doubled: "#abc" becomes "#aabbcc".
    // For that reason, parseColor calls this only on four-character input.
    return value.replace("#([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])".toRegex(), "#$1$1$2$2$3$3")
}

fun parseColor(color: String): Int {
    return if (isValidHexColorCode(color)) {
        return if (color.length == 4) {
            //  Convert color#abc to color#aabbcc for Color.parseColor function
            Color.parseColor(convertColorString(color))
        } else {
            Color.parseColor(color)
        }
    } else {
        Color.WHITE
    }
}

fun adjustColorAlpha(color: Int, factor: Float): Int {
    // The factor scales the existing alpha: 255 × 0.5 = 127.5, which rounds to 128.
    val alpha = (Color.alpha(color) * factor).roundToInt()
    val red = Color.red(color)
    val green = Color.green(color)
    val blue = Color.blue(color)
    return Color.argb(alpha, red, green, blue)
}

fun dpToPx(dp: Float, context: Context): Int {
    // The result is truncated: 10 dp at density 2.75 is 27.5 px, which becomes 27.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        context.getResources().getDisplayMetrics()
    ).toInt()
}

/**
 * This uses the application's display density, so 100 px at density 3 gives 33.
 */
fun pxToDp(px: Float): Int =
    (px / AppController.getInstance().resources.displayMetrics.density).toInt()

/**
 * Shows the drawable, sized width x height px, in place of the first occurrence of text; a text
 * view without that text is left as it is.
 */
fun TextView.addImage(text: String, drawableRes: Int, width: Int, height: Int) {
    val start = this.text.indexOf(text)
    if (start < 0) return
    val drawable = ContextCompat.getDrawable(context, drawableRes) ?: return
    // ImageSpan draws within the drawable's bounds, so the bounds must be set before the span is
    // added.
    drawable.setBounds(0, 0, width, height)
    // The builder copies the current text together with its spans. The matched characters remain
    // in the text but are displayed as the image.
    this.text = SpannableStringBuilder(this.text).apply {
        setSpan(ImageSpan(drawable), start, start + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
