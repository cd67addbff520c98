/*
 * Holds a title, a description and a selectable flag, rejecting a null title or description.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class InfoItem {

    private String title;

    public final String getTitle() { return this.title;
    }
    private String description;


    public final boolean isSelectable() {
        return this.selectable;
    }

    private boolean selectable;

    public final String getDescription() { return this.description;
    }

   public InfoItem(String title, String description, boolean selectable) {
      super();
      // Both defaults are replaced by the arguments further down.
      this.description = "";
      this.selectable = true;
      Intrinsics.checkParameterIsNotNull(title, "title");
      Intrinsics.checkParameterIsNotNull(description, "description");
      this.title = title;
      this.description = description;
      this.selectable = selectable;
   }

    public InfoItem(String title) {
        super();
        // With only a title, the item gets an empty description and is selectable.
        this.description = "";
        this.selectable = true;
        Intrinsics.checkParameterIsNotNull(title, "title");
        this.title = title;
    }
}
