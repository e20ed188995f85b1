/*
 * Supplies the dialog's view binding as a Function0: each invoke inflates a new
 * OrderMenuDialogBinding with the activity's layoutInflater.
 */
package com.callatra.dialog

import androidx.viewbinding.ViewBinding
import androidx.appcompat.app.AppCompatActivity
import app.binding.OrderMenuDialogBinding

class ViewBindingInflater(private val activity: AppCompatActivity) :
    Function0<ViewBinding> {
    override fun invoke(): ViewBinding {
        return OrderMenuDialogBinding.inflate(activity.layoutInflater)
    }
}
