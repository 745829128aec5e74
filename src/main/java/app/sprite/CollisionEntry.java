/*
 * Plain record of one collision entry: an id and three int values, stored by the constructor in
 * argument order in package-private fields.
 */
package app.sprite;

public final class CollisionEntry
{
    int entryId;
    
    int firstValue;
    
    int secondValue;    
    
    int thirdValue;

    public CollisionEntry(int entryId, int firstValue, int secondValue,int thirdValue) {
        this.entryId = entryId;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }
}
