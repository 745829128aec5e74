/*
 * Callback that receives FileUtils extraction progress as a percentage from 0 to 100.
 */
package app.util;

public interface ProgressListener
{
    void onProgress(int p0);
}
