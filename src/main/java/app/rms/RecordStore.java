package app.rms;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A named store of byte records in the app's private files, in the manner of J2ME record stores.
 * getRecord, getRecordSize and setRecord work on the first record. File: i32 count, then each
 * record as i32 length and its bytes.
 */
public final class RecordStore {
	private static Context lastContext = null;

	private final File file;

	private final List<byte[]> records = new ArrayList<byte[]>();

	private RecordStore(File file) {
		this.file = file;
	}

	private static File fileOf(String name, Context context) {
		return context.getFileStreamPath(name + ".rms");
	}

	/**
	 * Throws FileNotFoundException when the store does not exist and create is false.
	 */
	public static RecordStore openRecordStore(String name, boolean create, Context context) throws IOException {
		lastContext = context;
		RecordStore rs = new RecordStore(fileOf(name, context));
		if (rs.file.exists()) {
			DataInputStream in = new DataInputStream(new FileInputStream(rs.file));
			try {
				int n = in.readInt();
				for (int i = 0; i < n; i++) {
					byte[] b = new byte[in.readInt()];
					in.readFully(b);
					rs.records.add(b);
				}
			} finally {
				in.close();
			}
		} else if (create) {
			rs.save();
		} else {
			throw new FileNotFoundException(name);
		}
		return rs;
	}

	/** Deletes the store of that name in the context last used to open one. */
	public static void deleteRecordStore(String name) {
		if (lastContext != null) {
			fileOf(name, lastContext).delete();
		}
	}

	private void save() throws IOException {
		DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
		try {
			out.writeInt(records.size());
			for (byte[] b : records) {
				out.writeInt(b.length);
				out.write(b);
			}
		} finally {
			out.close();
		}
	}

	public void closeRecordStore() {
	}

	public int getNumRecords() {
		return records.size();
	}

	public void addRecord(byte[] data) throws IOException {
		records.add(data.clone());
		save();
	}

	public int getRecordSize() {
		return records.isEmpty() ? 0 : records.get(0).length;
	}

	/** Copies the first record into buffer. */
	public void getRecord(byte[] buffer) {
		if (!records.isEmpty()) {
			byte[] b = records.get(0);
			System.arraycopy(b, 0, buffer, 0, Math.min(b.length, buffer.length));
		}
	}

	/** Replaces the first record with the first length bytes of data. */
	public void setRecord(byte[] data, int length) throws IOException {
		byte[] b = new byte[length];
		System.arraycopy(data, 0, b, 0, length);
		if (records.isEmpty()) {
			records.add(b);
		} else {
			records.set(0, b);
		}
		save();
	}
}
