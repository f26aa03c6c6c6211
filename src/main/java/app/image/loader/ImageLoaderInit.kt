package app.image.loader

import android.content.Context

/**
 * The scene SDK's image-loader setup. Nothing in this program loads images through the SDK, so
 * there is nothing to set up.
 */
object ImageLoaderInit {
    /**
     * JvmStatic for Java callers; the context is accepted and ignored.
     */
    @JvmStatic
    fun init(context: Context) {}
}
