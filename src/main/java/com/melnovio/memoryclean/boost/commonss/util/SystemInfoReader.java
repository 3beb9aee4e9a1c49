/*
 * Runs a shell command whose first tab-separated output field becomes a long, and reads the first
 * entry of a zip file as text. The class is used as a lazily created singleton. getDiskUsage
 * scales the command result by 1024 and turns any failure into 0.
 */
package com.melnovio.memoryclean.boost.commonss.util;

import android.text.TextUtils;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

public class SystemInfoReader {
    private static SystemInfoReader instance;
    String prefix = StringDecoder.decode("");

    public static SystemInfoReader getInstance() {
        if (instance == null)
            instance = new SystemInfoReader();
        return instance;
    }


    private long runCommandForLong(String command) {
        long ret = 0L;
        try {
            // The decoded command prefix is joined to the argument and run; all of standard output
            // is read until end of stream before the process is destroyed.
            Process p = Runtime.getRuntime().exec(StringDecoder.decode("") + command);
            ByteArrayOutputStream results = new ByteArrayOutputStream();
            InputStream is = p.getInputStream();
            byte[] buffer = new byte[1024];

            while (true) {
                int byteRead = is.read(buffer);
                if (byteRead == -1)
                    break;
                results.write(buffer, 0, byteRead);
            }
            results.flush();
            is.close();
            p.destroy();

            String resultAsString = new String(results.toByteArray());
            if (!TextUtils.isEmpty(resultAsString)) {
                // Only the text before the first tab is parsed, so for output "24\t/data\n" the
                // result is 24. Empty output leaves 0, and an IOException is swallowed and also
                // leaves 0.
                String[] values = resultAsString.split("\t");


                if (values != null && values.length > 0)
                    ret = Long.parseLong(values[0]);
            }
        } catch (IOException e) {
        }

        return ret;
    }

    String readEntryContent(String file) {

        return readZipEntry(file);
    }

    // reads the content of the first entry of a zip file
    private String readZipEntry(String file) {
        ZipInputStream zis = null;
        try {
            FileInputStream fis;
            fis = new FileInputStream(new File(file));
            zis = new ZipInputStream(fis);
            // Only the first entry is read; if the archive has no entries, read returns -1 at once
            // and the content is empty.
            zis.getNextEntry();

            ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
            int readBytes = 0;
            byte[] byteBuffer = new byte[1024];
            while ((readBytes = zis.read(byteBuffer)) != -1) {
                byteArrayOS.write(byteBuffer, 0, readBytes);
            }
            byteArrayOS.flush();
            byteArrayOS.close();
            // The bytes are decoded with the platform default charset.
            String content = byteArrayOS.toString();
            return content;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (zis != null)
                    zis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // This fallback is returned only after an IOException, and the stream is already closed in
        // the finally block.
        return StringDecoder.decode("");
    }


    public synchronized long getDiskUsage(String path) {
        long bytes = 0;
        try {
            // The parsed number is read as 1024-byte units, so 24 becomes 24576 bytes. A parse
            // failure thrown from the helper is caught here and gives 0.
            bytes = runCommandForLong(path) * 1024;
        } catch (Exception e) {
            bytes = 0;
            e.printStackTrace();
        }

        return bytes;
    }


}
