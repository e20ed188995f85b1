/*
 * Builds text fragments for query strings: conditions joined with AND or OR, and lists rendered in
 * braces, with strings quoted and Ints bare.
 */
package app.util

/**
 * The connector is skipped while the builder is empty, so "a=1" then "b=2" gives "a=1 AND b=2".
 * The same builder is returned for chaining.
 */
fun StringBuilder.andAppend(str: String) = run {
    if(this.isEmpty())
        append(str)
    else
        append(" AND $str")
    this
}

fun StringBuilder.orAppend(str: String) = run {
    if(this.isEmpty())
        append(str)
    else
        append(" OR $str")
    this
}

/**
 * listOf("A", "B") gives {'A','B'}.
 */
fun List<String>.toRealmListString() = joinToString(prefix = "{", separator = ",", postfix = "}") { "'$it'" }
fun Array<String>.toRealmListString() = joinToString(prefix = "{", separator = ",", postfix = "}") { "'$it'" }

fun Array<Int>.toRealmListString() = joinToString(prefix = "{", separator = ",", postfix = "}") { "$it" }

/** The helpers above in the call form QueryUtil.x(receiver, …) that OrderManager and WordAddressManager use. */
object QueryUtil {
    @JvmStatic fun andAppend(sb: StringBuilder, str: String) = sb.andAppend(str)
    @JvmStatic fun orAppend(sb: StringBuilder, str: String) = sb.orAppend(str)
    @JvmStatic fun toRealmListString(list: List<String>) = list.toRealmListString()
    @JvmStatic fun toRealmListString(array: Array<String>) = array.toRealmListString()
}
