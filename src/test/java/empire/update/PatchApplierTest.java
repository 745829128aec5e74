package empire.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import empire.update.diff.BinaryPatcher;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A resource update: a patch zip applied to the resource folder by PatchApplier. */
public class PatchApplierTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File res;
	private final byte[] oldData = "map 1: forest, river".getBytes(StandardCharsets.UTF_8);
	private final byte[] newData = "map 1: forest, bridge, river".getBytes(StandardCharsets.UTF_8);

	@Before
	public void resources() throws IOException {
		res = tmp.newFolder("res");
		Files.write(new File(res, "map.m").toPath(), oldData);
		Files.write(new File(res, "old.txt").toPath(), new byte[] { 1 });
	}

	private static String md5(byte[] data) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(data))
			sb.append(String.format("%02X", b));
		return sb.toString();
	}

	/** "map.m" patched to newData by a diff (copy 14 bytes, insert, copy the rest), one file added, one deleted. */
	private File patchZip(String sourceMd5OfMap) throws Exception {
		ByteArrayOutputStream diff = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(diff);
		d.writeByte(BinaryPatcher.COPY); d.writeInt(0); d.writeInt(14);
		d.writeByte(BinaryPatcher.INSERT); d.writeInt(8); d.write(" bridge,".getBytes(StandardCharsets.UTF_8));
		d.writeByte(BinaryPatcher.COPY); d.writeInt(14); d.writeInt(oldData.length - 14);
		byte[] added = "new".getBytes(StandardCharsets.UTF_8);

		ByteArrayOutputStream list = new ByteArrayOutputStream();
		DataOutputStream l = new DataOutputStream(list);
		l.writeByte(3); l.writeUTF("map.m"); l.writeUTF(sourceMd5OfMap); l.writeUTF(md5(newData));
		l.writeByte(1); l.writeUTF("sub/new.txt"); l.writeUTF(""); l.writeUTF(md5(added));
		l.writeByte(2); l.writeUTF("old.txt"); l.writeUTF(""); l.writeUTF("");

		File zip = tmp.newFile();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("patch")); out.write(list.toByteArray());
			out.putNextEntry(new ZipEntry("map.m.p")); out.write(diff.toByteArray());
			out.putNextEntry(new ZipEntry("sub/new.txt")); out.write(added);
		}
		return zip;
	}

	@Test
	public void patchZipUpdatesTheFolder() throws Exception {
		PatchApplier.patch(patchZip(md5(oldData)).getPath(), res.getPath(), null);

		assertArrayEquals(newData, Files.readAllBytes(new File(res, "map.m").toPath()));
		assertEquals("new", new String(Files.readAllBytes(new File(res, "sub/new.txt").toPath()), StandardCharsets.UTF_8));
		assertFalse(new File(res, "old.txt").exists());
		assertFalse(new File(res, ".temp").exists());
	}

	@Test
	public void sourceMd5MismatchLeavesTheFolderAlone() throws Exception {
		try {
			PatchApplier.patch(patchZip(md5(newData)).getPath(), res.getPath(), null);
			fail("patched a file whose MD5 does not match");
		} catch (IOException expected) {
		}
		assertArrayEquals(oldData, Files.readAllBytes(new File(res, "map.m").toPath()));
		assertFalse(new File(res, "sub/new.txt").exists());
	}

	@Test
	public void diffCopyingBeyondTheOldFileFails() throws Exception {
		File old = tmp.newFile(), diff = tmp.newFile(), out = tmp.newFile();
		Files.write(old.toPath(), oldData);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(bytes);
		d.writeByte(BinaryPatcher.COPY); d.writeInt(10); d.writeInt(oldData.length);
		Files.write(diff.toPath(), bytes.toByteArray());
		try (empire.update.diff.PatchFile o = new empire.update.diff.PatchFile(old, true);
				empire.update.diff.PatchFile p = new empire.update.diff.PatchFile(diff, true);
				empire.update.diff.PatchFile n = new empire.update.diff.PatchFile(out)) {
			BinaryPatcher.patch(o, p, n, false);
			fail("copied beyond the old file");
		} catch (IOException expected) {
		}
	}
}
