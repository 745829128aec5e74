/*
 * Static helpers for random integers, clamping into a range, and turning a battle target-range
 * code into the slot indices it hits. Slots run 0 to 19, with row 0 holding 0 to 9 and row 1
 * holding 10 to 19. getTargetSlots returns the shared static tables themselves, so writing into a
 * result changes later results.
 */
package empire.common;

import java.util.Random;

public final class MathUtil {

	public static Random rnd = new Random();

	public static final int randomInRange(int min, int max) {
		int i = rnd.nextInt();

		// The absolute value is taken in long so Integer.MIN_VALUE does not stay negative, and the
		// modulo gives min..max inclusive. For min 3, max 5 and i = -7: 7 % 3 = 1, plus 3 gives 4.
		return (int) (((i < 0) ? (-(long) i) : i) % (max - min + 1) + min);
	}

	public static int clamp(long value, int min, int max) {
		// Out-of-range values snap to the nearer bound; 300 clamped to byte range gives 127.
		return (int) ((value <= max) ? (value < min ? min : value) : max);
	}

	public static int addClamped(long a, long b, int max) {
		// The sum is formed in long and then floored at 0 and capped at max.
		return clamp(a + b, 0, max);
	}

	public static short clampToShort(int value) {
		return (short) clamp(value, Short.MIN_VALUE, Short.MAX_VALUE);
	}
	
	public static final byte [][] singleSlots = {{0},{1},{2},{3},{4},{5},{6},{7},{8},{9},{10},{11},{12},{13},{14},{15},{16},{17},{18},{19}};
	
	/**
	 * Indexed by anchor slot; each entry lists every other slot around the anchor within its row.
	 */
	public static final byte [][] tripleSlots = {{0,2,4},{1,3,5},{0,2,4},{1,3,5},{2,4,6},{3,5,7},{4,6,8},{5,7,9},{4,6,8},{5,7,9},
		{10,12,14},{11,13,15},{10,12,14},{11,13,15},{12,14,16},{13,15,17},{14,16,18},{15,17,19},{14,16,18},{15,17,19}};
	
	public static final byte [][] quintSlots = {{0,2,4,6,8},{1,3,5,7,9},{10,12,14,16,18},{11,13,15,17,19}};
		
	public static final byte [][] pairSlots = {{0,1},{2,3},{4,5},{6,7},{8,9},{10,11},{12,13},{14,15},{16,17},{18,19}};
	
	public static final byte [][] variableSlots = {{0,1,2},{0,1,3},{0,2,3,4},{1,2,3,5},{2,4,5,6},
		{3,4,5,7},{4,6,7,8},{5,6,7,9},{6,8,9},{7,8,9},{10,11,12},
		{10,11,13},{10,12,13,14},{11,12,13,15},{12,14,15,16},{13,14,15,17},
		{14,16,17,18},{15,16,17,19},{16,18,19},{17,18,19}};
	
	public static final byte [][] rowSlots = {{0,1,2,3,4,5,6,7,8,9},{10,11,12,13,14,15,16,17,18,19}};
		
	public static final byte [] allSlots = {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19};
						
	/**
	 * attackPos and firstTargetPos must be 0..19, or the lookups index out of bounds. Codes 25, 18
	 * and 24 are handled first.
	 */
	public static byte[] getTargetSlots(byte attackPos, byte firstTargetPos, byte targetRange){
		byte[] slots = null;
		int sourceRow = attackPos/10, firstTargetRow = firstTargetPos/10;
		
		// 25: every slot, 18: the attacker's row, 24: the other row
		if(targetRange == 25){
			slots = allSlots;
		}
		else if(targetRange == 18){
			slots = rowSlots[sourceRow];
		}
		else if(targetRange == 24){
			slots = rowSlots[(sourceRow+1)%2];
		}
		else{

			// targetCol picks the slot shape, targetType the anchor cell and row condition
			byte targetCol = (byte)((targetRange-1)%6);
			
			int targetType = ((targetRange-1)/6);
			byte targetCell = firstTargetPos;
			
			// Type 0 anchors on the first target. Type 1 anchors on the attacker, type 2 needs
			// both in the same row, and type 3 needs different rows; otherwise the result is
			// empty.
			if(targetType == 1){
				targetCell = attackPos;
			}
			else if(targetType == 2){
				if(sourceRow != firstTargetRow){
					return new byte[0];
				}
			}
			else if(targetType == 3){
				if(sourceRow == firstTargetRow){
					return new byte[0];
				}
			}
			
			switch(targetCol){
				case 0:
					slots = singleSlots[targetCell];
					break;
				case 1:
					slots = tripleSlots[targetCell];
					break;
				case 2:
					// Picks the row half by parity, so cell 13 gives 1 + 2 = 3, which is
					// {11,13,15,17,19}.
					slots = quintSlots[targetCell%2 + 2*(targetCell/10)];
					break;
				case 3:
					slots = pairSlots[targetCell/2];
					break;
				case 4:
					slots = variableSlots[targetCell];
					break;
				case 5:
					slots = rowSlots[targetCell/10];
					break;
				default:
					slots = new byte[0];
					break;
			}
		}	
		return slots;
	}

	public static byte clampToByte(int value) {
		return (byte) clamp(value, Byte.MIN_VALUE, Byte.MAX_VALUE);
	}

	public static int scaledClamp(long value, int m, int d) {
		// m * value is computed in long before dividing, so value 1000, m 3 and d 2 give 1500. A d
		// of 0 throws ArithmeticException.
		return clamp(m * value / d, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}
}
