package com.ralrevex.orionandroid.viewmodel.offline;

/** An item of the offline (downloads) list, as its adapter's click listeners receive it. */
public interface IOfflineListItem {
}
