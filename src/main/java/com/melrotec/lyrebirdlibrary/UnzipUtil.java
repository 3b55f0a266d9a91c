/*
 * Extracts zip archives from disk, either every entry or one named file, into an output folder.
 * Both public methods stream entries with ZipInputStream, check each target path with
 * resolveEntryPath, and copy bytes through the private extractFile in 4096-byte chunks.
 */
package com.melrotec.lyrebirdlibrary;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipUtil {

    /**
     * 读取缓冲区大小
     */
    private static final int BUFFER_SIZE = 4096;


    /**
     * 解压zip到指定的路径
     *
     * @param zipFileString zip的名称
     * @param outPathString 要解压缩路径
     */
    public static void unzip(String zipFileString, String outPathString) throws IOException {
        File outPath = new File(outPathString);
        // The output root is created first so its canonical path can be compared against each
        // entry's.
        if (!outPath.exists()) {
            outPath.mkdirs();
        }

        try (ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileString))) {
            ZipEntry zipEntry;
            String entryName = "";
            while ((zipEntry = inZip.getNextEntry()) != null) {
                entryName = zipEntry.getName();

                if (zipEntry.isDirectory()) {
                    // Folders and files both pass the path check; a failing entry throws and ends
                    // the loop, and entries written before it stay on disk.
                    File folder = new File(resolveEntryPath(outPathString, entryName));
                    folder.mkdirs();
                } else {
                    extractFile(inZip, resolveEntryPath(outPathString, entryName));
                }
                inZip.closeEntry();
            }
        }
    }

    /**
     * 解压zip指定文件到指定路径
     *
     * @param zipFileString zip名字
     * @param fileString    解压的指定文件名
     * @param outPathString 文件解压后输出路径
     * @throws IOException
     */
    public static void extractFile(String zipFileString, String fileString, String outPathString) throws IOException {
        try (ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileString))) {
            ZipEntry zipEntry;

            while ((zipEntry = inZip.getNextEntry()) != null) {
                // Only an exact entry-name match counts, and folder entries are skipped.
                if (!zipEntry.isDirectory() && fileString.equals(zipEntry.getName())) {
                    String name = zipEntry.getName();
                    // Folder parts are dropped, so with '/' as separator the entry "a/b.txt" is
                    // written as "b.txt" directly in the output folder.
                    int index = name.lastIndexOf(File.separator);
                    if(index > -1){
                        name = name.substring(index + 1,name.length());
                    }
                    extractFile(inZip, resolveEntryPath(outPathString, name));
                    // Stops at the first match; if nothing matches, the method returns without
                    // writing anything or throwing.
                    return;
                }
                inZip.closeEntry();
            }
        }
    }

    /**
     * Throws unless the entry resolves to the output root or below it. Example: root "/data/out"
     * with entry "../x" gives "/data/x", which lacks the prefix "/data/out/", so IOException.
     */
    private static String resolveEntryPath(String outPathString, String entryName) throws IOException {
        String basePath = new File(outPathString + File.separator).getCanonicalPath();
        String path = outPathString + File.separator + entryName;
        String targetPath = new File(path).getCanonicalPath();
        // The separator suffix stops a sibling such as "/data/out2" from passing as inside
        // "/data/out".
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePrefix)) {
            throw new IOException("Zip entry is outside of the target directory: " + entryName);
        }
        // The joined path is returned as built, not its canonical form.
        return path;
    }

    private static void extractFile(ZipInputStream inZip, String outPathString)
            throws IOException {
        // Parent folders are made because a file entry can come before, or without, an entry for
        // its folder.
        new File(outPathString).getParentFile().mkdirs();
        try (BufferedOutputStream out = new BufferedOutputStream(
                new FileOutputStream(outPathString))) {

            byte[] buffer = new byte[BUFFER_SIZE];

            int len;
            // read returns -1 at the end of the current entry, not the whole archive.
            while ((len = inZip.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }


}
