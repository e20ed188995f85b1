package app.util

/**
 * Korean initial-consonant search: each initial (ㄱ, ㄴ, …) of [pattern] matches any syllable that
 * starts with it, other characters match themselves, so "ㄱㄴ" and "ㄱ나" both find "가나다".
 */
object PatternMatcher {
    private const val CHOSUNG = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ"

    @JvmStatic
    fun matchString(text: String?, pattern: String?): Boolean {
        if (text.isNullOrEmpty() || pattern.isNullOrEmpty()) return false
        return (0..text.length - pattern.length).any { start ->
            pattern.indices.all { matchChar(text[start + it], pattern[it]) }
        }
    }

    private fun matchChar(t: Char, p: Char): Boolean {
        if (t == p) return true
        val initial = CHOSUNG.indexOf(p)
        // a syllable's initial is its offset from '가' divided by 21 vowels × 28 finals
        return initial >= 0 && t in '가'..'힣' && (t - '가') / 588 == initial
    }
}
