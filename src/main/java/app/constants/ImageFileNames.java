/*
 * Holds two fixed names, one for image files and one for downloaded images.
 */
package app.constants;

public class ImageFileNames {
    public final static String imgFileName = "ImgFile";
    public final static String downloadImgFileName = "DownLoadImgFile";
}
