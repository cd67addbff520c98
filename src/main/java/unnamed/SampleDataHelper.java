/*
 * Fills the database with demo data through CallbackHelper. doInBackground runs populate, and
 * onPostExecute passes its true result to the caller's callback as both arguments. populate saves
 * two tags, 1000 expenses each linked to the breakfast tag, and 18 incomes of 7000, one for each
 * past month. The singleton keeps the first Context it is given.
 */
package unnamed;

import android.content.Context;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.math.BigDecimal;
import java.util.List;
import java.util.Random;

import org.joda.time.DateTime;

public class SampleDataHelper {
    private static SampleDataHelper instance;

    private Context context;

    private SampleDataHelper(Context context) {
        this.context = context;
    }

    private Random random = new Random();

    public static SampleDataHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SampleDataHelper(context);
        }
        return instance;
    }

    public void insertSampleData(final Callback<Boolean> callback) {
        CallbackHelper.execute(new CallbackHelper.Task() {
            @Override
            public void onPreExecute() {

            }

            public void onSuccess(Boolean result) {
                // A null callback is allowed; the result is then dropped.
                if (callback == null) return;
                callback.onResult(result, result);
            }

            @Override
            public void onPostExecute(Object result) {
                onSuccess((Boolean) result);
            }

            @Override
            public Object doInBackground() {
                return populate();
            }

            public Boolean populate() {
                Random random = new Random();
                //populate tag
                Tag t1 = new Tag("breakfast");
                t1.save();
                Tag t2 = new Tag("lunch");
                t2.save();

                // Unordered query. At least six categories must exist, because each expense picks
                // index 0 to 5 and fewer rows make get throw.
                List<Category> categories = SQLite.select().from(Category.class).queryList();
                DateTime dateTime = new DateTime();
                for (int i = 0; i < 1000; i++) {
                    // nextInt(50) + 10 gives 10 to 59 for the second argument.
                    Expense expense = new Expense("My Expense " + i, random.nextInt(50) + 10, false, categories.get(random.nextInt(6)));
                    DateTime date = dateTime.minusMonths(random.nextInt(18));
                    // The date goes back 0 to 17 months. The day runs from 1 up to that date's
                    // day-of-month (on the 20th, 1 to 20), so it is always valid even in shorter
                    // months.
                    expense.setDate(date.withDayOfMonth(random.nextInt(date.getDayOfMonth()) + 1));


                    expense.save();

                    ExpenseTag expenseTag = new ExpenseTag();
                    expenseTag.setExpense(expense);
                    expenseTag.setTag(t1);
                    expenseTag.save();
                }


                for (int i = 0; i < 18; i++) {
                    Income income = new Income(new BigDecimal(7000), false, "My Income");
                    // Incomes fall 1 to 18 months back, one per month, each for 7000.
                    income.setDate(dateTime.minusMonths(i + 1));
                    income.save();
                }
                return true;
            }
        });
    }
}
