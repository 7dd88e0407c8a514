/* Replacement for Universal Image Loader's image size (written from its callers). */
package unnamed;

public class ImageSize {

    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
