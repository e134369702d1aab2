// Stand-in for the UPnP library's search parameters (org.obnevik.upnp.ControlPointSearchParams):
// the search target, how many M-SEARCH requests a round sends and how long it waits for answers,
// how often the round repeats and at which interval, and whether every network interface is used.
// The ControlPointUPNP stand-in keeps them unused, as it sends no search.
package org.obnevik.upnp

class ControlPointSearchParams(
        val searchStatement: String,
        val requestCount: Int,
        val timeout: Long,
        val repeatCount: Int = 1,
        val repeatInterval: Long = 0L,
        val searchOnAllInterfaces: Boolean = false
)
