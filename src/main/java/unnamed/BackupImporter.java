/*
 * Imports a legacy backup by sending the file to a conversion service and writing the reply into
 * the local database. importFile copies the picked content into a fixed file, posts it as
 * multipart through Retrofit, and on a successful response hands importBackup to
 * AppUtils.submitCallback. importBackup replaces all expenses, incomes and fixed entries and sets
 * category budgets. The service's base URL comes from shared preferences, and getInstance rebuilds
 * the cached instance whenever that value changes.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import org.joda.time.DateTime;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public class BackupImporter {

    /**
     * Cached instance. getInstance rebuilds it whenever the stored base URL differs from the
     * baseUrl it was built with.
     */
    private static BackupImporter instance;

    /**
     * Preference holding the import service's base URL; the service runs on this machine.
     */
    public static final String PREF_IMPORT_URL = "legacy_import_url";

    private LegacyApi api;

    private final String baseUrl;

    private BackupImporter(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // Posting through a main-looper Handler makes Retrofit run onResponse and onFailure on the
        // main thread, which is why onResponse can show a Toast directly.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        api = retrofit.create(LegacyApi.class);
    }

    /**
     * Reads the preference on every call. Retrofit's baseUrl throws IllegalArgumentException for a
     * URL without a trailing slash, so a stored value like that fails when the instance is built.
     */
    public static BackupImporter getInstance(Context context) {
        String baseUrl = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREF_IMPORT_URL, "http://127.0.0.1:8089/");
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new BackupImporter(baseUrl);
        }
        return instance;
    }

    /**
     * Replaces data instead of merging: existing expenses, incomes, fixed expenses and fixed incomes are
     * deleted first. Categories are ordered by id so that a 1-based category id maps to index id
     * minus 1.
     */
    private void importBackup(BackupData backupData) {
        SQLite.delete(Expense.class).execute();
        SQLite.delete(Income.class).execute();
        SQLite.delete(FixedExpense.class).execute();
        SQLite.delete(FixedIncome.class).execute();

        // Loaded once in ascending id order and shared by all three loops. With an empty category
        // table, the first expense bill or fixed expense fails on get(0).
        List<Category> categories = SQLite.select().from(Category.class).orderBy(Category_Table.id, true).queryList();
        for (BackupData.BillItem item : backupData.getBills()) {
            // A bill without a note is decided by its type alone and keeps an empty name.
            if (item.getTypeId() == 1
                    || item.getTypeId() == 8
                    || item.getNote() != null && (item.getNote().toLowerCase().contains("freelanc")
                    || item.getNote().toLowerCase().contains("income"))) {
                //create an income instead
                Income income = new Income();
                // Absolute value, so a bill stored with a negative amount still becomes a positive
                // income.
                income.setAmount(BigDecimal.valueOf(Math.abs(item.getAmount())));
                if (item.getNote() != null) income.setName(item.getNote());
                // recorded is in seconds: a value of 86400 becomes 86,400,000 ms.
                income.setDate(new DateTime(item.getRecorded() * 1000));
                income.save();
            } else {
                // Zero-amount bills are dropped only on this expense path; a zero-amount bill that
                // qualifies as income is still saved.
                if (item.getAmount() == 0)
                    continue;
                Expense expense = new Expense();
                // Worked case: category_id 3 gives index 2, the third category by ascending id.
                int categoryIndex = item.getCategoryId() - 1;
                // An out-of-range id, 0 or less included, falls back to the first category.
                if (categoryIndex < 0 || categoryIndex >= categories.size()) categoryIndex = 0;
                expense.setCategory(categories.get(categoryIndex));
                expense.setAmount(BigDecimal.valueOf(Math.abs(item.getAmount())));
                if (item.getNote() != null) expense.setName(item.getNote());
                expense.setDate(new DateTime(item.getRecorded() * 1000));
                String note = item.getNote();
                // A single-word note also becomes a tag, found or created by name; a note
                // containing a space gets no tag.
                if (note != null && !note.contains(" ")) {
                    Tag tag = findOrCreateTag(note);
                    expense.getTags().add(tag);
                }
                expense.save();
            }
        }
        for (BackupData.OverheadItem item : backupData.getOverheads()) {
            // A zero amount counts as a fixed expense. Only negative amounts become fixed incomes,
            // stored as their absolute value.
            if (item.getAmount() >= 0) {
                FixedExpense fixedExpense = new FixedExpense();
                fixedExpense.setAmount(BigDecimal.valueOf(item.getAmount()));
                // An out-of-range id falls back to the first category, as for bills.
                int categoryIndex = item.getCategoryId() - 1;
                if (categoryIndex < 0 || categoryIndex >= categories.size()) categoryIndex = 0;
                fixedExpense.setCategory(categories.get(categoryIndex));
                fixedExpense.setNote(item.getName());
                fixedExpense.setDay(item.getStart());
                //finding tag for the expense
                Tag tag = findOrCreateTag(item.getName());
                fixedExpense.getTags().add(tag);
                fixedExpense.save();
            } else {
                FixedIncome fixedIncome = new FixedIncome();
                fixedIncome.setDay(item.getStart());
                fixedIncome.setAmount(BigDecimal.valueOf(Math.abs(item.getAmount())));
                fixedIncome.setNote(item.getName());
                fixedIncome.save();
            }
        }
        //import limits
        for (BackupData.LimitItem limitItem : backupData.getLimits()) {
            // Unlike bills and overheads, an out-of-range id skips the limit rather than falling
            // back to the first category. With 5 categories, id 6 is ignored and id 5 sets the
            // fifth category's budget.
            if (limitItem.getCategoryId() <= categories.size()
                    && limitItem.getCategoryId() > 0) {
                int index = limitItem.getCategoryId() - 1;
                Category category = categories.get(index);
                category.setBudget(BigDecimal.valueOf(limitItem.getAmountLimit()));
                category.save();
            }
        }
    }

    /**
     * A null uri returns without calling callback. Otherwise callback receives false on a copy
     * failure, a network or parse failure, or an unsuccessful response, and true once the import
     * has run.
     */
    public void importFile(final Context context, Uri uri, final Callback<Void> callback) {
        if (uri == null) return;
        try {
            // The same file name is reused, so each import overwrites the previous copy; the file
            // is deleted only after a successful import.
            final File file = new File(context.getExternalFilesDir("legacy"), "input");

            //open input stream
            try (InputStream inputStream = context.getContentResolver().openInputStream(uri);
                 OutputStream outputStream = new FileOutputStream(file)) {

                //copy stream to file
                byte[] buffer = new byte[1024];
                int length = -1;
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
                outputStream.flush();
            }

            //create request body
            MultipartBody.Part body = MultipartBody.Part.createFormData("input", "input",
                    RequestBody.create(MediaType.parse("multipart/form-data"), file));
            api.uploadLegacy(body).enqueue(new retrofit2.Callback<BackupData>() {
                @Override
                public void onResponse(Call<BackupData> call, final Response<BackupData> response) {
                    if (!response.isSuccessful()) {
                        try {
                            String errorMessage = response.errorBody().string();
                            AppUtils.logDebug(errorMessage);
                            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // isSuccessful() is false on this path, so the callback always gets false
                        // here.
                        callback.onResult(response.isSuccessful(), null);
                        return;
                    }
                    // The delete-and-insert work goes through AppUtils.submitCallback:
                    // doInBackground does the import and onPostExecute reports the result.
                    AppUtils.submitCallback(new BaseCallback<Object>() {

                        @Override
                        public void onPostExecute(final Object obj) {
                            if (callback != null){
                                // Reached only after a successful response, so this reports true.
                                callback.onResult(response.isSuccessful(), null);
                            }
                        }

                        @Override
                        public Object doInBackground() {
                            BackupData backupData = response.body();
                            importBackup(backupData);
                            // Removed only after importing; on the failure paths the copied file
                            // stays on disk.
                            file.delete();
                            return null;
                        }
                    });
                }

                @Override
                public void onFailure(Call<BackupData> call, Throwable t) {
                    // Retrofit routes both network errors and bodies that cannot be converted to
                    // BackupData here.
                    callback.onResult(false, null);
                }
            });
        } catch (final IOException io) {
            AppUtils.logException(io);
            callback.onResult(false, null);
        }
    }

    /**
     * Looks a tag up by exact name and saves a new one only when none exists, so repeated notes
     * share one tag row.
     */
    private Tag findOrCreateTag(String tagName) {
        Tag tag = SQLite.select().from(Tag.class).where(Tag_Table.name.eq(tagName)).querySingle();
        if (tag == null) {
            tag = new Tag(tagName);
            tag.save();
        }
        return tag;
    }

    /**
     * Posts one multipart part to the uploadLegacy path, resolved against the base URL, and parses
     * the reply as BackupData through Gson.
     */
    interface LegacyApi {
        @POST("uploadLegacy")
        @Multipart
        Call<BackupData> uploadLegacy(@Part MultipartBody.Part multipartBody);
    }
}
