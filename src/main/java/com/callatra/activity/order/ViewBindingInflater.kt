/*
 * Creates the order detail view binding from the activity's layout inflater each time it is
 * invoked.
 */
package com.callatra.activity.order

import androidx.appcompat.app.AppCompatActivity
import app.binding.OrderDetailBinding

class ViewBindingInflater(private val activity: AppCompatActivity) : () -> OrderDetailBinding {
    override fun invoke(): OrderDetailBinding {
        return OrderDetailBinding.inflate(activity.layoutInflater)
    }
}
