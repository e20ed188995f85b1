package app.query;

import kotlin.jvm.internal.Intrinsics;

import g7.I0_2;
import g7.c0_2;

/**
 * Query whose flow is bound to a target object.
 */
public final class ObjectBoundListQuery implements t7.e_2 {

   private final I0_2 targetObject;

   private final t7.e_2 realmQuery;

   /**
    * A null argument throws before any field is assigned.
    */
   public ObjectBoundListQuery(I0_2 targetObject, t7.e_2 realmQuery) {
      Intrinsics.checkNotNullParameter(targetObject, "targetObject");
      Intrinsics.checkNotNullParameter(realmQuery, "realmQuery");
      this.targetObject = targetObject;
      this.realmQuery = realmQuery;
   }

   public final I0_2 getTargetObject() {
      return this.targetObject;
   }

   public final t7.e_2 getRealmQuery() {
      return this.realmQuery;
   }

   /**
    * Only the flow passes through c0_2.bind with targetObject. find() returns the wrapped query's
    * result unchanged.
    */
   @Override
   public n9.i_2 asFlow() {
      return c0_2.bind(this.realmQuery.asFlow(), this.targetObject);
   }

   @Override
   public Object find() {
      return this.realmQuery.find();
   }

}
