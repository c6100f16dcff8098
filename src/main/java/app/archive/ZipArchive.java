package app.archive;

import org.zeroturnaround.zip.ZipUtil;

import java.io.File;

/**
 * zip 文件工具（zt-zip）
 */
public class ZipArchive {

    /**
     * Whether the zip file holds an entry of that name; a missing or unreadable file throws.
     */
    public static boolean containsEntry(File zip, String name) {
        return ZipUtil.containsEntry(zip, name);
    }
}
