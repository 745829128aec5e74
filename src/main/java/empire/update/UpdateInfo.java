/*
 * Holds the update server's reply: a return code and text, the offered version, several URLs and a
 * list of file names. The one-argument constructor marks a locally produced failure with rtCode
 * -99.
 */
package empire.update;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class UpdateInfo {

    public short rtCode;

    public String rtText;

    public int version;

    public String mainUrl;

    public String clientUrl;

    public String prepareUrl;

    public List fileList;

    public UpdateInfo() {
    }

    public UpdateInfo(String rtText) {
        this.rtCode = -99;
        this.rtText = rtText;
    }

    /**
     * Reads a short count followed by that many modified-UTF-8 strings; a count of 0 or a negative
     * one gives an empty list, and the short caps the list at 32767 names.
     */
    public final static List readFileList(DataInputStream dataInput)
        throws IOException {
        List list = new ArrayList();
        short count = dataInput.readShort();
        for (int i = 0; i < count; i++) {
            String filename = dataInput.readUTF();
            list.add(filename);
        }
        return list;
    }

    @Override
    public final String toString() {
        StringBuffer sBuf = new StringBuffer();
        sBuf.append("rtCode=").append(rtCode);
        sBuf.append(" rtText=").append(rtText);
        sBuf.append(" version=").append(version);
        sBuf.append(" mainUrl=").append(mainUrl);
        sBuf.append(" prepareUrl=").append(prepareUrl);
        // fileList prints through List.toString, as in [a, b].
        sBuf.append(" fileList=").append(fileList);
        sBuf.append(" clientUrl=").append(clientUrl);
        return sBuf.toString();
    }

}
