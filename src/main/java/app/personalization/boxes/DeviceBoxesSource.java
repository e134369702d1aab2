/*
 * Fetches the box record of one device for the current customer. doWork builds a device URL from
 * the customer segment and the device id given at construction. It tags the request with that id
 * so BoxDeleteByDeviceSource clears only that device's old row, then runs it through
 * TokenRefreshDataSource and returns the resulting ContentValues. Customer and ServiceUrls are
 * held as Lazy values whose suppliers look them up in the Koin root scope.
 */
package app.personalization.boxes;

import android.content.ContentValues;

import auth.TokenRefreshDataSource;

import drateren.cache.CacheableDrateRenBase;

import com.ralrevex.orionandroid.dbentities.personalization.boxes.PersonalizationBoxDbEntity;

import by.eltafen.android.xcore.source.DataSourceRequest;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import app.query.TaskLauncher;

import app.session.Customer;

import app.theme2.CursorUtils;

import app.urls.ServiceUrls;

public final class DeviceBoxesSource extends CacheableDrateRenBase
        implements zg0.d_2 {

    public final Lazy customer;

    @Override
    public Object doWork() throws Exception {
        // Customer is resolved on each call through the Lazy holder.
        String customerSegment = ((Customer) customer.getValue()).getCustomerSegment();
        boolean isEmpty = true;
        if(customerSegment != null) {
            if(customerSegment.length() != 0) {
                isEmpty = false;
            }
        }

        // A null or empty segment returns null without building or sending any request.
        if(isEmpty) {
            return null;
        }

        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        DataSourceRequest request = new DataSourceRequest(((ServiceUrls) serviceUrls.getValue()).deviceUrl(
                customerSegment, deviceId),
                "XCORE_HTTP_BASED_CACHE_CONTROL_VERSION");
        // This parameter is the key BoxDeleteByDeviceSource reads to choose which row to delete.
        request.putParam(PersonalizationBoxDbEntity.DEVICE_ID, deviceId);
        builder.request = request;
        builder.serviceClass = TokenRefreshDataSource.class;
        builder.resultClass = BoxDeleteByDeviceSource.class;
        return (ContentValues) builder.execute();
    }

    public final Lazy serviceUrls;

    @Override
    public boolean isEnabled() {
        // The cache base must allow the work and the customer must be OBO eligible; either failing
        // disables the source.
        if(super.isEnabled() && ((Customer) customer.getValue()).isOboEligible()) {
            return true;
        }

        return false;
    }

    public final String deviceId;

    public DeviceBoxesSource( String deviceId) {
        super();
        this.deviceId = deviceId;
        // Only the root scope is captured here; the ServiceUrls and Customer lookups run inside
        // the suppliers.
        Scope urlsScope = getKoin().getRootScope();
        serviceUrls = nc0.a.k1(() -> urlsScope.get(Reflection.getOrCreateKotlinClass(ServiceUrls.class), null, null));
        Scope customerScope = getKoin().getRootScope();
        customer = nc0.a.k1(() -> customerScope.get(Reflection.getOrCreateKotlinClass(Customer.class), null, null));
    }
}
