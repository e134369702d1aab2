package com.ralrevex.orionandroid.localrecordings

/** The box's local recording capacity (LdvrCapacityController): the last value reported and its subscribers. */
interface ILdvrCapacityController {

    var capacity: Int

    fun addCapacityUpdateSubscription(subscriber: ICapacityUpdateListener)

    fun removeCapacityUpdateSubscription(subscriber: ICapacityUpdateListener)

    /** The capacity changed. */
    interface ICapacityUpdateListener {
        fun onCapacityUpdate(value: Int)
    }
}
