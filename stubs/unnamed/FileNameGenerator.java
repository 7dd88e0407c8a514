/* Replacement for Universal Image Loader's disk cache file namer type (written from its callers). */
package unnamed;

public interface FileNameGenerator {

    String generate(String imageUri);
}
