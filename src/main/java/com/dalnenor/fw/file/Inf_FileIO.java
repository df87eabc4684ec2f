/*
 * File access the game relies on: opening packaged assets, checking that an asset exists, and
 * opening readable and writable data files.
 */
package com.dalnenor.fw.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface Inf_FileIO
{
    public InputStream  readAsset(String filePath) throws IOException;
    public boolean      isExistAsset(String filePath) throws IOException;
    public InputStream  readFile(String directoryPath, String filePath) throws IOException;
    public OutputStream writeFile(String filePath) throws IOException;
}
