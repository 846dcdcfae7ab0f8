/*
 * Common base for the record types. Its protected constructor allows creation only from subclasses
 * or this package.
 */
package unnamed;

public class RecordBase 
{
    protected RecordBase() 
    {

    }
}
