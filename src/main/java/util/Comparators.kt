package util

import com.callatra.entity.database.StDB
import com.callatra.entity.database.WkMemberDB
import java.text.Collator
import java.util.Locale

/** Workers with fewer deliveries in hand first. */
class CallCountComparator : Comparator<WkMemberDB> {
    override fun compare(a: WkMemberDB, b: WkMemberDB) = a.nowCthCnt.compareTo(b.nowCthCnt)
}

/** Workers with fewer pickups waiting first. */
class PickupComparator : Comparator<WkMemberDB> {
    override fun compare(a: WkMemberDB, b: WkMemberDB) = a.nowPickupCnt.compareTo(b.nowPickupCnt)
}

/** Workers on duty (attend code 0001 before 0002 off duty, 0003 on a break …), suspended ones last. */
class StatusComparator : Comparator<WkMemberDB> {
    override fun compare(a: WkMemberDB, b: WkMemberDB) =
        compareValuesBy(a, b, { it.dataStatus == "9" }, { it.wkAttendCd.ifEmpty { "9999" } })
}

/** Stores in use ("1") before suspended ones. */
class StorePrimaryComparator : Comparator<StDB> {
    override fun compare(a: StDB, b: StDB) = compareValuesBy(a, b) { it.dataStatus != "1" }
}

/** Stores by name. */
class StoreSecondaryComparator : Comparator<StDB> {
    private val collator = Collator.getInstance(Locale.KOREAN)
    override fun compare(a: StDB, b: StDB) = collator.compare(a.stName, b.stName)
}
