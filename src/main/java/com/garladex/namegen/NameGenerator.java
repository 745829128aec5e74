/*
 * Builds a random character name as a surname followed by a given name, each drawn from name lists
 * read from asset files on first use. generateName fills the surname list and then the boy or girl
 * list, picks one entry from each and joins them with no separator. The lists stay in the
 * singleton, so later calls reuse them.
 */
package com.garladex.namegen;

import app.util.FileUtils;
import app.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class NameGenerator {
    private static NameGenerator instance = null;
    private List boyNames;
    private List girlNames;
    private List lastNames;
    private Random random;

    public static NameGenerator getInstance() {
        if (instance == null) {
            instance = new NameGenerator();
        }
        return instance;
    }

    private NameGenerator() {
        this.lastNames = new ArrayList();
        this.boyNames = new ArrayList();
        this.girlNames = new ArrayList();
        this.random = new Random();
    }

    // Picks from all but the last "reserved" entries; falls back when nothing is left to pick.
    private String pickRandom(List list, int reserved, String fallback) {
        // For example, five entries with reserved 1 give count 4, so indices 0 to 3 can be drawn
        // and the last entry never is. A null or empty list, or one no longer than reserved,
        // returns fallback.
        int count = (list == null ? 0 : list.size()) - reserved;
        return count > 0 ? (String) list.get(this.random.nextInt(count)) : fallback;
    }

    private static void loadNames(String path, List list) {
        // Only an empty list is filled, so a file is read again only while its list stays empty.
        // The data is a big-endian int count followed by that many modified-UTF-8 strings; a read
        // error is logged and keeps the entries read so far.
        if (list != null && list.size() <= 0) {
            list.clear();
            byte[] bytes = FileUtils.readAssetBytes(path);
            if (bytes != null && bytes.length != 0) {
                DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(bytes));
                try {
                    int count = dataInputStream.readInt();
                    for (int i = 0; i < count; i++) {
                        list.add(dataInputStream.readUTF());
                    }
                } catch (Exception e) {
                    Logger.logError();
                }
            }
        }
    }

    public final String generateName(boolean isBoy) {
        String firstName;
        StringBuffer stringBuffer = new StringBuffer();
        loadNames("name/last_name.dat", this.lastNames);
        stringBuffer.append(pickRandom(this.lastNames, 0, "勇士"));
        if (isBoy) {
            loadNames("name/boy_name.dat", this.boyNames);
            // If the boy or girl list has one entry or none, the given name is the last four
            // digits of the current millisecond time; a time ending in 0042 gives "42".
            firstName = String.valueOf(System.currentTimeMillis() % 10000);
            firstName = pickRandom(this.boyNames, 1, firstName);
        } else {
            loadNames("name/girl_name.dat", this.girlNames);
            firstName = String.valueOf(System.currentTimeMillis() % 10000);
            firstName = pickRandom(this.girlNames, 1, firstName);
        }
        stringBuffer.append(firstName);
        return stringBuffer.toString();
    }
}
