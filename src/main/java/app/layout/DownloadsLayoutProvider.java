/*
 * Holds the CQ configuration and a permission checker. The feed predicates in this package read
 * its cq field to resolve native feeds, and getDownloadsLayout asks StringHelper for the layout
 * keyed downloads.
 */
package app.layout;

import app.permission.PermissionChecker;

import app.util.text.StringHelper;

import com.ralrevex.orionandroid.xcore.gson.cq.CQ;
import com.ralrevex.orionandroid.xcore.gson.cq.LayoutWrapper;

public class DownloadsLayoutProvider {
    public final PermissionChecker dataSource;

    public final CQ cq;

    public DownloadsLayoutProvider(final CQ cq, final PermissionChecker dataSource) {
        this.cq = cq;
        this.dataSource = dataSource;
    }

    public LayoutWrapper getDownloadsLayout() {
        return StringHelper.layoutFor("downloads", this.cq, this.dataSource);
    }
}
