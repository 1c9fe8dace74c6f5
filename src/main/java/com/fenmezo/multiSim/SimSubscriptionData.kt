/*
 * Holds one subscription's fixed id and a mutable flag recording whether the secondary-SIM usage
 * notification has been shown, read and set through plain accessors.
 */
package com.fenmezo.multiSim

import com.kn.jni.KN_SIM_PREC_TYPE

class SimSubscriptionData(
    private val subscriptionId: Int,
    private var isShownSecSimUsageNotification: Boolean
) {

    fun getSubscriptionId(): Int = subscriptionId
    fun setShownSecSimUsageNotification(value: Boolean) {
        isShownSecSimUsageNotification = value
    }

    fun isShownSecSimUsageNotification(): Boolean = isShownSecSimUsageNotification
    private var simPrecType: KN_SIM_PREC_TYPE? = null
}
