/*
 * Fetches a reset PIN for the current customer's segment. The constructor wraps a ServiceUrls
 * lookup and a Customer lookup in Lazy holders, using the Koin context that getKoin returns.
 * executeChecked reads the segment and builds the reset-PIN URL from it. It then runs a
 * synchronous request whose TeltaRelResetPinProcessor turns the body into a
 * TeltaRelResetPinResponse, and returns that response's pin.
 */
package app.profile.vp;

import app.query.TaskLauncher;
import app.session.Customer;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.urls.ServiceUrls;
import app.util2.AppUtils;
import auth.TokenRefreshDataSource;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;
import com.ralrevex.orionandroid.personalization.model.vp.TeltaRelException;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import by.eltafen.android.xcore.source.DataSourceRequest;
import org.koin.core.qualifier.Qualifier;

public final class TeltaRelResetPinTask extends ThrowingTask implements zg0.d_2 {
	public final Lazy<ServiceUrls> serviceUrls;
	public final Lazy<Customer> customer;

	public TeltaRelResetPinTask() {

		zg0.a koinContext = getKoin();
		ih0.a rootScope = koinContext.I;
		serviceUrls = AppUtils.lazyValue(new PinServiceProvider(rootScope, null, null));

		koinContext = getKoin();
		rootScope = koinContext.I;
		customer = AppUtils.lazyValue(new ProfileDataProvider(rootScope, null, null));
	}

	@Override
	public Object executeChecked() throws Exception {

		String pin = null;
		String customerSegment = customer.getValue().getCustomerSegment();
		// A missing or empty segment makes the task return null without any network request.
		if (customerSegment == null || customerSegment.length() == 0) {
			// pin stays null
		} else {
			try {
				String resetPinUrl = serviceUrls.getValue().resetPinUrl(customerSegment);

				TaskLauncher.RequestBuilder requestBuilder = TaskLauncher.create(CursorUtils.appContext());
				requestBuilder.serviceClass = TokenRefreshDataSource.class;
				requestBuilder.resultClass = TeltaRelResetPinProcessor.class;
				DataSourceRequest request = new DataSourceRequest(resetPinUrl, "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
				requestBuilder.request = request;
				// Runs synchronously on the calling thread. The processor class makes the result a
				// TeltaRelResetPinResponse, which is why the cast below is made.
				Object processedResult = requestBuilder.execute();
				TeltaRelResetPinResponse response = (TeltaRelResetPinResponse) processedResult;
				pin = response.getPin();
			} catch (IOStatusException e) {
				throw new TeltaRelException(e);
			}
		}

		// Null when the segment is absent; otherwise whatever the response's pin field held, which
		// may itself be null.
		return pin;

	}

	/**
	 * Supplies the Koin context the constructor reads for both lookups.
	 */
	@Override
	public zg0.a getKoin() {

		return AppUtils.getKoinContext();
	}

	/**
	 * Lambda that produces the ServiceUrls value: invoke passes ServiceUrls' Kotlin class to
	 * koinScope.Z, with null for the other two arguments.
	 */
	public static final class PinServiceProvider extends Lambda implements Function0 {
		public final ih0.a koinScope;

		@Override
		public final Object invoke() {

			return this.koinScope.Z(rf0.Reflection.getOrCreateKotlinClass(ServiceUrls.class), null, null);
		}

		public PinServiceProvider(ih0.a koinScope, Qualifier qualifier, Function0 parameters) {

			super(0);
			this.koinScope = koinScope;

		}
	}

	/**
	 * Same pattern as PinServiceProvider, but it resolves Customer.
	 */
	public static final class ProfileDataProvider extends Lambda implements Function0 {
		public final ih0.a koinScope;


		@Override
		public final Object invoke() {

			return this.koinScope.Z(rf0.Reflection.getOrCreateKotlinClass(Customer.class), null, null);
		}

		public ProfileDataProvider(ih0.a koinScope, Qualifier qualifier, Function0 parameters) {

			super(0);
			this.koinScope = koinScope;

		}
	}
}
