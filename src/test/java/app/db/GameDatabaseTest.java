package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import app.core.GameThread;
import app.util.FileUtils;
import app.util.StartupHelper;
import empire.binding.BeanBinder;
import empire.common.data.PetModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game tables copied from assets on the first start, read row by row onto beans. */
@RunWith(RobolectricTestRunner.class)
public class GameDatabaseTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void theShippedTablesOpenAndARowBecomesABean() throws Exception {
		GameThread.context = RuntimeEnvironment.getApplication();
		FileUtils.workDir = dir.getRoot();
		dir.newFolder("res");
		GameDatabase db = GameDatabase.getInstance();
		db.open(StartupHelper.TABLE_DB, true);

		Cursor cursor = db.query("select * from tbl_pet_model where id=?", new String[] { "1" });
		String[] columns = cursor.getColumnNames();
		assertTrue(cursor.moveToNext());
		String[] values = new String[columns.length];
		for (int i = 0; i < columns.length; i++) {
			values[i] = cursor.getString(i);
		}
		cursor.close();
		PetModel wolf = (PetModel) BeanBinder.bind(PetModel.class, columns, values);
		assertEquals("little wolf", wolf.name);
		assertEquals(80, wolf.hpMax);
		assertEquals(1, wolf.petType);   // the last column
		assertFalse(wolf.autoBinding);

		assertNull(db.query("select * from no_such_table", null));   // logged, not thrown
		db.close();
	}
}
