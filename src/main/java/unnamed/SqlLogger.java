/*
 * Sends SQL builder debug text to logcat under the SQL_BUILDER tag.
 */
package unnamed;

import android.util.Log;

final class SqlLogger {

	public static void log(String string) {
		Log.d("SQL_BUILDER", string);
	}

}
