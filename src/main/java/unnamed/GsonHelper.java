package unnamed;

import com.google.gson.Gson;

/**
 * Gives the Gson instance the app uses to turn records such as TrialRecord into JSON and back.
 */
public final class GsonHelper {
    private final Gson gson = new Gson();

    public final Gson getGson() {
        return this.gson;
    }
}
