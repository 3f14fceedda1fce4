/*
 * Shows a square image loaded with Coil from a URL, or a square filled with the theme's secondary
 * container colour while there is no image. produceState starts from null and reruns its loader
 * whenever url changes, so the placeholder shows until the request yields a drawable.
 */
package image

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.core.graphics.drawable.toBitmap
import coil.imageLoader
import coil.request.ImageRequest

/** A square cover from [url], loaded with the app's image loader; a plain square until it comes. */
@Composable
fun CoverImage(url: String, size: Dp) {
    val context = LocalContext.current
    val bitmap by produceState<ImageBitmap?>(null, url) {
        // An empty URL skips the request, and a result without a drawable also leaves the
        // placeholder.
        value = if (url.isEmpty()) null else
            context.imageLoader.execute(ImageRequest.Builder(context).data(url).build()).drawable?.toBitmap()?.asImageBitmap()
    }
    val image = bitmap
    if (image != null) {
        Image(image, null, Modifier.size(size))
    } else {
        Box(Modifier.size(size).background(MaterialTheme.colorScheme.secondaryContainer))
    }
}
