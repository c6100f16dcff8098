/*
 * Zips a file or a directory tree into one archive, and deletes directory trees. ZipFolder
 * prepares the destination file and hands the source's parent path and name to addToZip. addToZip
 * recurses through subdirectories and writes each file into the single shared ZipOutputStream.
 * ZipFolder finishes and closes that stream only after the recursion returns. removeDir deletes
 * depth-first, emptying each directory before deleting it.
 */
package app.log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LogFileZipper {
    /**
     * zip 压缩
     */
    public static String ZipFolder(String srcPath,String dstPath) throws Exception {
        // 要压缩的文件夹
        File srcFile = new File(srcPath);
        File zipFile = new File(dstPath);
        if (!zipFile.getParentFile().exists()) {
            zipFile.getParentFile().mkdirs();
        }
        // Any archive already at the destination is deleted and recreated, so each call overwrites
        // it rather than appending to it.
        if (zipFile.exists())
            zipFile.delete();
        zipFile.createNewFile();
        ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(zipFile));
        // 压缩
        addToZip(srcFile.getParent() + File.separator, srcFile.getName(), zipOut);
        // 完成和关闭
        zipOut.finish();
        zipOut.close();

        return dstPath;
    }

    public static void addToZip(String path, String fileName, ZipOutputStream zipOut) throws Exception {
        if (zipOut == null) {
            return;
        }
        File file = new File(path + fileName);
        if (file.isFile()) {
            ZipEntry zipEntry = new ZipEntry(fileName);
            FileInputStream inputStream = new FileInputStream(file);
            // The file's bytes are copied in 4096-byte chunks into the entry, and the entry is
            // closed before the next one is opened.
            zipOut.putNextEntry(zipEntry);
            int bytesRead = 0;
            byte[] b = new byte[4096];
            while ((bytesRead = inputStream.read(b)) != -1) {
                zipOut.write(b, 0, bytesRead);
            }
            inputStream.close();
            zipOut.closeEntry();
        } else {
            String[] fileList = file.list();
            // 如果没有子文件, 则添加进去即可
            if (fileList.length <= 0) {
                ZipEntry zipEntry = new ZipEntry(fileName + File.separator);
                zipOut.putNextEntry(zipEntry);
                zipOut.closeEntry();
            }

            // 如果有子文件, 遍历子文件
            for (int i = 0; i < fileList.length; i++) {
                addToZip(path + fileName + File.separator, fileList[i], zipOut);
            }
        }
    }

    public static void removeDir(File dir) {
        File files[] = dir.listFiles();//获得filePath下所有文件列表
        for (File f : files) {
            if (f.isDirectory()) {//如果是文件夹，递归删除
                removeDir(f);
            } else {//如果是文件，直接删除
                f.delete();
            }
        }
        dir.delete();//删除file空文件夹
    }
}
