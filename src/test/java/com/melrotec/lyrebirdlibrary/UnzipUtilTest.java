/*
 * Tests UnzipUtil on zip files built inside a JUnit temporary folder. unzip must recreate files
 * with their contents, along with folders, including empty and nested ones. extractFile must write
 * only the named entry, placed flat under its file name. An entry name that climbs out of the
 * target folder must make unzip throw IOException without writing outside it. The zip helper fills
 * each file entry with its own name, so each extracted file's text shows which entry it came from.
 */
package com.melrotec.lyrebirdlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UnzipUtilTest {

    /**
     * TemporaryFolder gives each test a fresh root and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /** names ending in "/" are folders; the others hold their own name as text. */
    private String zip(String... names) throws IOException {
        File file = File.createTempFile("archive", ".zip", mFolder.getRoot());
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        for (String name : names) {
            out.putNextEntry(new ZipEntry(name));
            // Folder entries carry no data.
            if (!name.endsWith("/")) {
                out.write(name.getBytes(StandardCharsets.UTF_8));
            }
            out.closeEntry();
        }
        out.close();
        return file.getPath();
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void extractsArchiveAndOneEntry() throws Exception {
        String archive = zip("conf.json", "empty/", "nested/folder/", "mask/mask.png", "mask/deep/shade.png");
        File out = new File(mFolder.getRoot(), "out");
        UnzipUtil.unzip(archive, out.getPath());
        assertEquals("conf.json", read(new File(out, "conf.json")));
        assertEquals("mask/mask.png", read(new File(out, "mask/mask.png")));
        assertEquals("mask/deep/shade.png", read(new File(out, "mask/deep/shade.png")));
        assertTrue(new File(out, "empty").isDirectory());
        assertTrue(new File(out, "nested/folder").isDirectory());

        File one = new File(mFolder.getRoot(), "one");
        // Extracts a single entry into its own folder. Only shade.png may appear, at the top level
        // and without its mask/deep path.
        UnzipUtil.extractFile(archive, "mask/deep/shade.png", one.getPath());
        assertEquals("mask/deep/shade.png", read(new File(one, "shade.png")));
        assertEquals(1, one.list().length);
    }

    @Test
    public void refusesEntriesOutsideTheFolder() throws Exception {
        File out = new File(mFolder.getRoot(), "out");
        // Each name resolves one level above out: directly, through ok and back out, or into the
        // sibling out2, whose name begins with out.
        String[] bad = {"../evil.txt", "ok/../../evil.txt", "../out2/evil.txt"};
        for (String name : bad) {
            try {
                // Each archive holds one bad entry. unzip must throw IOException, and fail runs
                // only if it returns normally.
                UnzipUtil.unzip(zip(name), out.getPath());
                fail(name);
            } catch (IOException expected) {
            }
        }
        // Neither place the bad names point to may exist after the refused extractions.
        assertFalse(new File(mFolder.getRoot(), "evil.txt").exists());
        assertFalse(new File(mFolder.getRoot(), "out2").exists());
    }
}
