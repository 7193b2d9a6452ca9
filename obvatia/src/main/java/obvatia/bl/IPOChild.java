/*
 * Marker interface with no members; implementers are tagged only by type.
 */
package obvatia.bl;

public interface IPOChild {
}
