/*
 * Base for queries that hold a native query pointer together with a realm reference, mediator,
 * flags and model class, all fixed at construction. Subclasses reach the first three through
 * protected getters. Only notifiable uses the flags and model class, which it needs to wrap the
 * query's native results.
 */
package app.query;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import g7.M0_2;
import g7.Y_2;
import g7.Z_2;
import g7.h0_2;

import io.realm.kotlin.internal.interop.NativePointer;
import io.realm.kotlin.internal.interop.RealmInterop;

/**
 * Base class for queries backed by a native query pointer.
 */
public abstract class CoreQuery implements h0_2 {

   private final M0_2 realmReference;

   // Pointer to the native query
   private final NativePointer queryPointer;

   private final Y_2 mediator;

   private final long queryFlags;

   private final V7.d_2 modelClass;

   /**
    * Public entry point that ignores the Kotlin DefaultConstructorMarker and delegates to the
    * private constructor.
    */
   public CoreQuery(M0_2 realmReference, NativePointer queryPointer, Y_2 mediator, long queryFlags, V7.d_2 clazz, DefaultConstructorMarker marker) {
      this(realmReference, queryPointer, mediator, queryFlags, clazz);
   }

   /**
    * Every reference argument must be non-null, or Kotlin's check throws before any field is set.
    * queryFlags is a primitive and needs no check.
    */
   private CoreQuery(M0_2 realmReference, NativePointer queryPointer, Y_2 mediator, long queryFlags, V7.d_2 clazz) {
      Intrinsics.checkNotNullParameter(realmReference, "realmReference");
      Intrinsics.checkNotNullParameter(queryPointer, "queryPointer");
      Intrinsics.checkNotNullParameter(mediator, "mediator");
      Intrinsics.checkNotNullParameter(clazz, "clazz");
      this.realmReference = realmReference;
      this.queryPointer = queryPointer;
      this.mediator = mediator;
      this.queryFlags = queryFlags;
      this.modelClass = clazz;
   }

   protected final M0_2 getRealmReference() {
      return this.realmReference;
   }

   protected final NativePointer getQueryPointer() {
      return this.queryPointer;
   }

   protected final Y_2 getMediator() {
      return this.mediator;
   }

   @Override
   public Z_2 notifiable() {
      // Every call asks the native layer for a fresh find-all result over queryPointer. Nothing is
      // cached, so repeated calls yield separate QueryResults.
      return new QueryResults(RealmInterop.INSTANCE.realm_query_find_all(this.queryPointer), this.queryFlags, this.modelClass, this.mediator, null);
   }


}
