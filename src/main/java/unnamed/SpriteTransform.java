/*
 * A class without members; instances carry only Object's behavior.
 */
package unnamed;

public class SpriteTransform
{
}
