// Stand-in for pchmn MaterialChips' chip model interface (the library is not served by any registry); member names as the app's Tag implements them.
package com.pchmn.materialchips.model;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public interface ChipInterface {
    Object getValue();

    Uri getIconUri();

    Drawable getIcon();

    String getTitle();

    String getDescription();
}
