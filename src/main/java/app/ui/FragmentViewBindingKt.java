/*
 * Wraps a fragment and a view-to-binding factory in a FragmentViewBindingDelegate, after rejecting
 * null for either argument.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function1;

public abstract class FragmentViewBindingKt {
    public static final <BINDING extends ViewBinding> FragmentViewBindingDelegate viewBinding(Fragment fragment,
            Function1<? super View, ? extends BINDING> viewBindingFactory) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(viewBindingFactory, "viewBindingFactory");
        // The cast to raw Function1 drops the BINDING type, and the returned delegate is untyped
        // as well.
        return new FragmentViewBindingDelegate(fragment, (Function1) viewBindingFactory);
    }
}
