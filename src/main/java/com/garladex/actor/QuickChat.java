/*
 * Keeps six editable quick-chat phrases in one shared instance. They start from resource-string
 * defaults and are overridden from the file "chatQuick" when the instance is first built. The file
 * holds six strings written with DataOutputStream.writeUTF in slot order 0 to 5, and readFrom
 * reads them back in the same order, so the two methods must change together. Callers address
 * slots by index 0 to 5 through getPhrase and setPhrase.
 */
package com.garladex.actor;

import app.util.FileUtils;

import com.garladex.text.Descriptions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 
 * 快捷短语
 * 
 */
public final class QuickChat {

	private static QuickChat instance = null;

	/**
	 * Defaults that stay in place when the file is missing or ends early.
	 */
	public String phrase0 = Descriptions.resourceString(2131100183);
	public String phrase1 = Descriptions.resourceString(2131100184);
	public String phrase2 = Descriptions.resourceString(2131100185);
	public String phrase3 = Descriptions.resourceString(2131100186);
	public String phrase4 = Descriptions.resourceString(2131100187);
	public String phrase5 = Descriptions.resourceString(2131100188);

	public static QuickChat getInstance() {
		if (instance == null) {
			instance = new QuickChat();
		}
		return instance;
	}

	/**
	 * An index outside 0 to 5 returns an empty string.
	 */
	public final String getPhrase(int idx) {
		String phrase = "";
		switch (idx) {
			case 0:
				phrase = phrase0;
				break;
			case 1:
				phrase = phrase1;
				break;
			case 2:
				phrase = phrase2;
				break;
			case 3:
				phrase = phrase3;
				break;
			case 4:
				phrase = phrase4;
				break;
			case 5:
				phrase = phrase5;
				break;
		}
		return phrase;
	}

	/**
	 * Null becomes "" because writeUTF cannot write null; an index outside 0 to 5 is ignored.
	 */
	public final void setPhrase(String phrase, int idx) {
		if (phrase == null) {
			phrase = "";
		}
		switch (idx) {
			case 0:
				phrase0 = phrase;
				break;
			case 1:
				phrase1 = phrase;
				break;
			case 2:
				phrase2 = phrase;
				break;
			case 3:
				phrase3 = phrase;
				break;
			case 4:
				phrase4 = phrase;
				break;
			case 5:
				phrase5 = phrase;
		}
	}

	private QuickChat() {
		byte bs[] = FileUtils.readFileBytes("chatQuick");
		readFrom(bs);
	}

	/**
	 * A null array keeps the current phrases. If the data ends early or is malformed, phrases read
	 * before the failure are kept and the rest keep their previous values, because each field is
	 * assigned only after a successful read.
	 */
	public final void readFrom(byte[] bs) {
		if (bs == null) {
			return;
		}
		ByteArrayInputStream bais = new ByteArrayInputStream(bs);
		DataInputStream dis = new DataInputStream(bais);
		try {
			phrase0 = dis.readUTF();
			phrase1 = dis.readUTF();
			phrase2 = dis.readUTF();
			phrase3 = dis.readUTF();
			phrase4 = dis.readUTF();
			phrase5 = dis.readUTF();
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
		FileUtils.closeInputStream(dis);
		FileUtils.closeInputStream(bais);
	}

	public final void save() {
		byte[] bs = toBytes();
		FileUtils.writeFile("chatQuick", bs);
	}

	/**
	 * Each string gets a two-byte length prefix, so a phrase over 65535 encoded bytes fails; the
	 * exception is printed and the bytes written before it are returned.
	 */
	public final byte[] toBytes() {
		byte[] bs = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeUTF(phrase0);
			dos.writeUTF(phrase1);
			dos.writeUTF(phrase2);
			dos.writeUTF(phrase3);
			dos.writeUTF(phrase4);
			dos.writeUTF(phrase5);
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
		bs = baos.toByteArray();
		FileUtils.closeOutputStream(dos);
		FileUtils.closeOutputStream(baos);
		return bs;
	}

	/**
	 * Always returns six entries, slot 0 first.
	 */
	public final ArrayList getAllPhrases() {
		ArrayList strs = new ArrayList();
		for (int i = 0; i < 6; i++) {
			strs.add(getPhrase(i));
		}
		return strs;
	}
}
