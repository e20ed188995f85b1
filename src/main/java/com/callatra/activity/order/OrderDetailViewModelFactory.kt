/*
 * Each invoke returns a new AddressInfo from its constructor reference.
 */
package com.callatra.activity.order

import app.model.AddressInfo

internal object OrderDetailViewModelFactory : () -> AddressInfo by ::AddressInfo
