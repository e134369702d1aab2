package util

import java.text.Normalizer
import java.util.regex.Pattern

/** Accented Latin letters (U+00C0..U+017F) grouped under the letter they decompose to. */
private val accentedForms: Map<Char, String> by lazy {
    ('\u00C0'..'\u017F').groupBy { Normalizer.normalize(it.toString(), Normalizer.Form.NFD)[0] }
        .mapValues { (_, forms) -> forms.joinToString("") }
}

/**
 * Regex source for [text] in which each letter also matches its accented forms, so the text is
 * found with or without accents; other characters match literally.
 */
fun makeNoAccentSensitiveStringPattern(text: String): String =
    Normalizer.normalize(text, Normalizer.Form.NFD).replace(Regex("\\p{M}+"), "")
        .map { c -> accentedForms[c]?.let { "[$c$it]" } ?: Pattern.quote(c.toString()) }
        .joinToString("")
