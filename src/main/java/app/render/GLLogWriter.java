/*
 * A Writer that buffers characters and sends each completed line to the Android verbose log under
 * the tag GLSurfaceView; flush and close emit any partial line.
 */
package app.render;

import android.util.Log;

import java.io.Writer;

final class GLLogWriter extends Writer
{
	private StringBuilder builder = new StringBuilder();
	
	@Override
	public final void close()
	{
        flushBuilder();
	}
    
	@Override
    public final void flush()
	{
        flushBuilder();
    }
    
	@Override
    public final void write(char[] buf, int offset, int count)
	{
        for (int i = 0; i < count; i++)
        {
            char c = buf[offset + i];
            if (c == '\n')
                flushBuilder();
            else
                builder.append(c);
        }
    }
    
    /**
     * An empty buffer is skipped, so blank lines produce no log entry.
     */
    private void flushBuilder()
    {
        if ( builder.length() > 0 )
        {
        	Log.v("GLSurfaceView", builder.toString());
        	builder.delete(0, builder.length());
        }
    }
}
