/*
 * Lazily creates one shared ShareRepository on the first getInstance call and returns it
 * afterwards.
 */
package app.share.data;

public class ShareServiceHolder {
    public static ShareRepository instance;

    public static ShareRepository getInstance() {
        if (instance == null) {
            instance = new ShareRepository();
        }

        return instance;
    }
}
