/*
 * Receives the request code, the permissions, their grant results and an overall boolean outcome.
 */
package unnamed;

public interface PermissionCallback {
  void onPermissionResult(int requestCode, String[] permissions, int[] grantResults, boolean result);
}
