/*
 * One record of a patch list, as decoded by PatchApplier.readPatchList, naming a file by key with
 * its checksums before and after the change.
 */
package empire.update;

final class PatchEntry {

    /** 1 = add, 2 = delete, 3 = update. */
    public byte action;

    public String key;

    public String sourceMd5;

    public String targetMd5;

    public String tag = "";

    public String note = "";

    @Override
    public final String toString() {
        StringBuffer sBuf = new StringBuffer();
        // An action outside 1 to 3 gets no tag; otherwise the output starts with the tag and a
        // double space, as in "[U]  key=...".
        switch (action) {
        case 1:
            sBuf.append("[A] ");
            break;
        case 2:
            sBuf.append("[D] ");
            break;
        case 3:
            sBuf.append("[U] ");
            break;
        }
        sBuf.append(" key=").append(key);
        sBuf.append(" sourceMD5=").append(sourceMd5);
        sBuf.append(" targetMD5=").append(targetMd5);
        return sBuf.toString();
    }

}
