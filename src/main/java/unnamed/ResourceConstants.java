/*
 * Declares no constants or methods; an implementer gains no members from it.
 */
package unnamed;

public interface ResourceConstants
{
}
