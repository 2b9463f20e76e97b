/*
 * Holds a resource path and reads that resource's bytes into memory on demand. load reads the file
 * at most once. If the resource is not found, available becomes false and later calls to load do
 * nothing. The looping flag is set through setLooping and read by the static isLooping accessor.
 */
package com.garlevel.diamond.view;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class ResourceFile
{
    private byte[]      data;
    private boolean     loaded      = false;
    private boolean     available   = true;
    String      path;
    int         priority    = 1;
    private boolean     looping     = false;

    public ResourceFile(SoundManager sd,String _path, boolean bWorld)
    {
        path = _path ;
        loaded = false ;
    }

    public final  void setLooping(boolean looping) { this.looping = looping; }
    public final  boolean isAvailable()         { return available; }
    
    public final  byte[]  getData()             { return data; }

    public final  boolean isLoaded()            { return loaded; }

    public final  void    load()                throws IOException
    {
        // Reads the whole file once, chunk by chunk until the end; a missing file is marked
        // unavailable.
        if (!loaded && available )
        {
            InputStream is = getClass().getResourceAsStream("/" + path);
            // Clearing available here makes later loads return at once instead of searching again.
            if (is == null) { available = false; return; }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] chunk = new byte[1024];
                for (int n; (n = is.read(chunk)) != -1; ) out.write(chunk, 0, n);
                data = out.toByteArray();
                // loaded is set only after every byte is read, so an IOException part way through
                // leaves it false and a later call can retry.
                loaded = true;
            } finally {
                // The stream is closed even when reading fails.
                is.close();
            }
        }
    }

    // Lets the owning sound manager read the looping flag.
    static boolean isLooping(ResourceFile file) { return file.looping; }
  
}
