package empire.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import empire.common.data.PetModel;

import org.junit.Test;

/** How a table row's strings land on a bean's public fields. */
public class BeanBinderTest {

	private static PetModel bind(String[] keys, String[] values) {
		return (PetModel) BeanBinder.bind(PetModel.class, keys, values);
	}

	@Test
	public void unknownColumnsAndBadValuesAreSkippedAndTheRestSet() {
		PetModel pet = bind(new String[] { "id", "noSuchColumn", "", "name", "level", "hpMax", "exp" },
				new String[] { " 7 ", "x", "y", "wolf", "", "abc", "5" });
		assertEquals(7, pet.id);          // trimmed
		assertEquals("wolf", pet.name);
		assertEquals(0, pet.level);       // blank number
		assertEquals(0, pet.hpMax);       // unparsable: left as it was
		assertEquals(5, pet.exp);         // and the columns after it still set
	}

	@Test
	public void booleansAreOneOrTrue() {
		String[] key = { "autoBinding" };
		assertTrue(bind(key, new String[] { "1" }).autoBinding);
		assertTrue(bind(key, new String[] { "true" }).autoBinding);
		assertFalse(bind(key, new String[] { "0" }).autoBinding);
		assertFalse(bind(key, new String[] { "2" }).autoBinding);
	}
}
