/*
 * Client side of the update check: reads the installed version number from the application's
 * .version file and asks the update server for an UpdateInfo, decoding its binary reply.
 */
package empire.update;

import empire.common.util.HttpDownloader;
import empire.common.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;

public final class UpdateClient {

    public static final String fileSeparator = File.separator;

    public static int readLocalVersion(String appDir) {
        String text = null;
        try {
            // A missing or unreadable file yields version 0; the text goes to
            // StringUtil.parseIntOrDefault with 0 as the fallback.
            text = FileUtil.readText(new File(appDir + fileSeparator + ".version").getAbsolutePath());
            return StringUtil.parseIntOrDefault(text, 0);
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Queries the update server and decodes its binary response.
     */
    public static UpdateInfo requestUpdate(String updateUrl, int version,
            int ch, String cp) throws IOException {
        // The cv parameter is fixed at 24, while rv, ch and cp carry the caller's values.
        String url = updateUrl + "?rv=" + version + "&cv=24&ch=" + ch + "&cp="
            + cp;
        byte[] bs = HttpDownloader.download(url);
        // A null download becomes an UpdateInfo with rtCode -99 and a fixed message instead of an
        // exception.
        if (bs == null) {
            return new UpdateInfo("网络无响应");
        }
        ByteArrayInputStream in = new ByteArrayInputStream(bs);
        DataInputStream dataInput = new DataInputStream(in);
        UpdateInfo updateInfo = new UpdateInfo();
        // Fields are read in the exact order the server writes them; a reply that ends early
        // throws EOFException out of this method.
        updateInfo.rtCode = dataInput.readShort();
        updateInfo.rtText = dataInput.readUTF();
        updateInfo.version = dataInput.readInt();
        updateInfo.mainUrl = dataInput.readUTF();
        updateInfo.clientUrl = dataInput.readUTF();
        updateInfo.fileList = UpdateInfo.readFileList(dataInput);
        updateInfo.prepareUrl = dataInput.readUTF();
        return updateInfo;
    }

}
