/*
 * Holds no members, so implementing it changes nothing in a class.
 */
package unnamed;

public interface ResourceKinds
{
}
