/*
 * An empty interface: it adds no constants or methods to implementers.
 */
package unnamed;

public interface ResourceGroups
{
}
