/*
 * Callback for extraction progress, called with the percentage of archive entries processed each
 * time that whole number changes.
 */
package empire.update;

public interface PatchProgressListener {

    void onProgress(int percent);

}
