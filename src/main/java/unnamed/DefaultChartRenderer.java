package unnamed;

/**
 * Adds nothing to vo beyond giving it a concrete type.
 */
public final class DefaultChartRenderer extends vo {

}
