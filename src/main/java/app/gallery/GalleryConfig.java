/*
 * Holds a mutable, app-wide relative folder path string for images.
 */
package app.gallery;

public class GalleryConfig {

    public static String folderPath = "keyboard_app/Images/";

}
