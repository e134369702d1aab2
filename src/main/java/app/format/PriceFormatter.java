/*
 * Formats prices with the JDK currency formatter for the locale reported by DeviceConfigProvider,
 * which is fetched lazily from the Koin root scope. Whenever that formatting throws, it falls back
 * to a symbol followed by the number. A small map supplies symbols for EUR and USD, and any other
 * code is printed as given. The remaining methods place an already formatted price into a
 * template, after a prefix, or after a symbol.
 */
package app.format;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;
import java.util.Map;

import app.collections.SetFactory;
import app.device.DeviceConfigProvider;
import app.di.scope.KoinScope;
import app.kotlin.internal.Intrinsics;
import functional.BroadcastSlot;
import functional.Pair;
import functional.Lazy;
import functional.ResultUtils;
import app.regex.StringUtils;
import app.util.text.StringHelper;
import app.util2.AppUtils;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;

public final class PriceFormatter implements KoinComponent {
    public final Map<String, String> currencySymbols;
    public final Lazy resourcesLanguage;

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    public PriceFormatter() {
        KoinScope scope = getKoin().rootScope;
        this.resourcesLanguage = AppUtils.lazyValue(new ResourcesLanguageProvider(scope, null, null));
        // Only these two codes have symbols; every other code falls back to the code text itself.
        this.currencySymbols = SetFactory.mapOf(new BroadcastSlot<>("EUR", "€"), new BroadcastSlot<>("USD", "$"));
    }

    public final String formatWithTemplate(String textToFormat, final double price, final String currency) {
        Intrinsics.checkNotNullParameter(textToFormat, "textToFormat");
        Intrinsics.checkNotNullParameter(currency, "currency");
        String formattedPrice = formatPrice(price, currency);
        // textToFormat is the format pattern and the formatted price is its single argument, so
        // the template needs exactly one placeholder such as %s.
        return StringHelper.formatCopy(new Object[]{formattedPrice}, 1, textToFormat, "java.lang.String.format(this, *args)");
    }

    public final String formatWithPrefix(String price, String prefix) {
        Intrinsics.checkNotNullParameter(price, "price");
        if (prefix == null) {
            prefix = "";
        }
        // A null prefix still leaves the separating space, giving " 9.99".
        return prefix + ' ' + price;
    }

    public final String formatPrice(double price, String currency) {
        Object obj;
        Intrinsics.checkNotNullParameter(currency, "currency");
        Pair<String, String> entries = ((DeviceConfigProvider) this.resourcesLanguage.getValue()).getEntries();
        String language;
        // A missing pair or a null part becomes an empty string, so new Locale("", "") is used
        // when nothing is configured.
        if (entries == null || (language = entries.F) == null) {
            language = "";
        }
        String country = "";
        Pair<String, String> entries2 = ((DeviceConfigProvider) this.resourcesLanguage.getValue()).getEntries();
        if (entries2 != null) {
            String countryValue = entries2.D;
            if (countryValue != null) {
                country = countryValue;
            }
        }
        try {
            NumberFormat currencyInstance = NumberFormat.getCurrencyInstance(new Locale(language, country));
            // Currency.getInstance throws for a code it does not recognise, which sends control to
            // the fallback below.
            currencyInstance.setCurrency(Currency.getInstance(currency));
            obj = currencyInstance.format(price);
        } catch (Throwable e) {
            obj = AppUtils.failureResult(e);
        }
        if (ResultUtils.exceptionOrNull(obj) != null) {
            // Fall back to a symbol prefix when the currency can't be formatted for the locale.
            String symbol = this.currencySymbols.get(currency);
            if (symbol == null) {
                symbol = currency;
            }
            StringBuilder append = new StringBuilder().append(symbol).append(' ');
            String priceText = String.valueOf(price);
            // Whole prices drop the trailing .0, so 5.0 with EUR gives "€ 5". A price of 4.99 with
            // an unrecognised code gives that code, a space and 4.99.
            obj = append.append(StringUtils.endsWith(priceText, ".0", false, 2) ? String.valueOf((int) price) : priceText).toString();
        }
        return (String) obj;
    }

    public final String formatWithSymbol(String price, final String currency) {
        Intrinsics.checkNotNullParameter(price, "price");
        String str = this.currencySymbols.get(currency);
        return (str != null ? str : currency) + ' ' + price;
    }
}
