/*
 * Kotlin function object that turns a SearchTypeV2 enum value into its constant name. A single
 * shared instance is exposed as instance.
 */
package search;

import com.ralrevex.orionandroid.model.belridor.SearchTypeV2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchTypeNameMapper
  extends Lambda<String>
  implements Function1<SearchTypeV2, String> {

  public static final SearchTypeNameMapper instance = new SearchTypeNameMapper();

  public SearchTypeNameMapper() {
    // The 1 passed to Lambda is the function's arity, matching the single parameter of invoke.
    super(1);
  }

  @Override
  public final String invoke(SearchTypeV2 inputValue) {
    Intrinsics.checkNotNullParameter(inputValue, "inputValue");
    return inputValue.name();
  }
}
