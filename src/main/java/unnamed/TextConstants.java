/*
 * Declares nothing; implementing it brings in no constants.
 */
package unnamed;

public interface TextConstants
{
}
