/*
 * An empty interface with no members; implementing it adds no behaviour.
 */
package empire.common.marker;

public interface Tag
{
}
