package com.qualemex.shared.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads a whole text file. A file that cannot be read gives a line saying why instead.
 */
public final class FileContents {
    public static String read(String path) {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[4096];
        try (InputStream in = new FileInputStream(path); Reader reader = new InputStreamReader(in, "UTF-8")) {
            int count;
            while ((count = reader.read(buffer)) != -1) {
                text.append(buffer, 0, count);
            }
        } catch (IOException e) {
            return "Could not read " + path + ": " + e.getMessage();
        }
        return text.toString();
    }
}
