/*
 * Empty abstract type passed as the holder argument to SimpleArrayAdapter's bind methods.
 */
package unnamed;

public abstract class ItemHolder {

	public ItemHolder(){}

}
