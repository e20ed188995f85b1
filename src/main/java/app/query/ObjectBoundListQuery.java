/*
 * Wraps a RealmScalarQuery together with a RealmObjectReference and forwards both query methods to
 * the wrapped query. Both parts are fixed at construction and exposed through getters.
 */
package app.query;

import kotlin.jvm.internal.Intrinsics;

import io.realm.kotlin.internal.ObjectBoundRealmResultsKt;
import io.realm.kotlin.internal.RealmObjectReference;
import io.realm.kotlin.query.RealmScalarQuery;

import kotlinx.coroutines.flow.Flow;

/**
 * Query whose flow is bound to a target object.
 */
public final class ObjectBoundListQuery implements RealmScalarQuery {

   private final RealmObjectReference targetObject;

   private final RealmScalarQuery realmQuery;

   /**
    * Both arguments must be non-null, or Kotlin's parameter check throws.
    */
   public ObjectBoundListQuery(RealmObjectReference targetObject, RealmScalarQuery realmQuery) {
      Intrinsics.checkNotNullParameter(targetObject, "targetObject");
      Intrinsics.checkNotNullParameter(realmQuery, "realmQuery");
      this.targetObject = targetObject;
      this.realmQuery = realmQuery;
   }

   public final RealmObjectReference getTargetObject() {
      return this.targetObject;
   }

   public final RealmScalarQuery getRealmQuery() {
      return this.realmQuery;
   }

   /**
    * Only the flow passes through bind with targetObject. find() returns the wrapped query's
    * result unchanged.
    */
   @Override
   public Flow asFlow() {
      // Each call takes a new flow from the wrapped query before handing it to bind. No flow is
      // cached in this class.
      return ObjectBoundRealmResultsKt.bind(this.realmQuery.asFlow(), this.targetObject);
   }

   @Override
   public Object find() {
      return this.realmQuery.find();
   }

}
