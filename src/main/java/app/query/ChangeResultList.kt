package app.query

import com.callatra.entity.database.OrderDeliveryDB
import io.realm.kotlin.query.RealmResults

/** Live order results whose changes the order list collects. */
typealias ChangeResultList = RealmResults<OrderDeliveryDB>
