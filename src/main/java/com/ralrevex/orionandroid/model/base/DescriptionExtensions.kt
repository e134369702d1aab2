package com.ralrevex.orionandroid.model.base

// A missing description counts as empty, as does one whose isEmpty() holds.

fun StationDescription?.isNullOrEmpty(): Boolean = this == null || isEmpty()

fun ListingDescription?.isNullOrEmpty(): Boolean = this == null || isEmpty()

fun MediaGroupDescription?.isNullOrEmpty(): Boolean = this == null || isEmpty()

fun MediaItemDescription?.isNullOrEmpty(): Boolean = this == null || isEmpty()

fun RecordingDescription?.isNullOrEmpty(): Boolean = this == null || isEmpty()

fun EstDescription?.isNullOrEmpty(): Boolean = this == null || isEmpty()

// The context the item's listing was opened in ("epg" for the TV guide); empty when there is none.
fun getListingContextFromItemDescription(itemDescription: ItemDescription): String =
    itemDescription.listingDescription?.listingContext ?: ""
