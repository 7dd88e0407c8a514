/* Replacement for Universal Image Loader's hash-code file namer (written from its callers). */
package unnamed;

public class HashCodeFileNameGenerator implements FileNameGenerator {

    @Override
    public String generate(String imageUri) {
        return String.valueOf(imageUri.hashCode());
    }
}
