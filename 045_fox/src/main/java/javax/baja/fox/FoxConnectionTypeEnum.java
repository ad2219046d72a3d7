package javax.baja.fox;

/**
 * Enumeration of the different Fox types used 
 * when establishing a connection with a station
 *
 */
public enum FoxConnectionTypeEnum
{
	/**
	 * Ordinals follow declaration order, so inserting a constant shifts later ones.
	 */
	FOX,
	FOXS,
	FOXWSS,
	FOX_OR_FOXWSS,
	FOXS_OR_FOXWSS, 
}
