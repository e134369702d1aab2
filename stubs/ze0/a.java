// Stands in for the sticky-headers library's DimensionCalculator under its obfuscated name (ze0.a):
// the served class itself.
package ze0;

public class a extends com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator {
}
