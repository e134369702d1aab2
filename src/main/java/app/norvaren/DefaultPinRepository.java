/*
 * Sends a PIN to a server endpoint chosen by PIN type and reports the outcome to a result
 * receiver. verifyPin wraps the PIN in a VerificationCredential and turns it into JSON through the
 * Provider2 held in a Lazy field. It then picks a URL from ApiUrls and passes a PostRequest and a
 * PinVerificationCallback to DataSourceService.B. The callback is built with a main-Looper
 * Handler; it either forwards success or maps the exception into a PinVerificationError for the
 * receiver. Both collaborators come from providers bound to the scope read off getKoin's result.
 */
package app.norvaren;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.account.ApiUrls;
import app.network.interceptors.NoContentClient;
import app.util2.AppUtils;
import di.inject.DependencyResolver;

import by.eltafen.android.xcore.service.DataSourceService;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

import com.ralrevex.orionandroid.model.VerificationCredential;
import com.ralrevex.orionandroid.model.pin.IPinRepository;
import com.ralrevex.orionandroid.model.pin.IPinVerificationResultReceiver;
import com.ralrevex.orionandroid.model.pin.PinVerificationError;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import provider2.Provider2;
import request.cache.PostRequest;
import by.eltafen.android.xcore.source.DataSourceRequest;

public final class DefaultPinRepository implements IPinRepository, zg0.d_2 {
    /**
     * Yields the Provider2 whose get() result turns the credential into JSON in verifyPin.
     */
    public final Lazy encoderLazy;
    /**
     * Yields the ApiUrls that supply the three verification URLs; read through getPinService.
     */
    public final Lazy pinServiceLazy;

    public final ApiUrls getPinService() {
        return (ApiUrls) pinServiceLazy.getValue();
    }

    /**
     * Builds one Lazy per collaborator, each from a provider bound to the scope read off getKoin's
     * result; the scope is read again for the second provider.
     */
    public DefaultPinRepository() {
        zg0.a koin = getKoin();
        ih0.a scope = koin.I;
        encoderLazy = AppUtils.lazyValue(new EncoderProvider(scope, null, null));

        koin = getKoin();
        scope = koin.I;
        pinServiceLazy = AppUtils.lazyValue(new PinServiceProvider(scope, null, null));
    }

    @Override
    public zg0.a getKoin() {
        return DependencyResolver.koin();
    }

    @Override
    public void verifyPin(
        Context context,
        int pinType,
        String pin,
        IPinVerificationResultReceiver resultReceiver
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(pin, "pin");
        Intrinsics.checkNotNullParameter(resultReceiver, "resultReceiver");
        // The JSON body always holds the PIN wrapped in VerificationCredential, whatever the type.
        Provider2 encoderProvider = (Provider2) encoderLazy.getValue();
        String encodedPin = encoderProvider.get().toJson(new VerificationCredential(pin));
        String url;
        // Type 0 targets the credential-set URL, 1 the parental and 2 the adult verification URL;
        // for example pinType 2 posts to getAdultVerifyPinUrl().
        switch (pinType) {
            case 0:
                url = getPinService().getCredentialSetUrl();
                break;
            case 1:
                url = getPinService().getParentalVerifyPinUrl();
                break;
            case 2:
                url = getPinService().getAdultVerifyPinUrl();
                break;
            default:
                url = null;
                break;
        }

        // Any other type leaves url null, so no request is sent and the receiver gets neither
        // success nor error.
        if (url != null) {
            DataSourceRequest request = new PostRequest(
                url,
                encodedPin
            );
            request.b(false);
            request.c(true);
            // The callback holds the receiver, and whichever of its overrides runs tells the
            // receiver the outcome.
            DataSourceService.B(
                context,
                request,
                l4.d_2.class,
                NoContentClient.class,
                new DefaultPinRepository.PinVerificationCallback(resultReceiver)
            );
        }
    }

    /**
     * Adapts the request's outcome to IPinVerificationResultReceiver and is constructed with a
     * Handler on the main Looper.
     */
    public final class PinVerificationCallback extends p4.g {
        public final IPinVerificationResultReceiver receiver;

        public PinVerificationCallback(
            IPinVerificationResultReceiver resultReceiver
        ) {
            super(new Handler(
                Looper.getMainLooper())
            );
            Intrinsics.checkNotNullParameter(DefaultPinRepository.this, "this$0");
            Intrinsics.checkNotNullParameter(resultReceiver, "resultReceiver");
            this.receiver = resultReceiver;
        }

        @Override
        public void A(Bundle bundle) {
            // Only checks the bundle; the receiver is not told anything here.
            Intrinsics.checkNotNullParameter(bundle, "bundle");
        }

        @Override
        public void v(Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            // Any bundle content is ignored; success carries no data to the receiver.
            receiver.onPinVerificationSuccess();
        }

        @Override
        public void z(Exception exception) {
            Intrinsics.checkNotNullParameter(exception, "exception");
            // Status failures keep their code, message, host and encoded path, while every other
            // exception becomes the shared PinVerificationError.Exception.INSTANCE.
            if (exception instanceof IOStatusException) {
                IOStatusException ioException = (IOStatusException)exception;
                receiver.onPinVerificationError(
                    new PinVerificationError.IoException(
                        ioException.statusCode,
                        ioException.statusMessage,
                        ioException.getHost(),
                        ioException.getEncodedPath()
                    )
                );
            } else {
                receiver.onPinVerificationError(PinVerificationError.Exception.INSTANCE);
            }
        }
    }
}
