/*
 * Holds a Context for subclasses and toggles the soft keyboard through the input method service.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class BaseAppUtils {

private static String fontFileName = "fontawesome-webfont.ttf";

  protected Context context = null;

  protected BaseAppUtils(Context context){
    this.context = context;
  }

  public Context getContext(){
    return this.context;
  }

  /**
   * Uses the context passed in, not the held one, and does nothing when the service is
   * unavailable.
   */
  public void toggleKeyboard(Context mContext) {

		InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
	}

}
