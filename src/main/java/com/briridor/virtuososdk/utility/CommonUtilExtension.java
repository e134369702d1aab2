/*
 * Empty final subtype of CommonUtil.TypeBase; the LooperThread constructor takes it as its
 * parameter type.
 */
package com.briridor.virtuososdk.utility;

public final class CommonUtilExtension extends CommonUtil.TypeBase {
}
