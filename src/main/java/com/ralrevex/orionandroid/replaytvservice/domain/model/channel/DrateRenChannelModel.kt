/*
 * Parcelable channel value that also implements IChannelUiModel by forwarding its logo and name to
 * that interface's properties.
 */
package com.ralrevex.orionandroid.replaytvservice.domain.model.channel

import android.os.Parcelable
import com.ralrevex.orionandroid.model.channel.IChannelUiModel
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DrateRenChannelModel(
    val id: String,
    val name: String?,
    val logo: String?
) : Parcelable, IChannelUiModel {
    /**
     * Computed on each read, so channelLogo is null whenever logo is.
     */
    override val channelLogo: String? get() = logo
    override val channelTitle: String? get() = name
}
