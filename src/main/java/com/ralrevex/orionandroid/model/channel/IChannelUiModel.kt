package com.ralrevex.orionandroid.model.channel

/** A channel as a picker shows it: its logo and its title, either of which may be missing. */
interface IChannelUiModel {
    val channelLogo: String?
    val channelTitle: String?
}
