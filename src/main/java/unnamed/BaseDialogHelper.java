/*
 * Gathers small UI helpers around a held Context: a two-button dialog with default labels, toasts,
 * an indeterminate progress dialog and a fade-in for a view. The progress dialog lives in a static
 * field shared by every instance, so showProgressDialog and dismissProgressDialog work as a pair.
 * A second show replaces the reference to the first dialog without dismissing it.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

public class BaseDialogHelper {


  protected Context context = null;
  protected static ProgressDialog progressDialog = null;


  protected BaseDialogHelper(Context context){
    this.context = context;
  }

  public Context getContext(){
    return this.context;
  }


  /**
   * Always uses the default "OK" and "Cancel" labels.
   */
  public AlertDialog createDialog(Activity activity, String title, String content, DialogInterface.OnClickListener yes, DialogInterface.OnClickListener no){
    return buildDialog(activity, title, content, null, yes, null, no);
  }

  /**
   * A null title or content leaves that part unset, and null labels fall back to "OK" and
   * "Cancel". The listeners are passed on unchanged, even when null.
   */
  public AlertDialog buildDialog(Activity activity, String title, String content, String okLabel, DialogInterface.OnClickListener yes, String cancelLabel, DialogInterface.OnClickListener no){

    AlertDialog.Builder builder = new AlertDialog.Builder(activity);

    if(title != null) builder.setTitle(title);
    if(content != null) builder.setMessage(content);
    builder.setCancelable(true);

    builder.setPositiveButton((okLabel == null)? "OK" : okLabel, yes);
    builder.setNegativeButton((cancelLabel == null)? "Cancel" : cancelLabel, no);

    return builder.show();

  }


  public void showMessage(Activity activity, String string){
    showToast(activity, string, false);
  }

  public void showProgress(Activity activity, String title, String content){
    showProgressDialog(activity, title, content, true);
  }

  /**
   * A null activity returns without showing anything. If show throws, the error is logged and
   * swallowed, and progressDialog keeps its previous value. The dialog is created as not
   * cancelable, then setCancelable applies hasBackButton. A dialog left from an earlier call is
   * dismissed first.
   */
  public void showProgressDialog(Activity activity, String title, String message, boolean hasBackButton) {
    if(activity == null) return;
    try {
      dismissProgressDialog();
      progressDialog = ProgressDialog.show(activity, title, message, true, false);
      progressDialog.setCancelable(hasBackButton);
    } catch (Exception e) {
      Log.e("INGLABLIB", "MyUtil showProgressDialog: " + e.getMessage());
      e.printStackTrace();
    }
  }

  public void showToast(Activity activity, String string, boolean isLong){
    Toast.makeText(activity, string, (isLong)? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
  }

  /**
   * Makes the view visible first so the alpha animation from 0 to 1 has something to draw. The
   * duration is in milliseconds, and the listener callbacks do nothing.
   */
  public void fadeIn(final View view, int duration){
      view.setVisibility(View.VISIBLE);
          Animation fadeIn = new AlphaAnimation(0, 1);
          fadeIn.setDuration(duration);
          fadeIn.setAnimationListener(new Animation.AnimationListener() {
              @Override
              public void onAnimationStart(Animation animation) {

              }

              @Override
              public void onAnimationEnd(Animation animation) {

              }

              @Override
              public void onAnimationRepeat(Animation animation) {
                  // Do Nothing
              }
          });
          view.startAnimation(fadeIn);
  }

  /**
   * The field is never cleared, so a later call dismisses the same dialog again.
   */
  public void dismissProgressDialog(){
    if(progressDialog != null)
      progressDialog.dismiss();

  }


}
