package unnamed

import com.raizlabs.android.dbflow.sql.queriable.StringQuery
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Emits one list mapping each expense ID to its comma-joined tag names, used for the CSV tag
 * column.
 */
internal object KeyValueSource : ObservableOnSubscribe<List<KeyValueItem>> {
    override fun subscribe(e: ObservableEmitter<List<KeyValueItem>>) {
        val allEntities = StringQuery(KeyValueItem::class.java,
            newSelect().columns("et.expense_id AS key",
                "GROUP_CONCAT(t.name) AS value").from("expense_tags", "et").join(
                "et",
                "tags",
                "t",
                "t.id = et.tag_id"
            ).groupBy("et.expense_id").build()).queryCustomList(KeyValueItem::class.java)
        e.onNext(allEntities)
    }
}
