/*
 * Stand-in for okhttp3.MediaTypes, a helper of a modified OkHttp build that is not served on
 * Maven Central: the media type constants that the code uses, over stock OkHttp's MediaType.
 */
package okhttp3;

public final class MediaTypes {

    public static final MediaType JSON_UTF_8 = MediaType.get("application/json; charset=utf-8");

    private MediaTypes() {
    }
}
