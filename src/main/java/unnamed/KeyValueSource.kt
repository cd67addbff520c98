/*
 * Runs one SQL query that joins expense_tags to tags and groups the rows by expense id, so each
 * KeyValue holds an expense id as key and its tag names joined by GROUP_CONCAT as value, and emits
 * that list once.
 */
package unnamed

import com.raizlabs.android.dbflow.sql.queriable.StringQuery
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal object KeyValueSource : ObservableOnSubscribe<List<KeyValue>> {
    override fun subscribe(e: ObservableEmitter<List<KeyValue>>) {
        val allEntities = StringQuery(KeyValue::class.java,
            QueryBuilder.create().select("et.expense_id AS key",
                "GROUP_CONCAT(t.name) AS value").from("expense_tags", "et").innerJoin(
                "et",
                "tags",
                "t",
                "t.id = et.tag_id"
            ).groupBy("et.expense_id").build()).queryCustomList(KeyValue::class.java)
        e.onNext(allEntities)
    }
}
