package listeners

/** Order count of one status tab. */
interface TabListCountListener {
    fun onTabListCount(tabPosition: Int, count: Int)
}
