package com.garlevel.diamond.view;

import java.io.IOException;
import java.io.InputStream;

final class ResourceFile
{
    private byte[]      data;
    private boolean     loaded      = false;
    private boolean     available   = true;
    String      path;
    int         level       = 1;
    private boolean     flag        = false;

    public ResourceFile(SoundManager sd,String _path, boolean bWorld)
    {
        path = _path ;
        loaded = false ;
    }

    public final  void setFlag(boolean flag)    { this.flag = flag; }
    public final  boolean isAvailable()         { return available; }
    
    public final  byte[]  getData()             { return data; }

    public final  boolean isLoaded()            { return loaded; }

    public final  void    load()                throws IOException
    {
        // Nothing sets loaded to true, so this reads only if another path does; available() is
        // taken as the full size and one read fills the buffer.
        if (loaded && available )
        {
            InputStream is = "".getClass().getResourceAsStream("/" + path);
            data = new byte[is.available() ];
            is.read( data);
            is.close();

        }
    }

    // Lets the owning sound manager read the flag.
    static boolean isFlagSet(ResourceFile file) { return file.flag; }
  
}
