package app.query

/**
 * Joins query clauses with AND and keeps their arguments in [arrayList]. Each clause numbers its
 * own placeholders from $0; they are shifted past the arguments already held.
 */
class ClauseBuilder {
    private val clauses = StringBuilder()
    val arrayList = ArrayList<Any?>()

    fun andAppend(clause: String, vararg args: Any?): ClauseBuilder {
        val offset = arrayList.size
        if (clauses.isNotEmpty()) clauses.append(" AND ")
        clauses.append(Regex("\\$(\\d+)").replace(clause) { "$" + (it.groupValues[1].toInt() + offset) })
        arrayList.addAll(args)
        return this
    }

    fun isNotEmpty(): Boolean = clauses.isNotEmpty()

    override fun toString(): String = clauses.toString()
}
