/*
 * Declares an empty public class with no fields or methods.
 */
package dalveRo;

public class CommandChecksumReadModel
{
}
