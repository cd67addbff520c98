/*
 * A tag entity that doubles as a material chip: its id is the chip value and its normalized name
 * is the chip title, with no icon or description.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.net.Uri
import java.util.Locale
import com.pchmn.materialchips.model.ChipInterface

class Tag : BaseEntity<Tag?>, ChipInterface {

    companion object

    var name: String? = null
        set(name) {
            var name = name
            if (name != null) {
                // Lowercased in the default locale and trimmed, so "  Food " is stored as "food".
                name = name.lowercase(Locale.getDefault()).trim { it <= ' ' }
            }
            field = name
        }

    var colorCode: String? = null
    var subtitle: String? = null
    var selected = false

    constructor() {}
    constructor(name: String) {
        this.name = name
    }

    override fun getValue(): Any? {
        return id
    }

    override fun getIconUri(): Uri? {
        return null
    }

    override fun getIcon(): Drawable? {
        return null
    }

    override fun getTitle(): String? {
        return name
    }

    override fun getDescription(): String? {
        return null
    }

    override fun toString(): String {
        // A null name prints as an empty string.
        return name ?: ""
    }
}
