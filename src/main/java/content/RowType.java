/*
 * Declares four row kinds; their ordinals follow declaration order.
 */
package content;

public enum RowType {
    MY_PRIME_FRAGMENT,
    PROVIDER,
    GROUP_PROVIDER,
    GENRES
}
