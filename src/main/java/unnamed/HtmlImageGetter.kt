package unnamed

import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Gives each <img> of the HTML an empty drawable at once, loads the image into it off the main
 * thread, then sets the text again so that the image shows.
 */
class HtmlImageGetter(private val textView: TextView) : Html.ImageGetter {

    override fun getDrawable(source: String): Drawable {
        // Html keeps this object, so the loaded image must go into it. Its empty bounds take no
        // room until then.
        val holder = LevelListDrawable()
        Glide.with(textView).asDrawable().load(source).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                // Scaled down to the text's width when wider
                val width = textView.width.takeIf { it in 1 until resource.intrinsicWidth } ?: resource.intrinsicWidth
                // Scales height in step: 400 × 300 / 600 = 200. maxOf keeps a zero intrinsic width
                // from dividing by zero.
                val height = resource.intrinsicHeight * width / maxOf(resource.intrinsicWidth, 1)
                holder.addLevel(1, 1, resource)
                holder.setBounds(0, 0, width, height)
                holder.level = 1
                // Setting the text again lays the spans out anew with the new bounds.
                textView.text = textView.text
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
        return holder
    }
}
