/*
 * Builds the allocation-list view binding by inflating it with the given activity's layout
 * inflater, once for each call.
 */
package com.callatra.activity.wk_allocation

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.binding.WkAllocationListBinding

class BindingInitializer(private val activity: AppCompatActivity) : () -> ViewBinding {
    override fun invoke(): ViewBinding {
        return WkAllocationListBinding.inflate(activity.layoutInflater)
    }
}
